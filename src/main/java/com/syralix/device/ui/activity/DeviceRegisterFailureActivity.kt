/*
 * Shows the page that appears after device registration fails, with ways to get help. The back
 * arrow acts as a system back press. An underlined link opens the online customer-service screen.
 * A contact QR image is loaded from a URL that the view model fetches in a coroutine. The
 * customer-service cache is cleared when the screen is destroyed.
 */
package com.syralix.device.ui.activity

import android.graphics.Paint
import android.util.Log
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.syralix.common.base.BaseActivity
import com.syralix.device.databinding.ActivityDeviceRegisterFailureBinding
import com.syralix.device.viewmodel.DeviceRegisterFailureViewModel
import com.syralix.sdkproxy.onlinecs.OnlineCustomServiceProxyManager

@Route(path = "/Device/DeviceRegisterFailureActivity")
class DeviceRegisterFailureActivity :
        BaseActivity<ActivityDeviceRegisterFailureBinding>(
                ActivityDeviceRegisterFailureBinding::inflate
        ) {

    private val viewModel: DeviceRegisterFailureViewModel by viewModels()

    override fun initView() {
        Log.d(TAG, "initView: ")
        binding.titleBar.apply {
            setOnTitleBarListener(
                    object : OnTitleBarListener {
                        override fun onLeftClick(titleBar: TitleBar) {
                            onBackPressed()
                        }
                    }
            )
        }
        binding.layoutContactWayInland.btnEnterOnlineCs.apply {
            // Assigning the flags makes the link text draw underlined.
            paint.flags = Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener {
                OnlineCustomServiceProxyManager.gotoServiceActivity(
                        this@DeviceRegisterFailureActivity
                )
            }
        }
        // The URL is fetched in a coroutine on the main thread, and Glide loads it into the image
        // view. When the view model returns null, nothing is loaded and the image view keeps
        // whatever it already had.
        launchOnMain {
            val url = viewModel.getContactUsQrCodeUrl()
            url?.let {
                Glide.with(this@DeviceRegisterFailureActivity).load(it).into(binding.ivContactUs)
            }
        }
    }

    override fun initObserver() {
        Log.d(TAG, "initObserver: ")
    }

    override fun initData() {
        Log.d(TAG, "initData: ")
    }

    override fun onDestroy() {
        super.onDestroy()
        // This mirrors the register screen, which also clears the customer-service cache in
        // onDestroy.
        OnlineCustomServiceProxyManager.clearCache()
    }
}
