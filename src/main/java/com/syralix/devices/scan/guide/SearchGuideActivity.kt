/*
 * Shows a guide screen for either BLE or LAN device scanning, chosen by an int extra that only the
 * companion launchers set. initData reads that extra to pick the image and text, and the guide
 * button reports the same extra through EventBus as a MessageEvent keyed
 * EVENT_KEY_SEARCH_GUIDE_TYPE before closing. Leaving by the title bar's left button or the back
 * key instead posts VALUE_TYPE_ALL and closes.
 */
package com.syralix.devices.scan.guide

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.syralix.common.HollyActivity
import com.syralix.common.utils.addStatusBarMargin
import com.syralix.devices.R
import com.syralix.devices.databinding.ActivitySearchGuideBinding
import com.syralix.devices.event.MessageEvent
import org.greenrobot.eventbus.EventBus

/**
 * 设备扫描引导页
 */
class SearchGuideActivity : HollyActivity() {
    /**
     * Nullable so that every access outside onCreate goes through safe calls.
     */
    private var binding: ActivitySearchGuideBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is inflated and attached before super.onCreate, so binding is already set for
        // anything the base class runs during its onCreate.
        binding = ActivitySearchGuideBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        binding!!.titleBar.addStatusBarMargin()
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        binding?.titleBar?.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                onBackPress()
                finish()
            }
        })
    }

    override fun initData() {
        // A missing extra falls back to BLE, and any value other than 1 or 2 leaves the layout's
        // default image and text.
        val type: Int = intent?.getIntExtra(PARAM_TYPE, VALUE_TYPE_BLE) ?: VALUE_TYPE_BLE
        when (type) {
            VALUE_TYPE_BLE -> {
                binding?.searchGuideIv?.setImageResource(R.drawable.search_guide_ble)
                binding?.searchGuideTv?.setText(R.string.search_guide_desc_ble)
            }
            VALUE_TYPE_LAN -> {
                binding?.searchGuideIv?.setImageResource(R.drawable.search_guide_wifi)
                binding?.searchGuideTv?.setText(R.string.search_guide_desc_wifi)
            }
        }
        binding?.searchGuideBtn?.setOnClickListener {
            // This read defaults to VALUE_TYPE_ALL, not BLE, so a launch without the extra shows
            // BLE content but posts 0.
            EventBus.getDefault().post(MessageEvent(MessageEvent.EVENT_KEY_SEARCH_GUIDE_TYPE, intent?.getIntExtra(PARAM_TYPE, VALUE_TYPE_ALL) ?: VALUE_TYPE_ALL))
            finish()
        }
    }

    /**
     * Back is handled on key-up and returns true, so the base handling does not also run; it posts
     * VALUE_TYPE_ALL before finishing, like the title bar.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            onBackPress()
            finish()
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    private fun onBackPress() {
        EventBus.getDefault().post(MessageEvent(MessageEvent.EVENT_KEY_SEARCH_GUIDE_TYPE, VALUE_TYPE_ALL))
    }

    companion object {
        private const val TAG = "SearchGuideActivity"
        /**
         * The extra key is prefixed with TAG, giving "SearchGuideActivity.param_type".
         */
        private const val PARAM_TYPE = TAG + ".param_type"
        const val VALUE_TYPE_ALL = 0
        const val VALUE_TYPE_BLE = 1
        const val VALUE_TYPE_LAN = 2

        @JvmStatic
        fun gotoBleGuide(context: Context?) {
            go(context, VALUE_TYPE_BLE)
        }
        @JvmStatic
        fun gotoLanGuide(context: Context?) {
            go(context, VALUE_TYPE_LAN)
        }
        private fun go(context: Context?, type: Int) {
            // A null context makes both launchers do nothing, with no error.
            context ?: return
            val intent = Intent(context, SearchGuideActivity::class.java)
            intent.putExtra(PARAM_TYPE, type)
            context.startActivity(intent)
        }
    }
}
