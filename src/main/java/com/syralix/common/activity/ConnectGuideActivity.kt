/*
 * Lists connection notices in a vertical RecyclerView, and the title bar leads off this screen two
 * ways: the left side closes it and the right view opens the connection test screen. All setup
 * happens in initView, and initData and initObserver do nothing.
 */
package com.syralix.common.activity

import android.util.Log

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.syralix.cleanadapter.helper.CleanAdapterHelper
import com.syralix.common.adapter.ConnectNoticeAdapter
import com.syralix.common.base.BaseActivity
import com.syralix.common.databinding.ActivityConnectGuideBinding
import com.syralix.common.listener.IDevice
import com.syralix.common.utils.VerticalItemDecoration

class ConnectGuideActivity : BaseActivity<ActivityConnectGuideBinding>(ActivityConnectGuideBinding::inflate), IDevice {

    private lateinit var connectNoticeAdapter: ConnectNoticeAdapter


    override fun initView() {
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                Log.d(TAG, "TitleBar: onLeftClick")
                finish()
            }
        })
        // The field is assigned only after the also block has attached and configured the adapter,
        // so it must not be read before initView runs.
        connectNoticeAdapter = ConnectNoticeAdapter(this).also {
            binding.reCameraTypeGuide.adapter = it
            binding.reCameraTypeGuide.layoutManager = LinearLayoutManager(this)
            with(CleanAdapterHelper) { binding.reCameraTypeGuide.closeUpdateAnimator() }
            // Item spacing is 12dp converted to pixels for the screen, for example 36px at density
            // 3.
            binding.reCameraTypeGuide.addItemDecoration(VerticalItemDecoration(SizeUtils.dp2px(12f)))
        }
        binding.titleBar.rightView.setOnClickListener {
            ActivityUtils.startActivity(ConnectTestActivity::class.java)
        }
    }

    override fun initData() {
    }

    override fun initObserver() {
    }
}
