/*
 * Shows a contact screen whose title-bar back action closes it and whose Facebook row copies a
 * configured address to the clipboard. It also closes itself when the configuration changes to a
 * locale whose language is "cn".
 */
package com.syralix.setting.contact

import android.content.ClipData
import android.content.ClipboardManager
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.syralix.common.HollyActivity
import com.syralix.common.utils.addStatusBarMargin
import com.syralix.hlog.HLog
import com.syralix.setting.R
import com.syralix.setting.databinding.StActivityContactUsBinding
import com.kongzue.dialogx.dialogs.PopTip

class ContactActivity : HollyActivity() {
    private var binding: StActivityContactUsBinding? = null

    /**
     * The binding and content view are set before super.onCreate runs, so anything the base class
     * does during its onCreate already finds a non-null binding and an attached view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        binding = StActivityContactUsBinding.inflate(LayoutInflater.from(this))
        setContentView(binding!!.root)
        binding!!.titleBar.addStatusBarMargin()
        super.onCreate(savedInstanceState)
    }


    override fun initView() {
        binding?.run {
            titleBar.setOnTitleBarListener(object : OnTitleBarListener {
                override fun onLeftClick(titleBar: TitleBar?) {
                    super.onLeftClick(titleBar)
                    finish()
                }
            })
            // Copies the facebook_address string as unlabeled plain text into the primary clip,
            // replacing the previous clip, then shows a short confirmation tip.
            llFacebook.setOnClickListener {
                //获取剪贴板管理器：
                val cm: ClipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                // 创建普通字符型ClipData
                val mClipData: ClipData = ClipData.newPlainText(null, getString(R.string.facebook_address))
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData)
                PopTip.show(R.string.text_copy_ok)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        HLog.i(TAG, "onConfigurationChanged=${newConfig.locale.language}")
        // Only the exact language code "cn" closes the screen; any other locale change keeps it
        // open.
        if ("cn"==newConfig.locale.language){
            finish()
        }
    }

    override fun initData() {

    }

    companion object {
        private const val TAG = "ContactActivity"
    }
}
