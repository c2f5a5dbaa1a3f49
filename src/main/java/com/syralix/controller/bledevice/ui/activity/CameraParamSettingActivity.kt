/*
 * Screen for camera parameter settings. Its title bar's left button goes back. A forwarding
 * observer is registered with the view model for device data events. The mic info list is
 * requested in a lifecycle-bound coroutine. The observer is kept in a field so that onDestroy can
 * unregister the same instance.
 */
package com.syralix.controller.bledevice.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.util.Log
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.syralix.common.base.BaseActivity
import com.syralix.controller.bledevice.databinding.ActivityCameraParamSettingBinding
import com.syralix.controller.bledevice.viewmodel.CameraParamSettingViewModel
import com.syralix.hdp.data.db.DeviceDataEvent
import com.syralix.hdp.data.db.DeviceDataObserver
import kotlinx.coroutines.launch

@Route(path = "/BleDeviceController/CameraParamSettingActivity")
class CameraParamSettingActivity : BaseActivity<ActivityCameraParamSettingBinding>(ActivityCameraParamSettingBinding::inflate),
    DeviceDataObserver {
    /**
     * Stays null until initObserver runs, and onDestroy unregisters only when it has been set.
     */
    private var deviceDataObserver: DeviceDataObserver? = null
    private val viewModel by viewModels<CameraParamSettingViewModel>()

    override fun initView() {
        Log.d(TAG, "initView: ")
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                this@CameraParamSettingActivity.onBackPressed()
            }

            override fun onRightClick(titleBar: TitleBar) {
            }
        })
    }

    override fun initObserver() {
        Log.d(TAG, "initObserver: ")
        // A separate observer instance forwards device data events to this activity
        val observer = object : DeviceDataObserver {
            override fun onDeviceDataChanged(event: DeviceDataEvent) {
                this@CameraParamSettingActivity.onDeviceDataChanged(event)
            }
        }
        viewModel.registerDeviceDataObserver(observer)
        deviceDataObserver = observer
    }

    override fun initData() {
        Log.d(TAG, "initData: ")
        // The coroutine is cancelled along with the activity's lifecycle, so the request does not
        // outlive the screen.
        lifecycleScope.launch {
            viewModel.getMicInfoList()
        }
    }

    override fun onDeviceDataChanged(event: DeviceDataEvent) {
        event.new
    }

    override fun onDestroy() {
        // This passes the exact instance that was registered and runs before super.onDestroy, so
        // the view model drops its reference to this activity.
        deviceDataObserver?.let { viewModel.unregisterDeviceDataObserver(it) }
        super.onDestroy()
    }
}
