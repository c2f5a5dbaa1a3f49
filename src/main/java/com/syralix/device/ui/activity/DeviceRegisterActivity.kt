/*
 * Shows a device passed in the launching intent, with its name and logo, and starts its
 * registration. Registration runs in a connect dialog that is set for QR-code registration. If
 * registration fails, the dialog's callback routes to the failure screen. The device is kept on
 * the view model, and the title bar, the register button and the dialog all read it from there.
 */
package com.syralix.device.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.util.Log
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ClickUtils
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.syralix.common.base.BaseActivity
import com.syralix.common.utils.FlavorUtil
import com.syralix.device.DeviceManager
import com.syralix.device.R
import com.syralix.device.databinding.ActivityDeviceRegisterBinding
import com.syralix.device.viewmodel.DeviceRegisterViewModel
import com.syralix.hdp.core.connect.data.enums.ConnectSource
import com.syralix.hdp.core.connect.data.option.DeviceConnectOption
import com.syralix.hdp.core.connect.ui.dialog.DeviceConnectDialog
import com.syralix.hdp.device.HollyDevice
import com.syralix.sdkproxy.onlinecs.OnlineCustomServiceProxyManager

@Route(path = "/Device/DeviceRegisterActivity")
class DeviceRegisterActivity :
        BaseActivity<ActivityDeviceRegisterBinding>(ActivityDeviceRegisterBinding::inflate) {

    private val viewModel: DeviceRegisterViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        // This is set before super.onCreate, so the device is already in place for any setup the
        // base onCreate triggers. If the extra is missing, the device stays null: the name shows
        // empty, there is no logo, and the register button does nothing.
        viewModel.hollyDevice = intent.getParcelableExtra<HollyDevice>("key_holly_device")
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        Log.d(TAG, "initView: ")
        binding.titleBar.apply {
            // The customer-service icon is shown only in the inland flavor. Otherwise there is no
            // right icon for the right-click handler below.
            rightIcon =
                    if (FlavorUtil.isInland())
                            ContextCompat.getDrawable(
                                    this@DeviceRegisterActivity,
                                    R.drawable.ic_customer_service
                            )
                    else null
            setOnTitleBarListener(object : OnTitleBarListener {
                override fun onLeftClick(titleBar: TitleBar) {
                    Log.d(TAG, "titleBar onLeftClick: ")
                    finish()
                }

                override fun onRightClick(titleBar: TitleBar) {
                    Log.d(TAG, "titleBar onRightClick: ")
                    OnlineCustomServiceProxyManager.gotoServiceActivity(this@DeviceRegisterActivity)
                }
            })
        }
        // If either the device or its name is null, the label shows an empty string.
        binding.tvDeviceName.text = viewModel.hollyDevice?.deviceName.orEmpty()
        // When getDeviceLogo returns null, the let block is skipped and setImageDrawable receives
        // null, which clears the image.
        binding.ivDeviceLogo.setImageDrawable(
                DeviceManager.getDeviceLogo(viewModel.hollyDevice, true)?.let {
                    ContextCompat.getDrawable(this, it)
                }
        )

        // The 2000 ms single debounce ignores repeat taps within two seconds, so quick double taps
        // do not stack several connect dialogs.
        ClickUtils.applySingleDebouncing(binding.btnRegister, 2000) {
            Log.d(TAG, "initView: btnRegister on click")
            showDeviceConnectDialog()
        }
    }

    override fun initObserver() {
        Log.d(TAG, "initObserver: ")
    }

    override fun initData() {
        Log.d(TAG, "initData: ")
    }

    private fun showDeviceConnectDialog() {
        Log.d(TAG, "showDeviceConnectDialog: ")
        // With no device this is a no-op, and no dialog is built.
        viewModel.hollyDevice?.let { device ->
            val dialog =
                    DeviceConnectDialog(
                            DeviceConnectOption.Builder(device)
                                    .setConnectSource(ConnectSource.QR_CODE)
                                    .setNeedRegisterDevice(true) // 扫二维码注册设备
                                    .setOnDeviceRegisterFailureCallback {
                                        ARouter.getInstance()
                                                .build("/Device/DeviceRegisterFailureActivity")
                                                .navigation()
                                    }
                                    .build()
                    )
            // The device's string form is used as the fragment tag.
            dialog.show(supportFragmentManager, device.toString())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The customer-service cache is cleared when the screen is destroyed. The failure screen
        // does the same.
        OnlineCustomServiceProxyManager.clearCache()
    }
}
