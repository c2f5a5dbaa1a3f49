/*
 * Shows a list of device status entries and keeps it current as device data changes. initView
 * wires the back button and the list with its click handler, initObserver registers a forwarding
 * observer through the view model, and initData fills the list from the view model. Clicking the
 * IP or boot-time entry starts a view-model request, and when an IP, MAC, Ble or boot-time event
 * arrives the list is redrawn. The observer registered in initObserver is removed again in
 * onDestroy.
 */
package com.syralix.device.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.util.Log
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.syralix.common.base.BaseActivity
import com.syralix.device.data.enums.DeviceInfo
import com.syralix.device.databinding.ActivityDeviceStatusBinding
import com.syralix.device.ui.adapter.DeviceInfoListAdapter
import com.syralix.device.ui.helper.DeviceInfoActivityHelper
import com.syralix.device.viewmodel.DeviceStatusViewModel
import com.syralix.hdp.data.db.DeviceDataEvent
import com.syralix.hdp.data.db.DeviceDataObserver
import com.syralix.hdp.data.entity.DeviceDataEntity
import kotlinx.coroutines.launch

@Route(path = "/Device/DeviceStatusActivity")
class DeviceStatusActivity : BaseActivity<ActivityDeviceStatusBinding>(ActivityDeviceStatusBinding::inflate), DeviceDataObserver {

    private val viewModel by viewModels<DeviceStatusViewModel>()

    /**
     * Refers to the helper object itself; no new instance is created.
     */
    private val mHelper = DeviceInfoActivityHelper

    private val statusInfoListAdapter = DeviceInfoListAdapter()

    /**
     * 设备数据观察者
     */
    private var deviceDataObserver: DeviceDataObserver? = null

    /**
     * 初始化视图
     */
    override fun initView() {
        Log.d(TAG, "initView: ")
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener{
            override fun onLeftClick(titleBar: TitleBar) {
                Log.d(TAG, "titleBar: onLeftClick")
                finish()
            }
        })

        mHelper.decorateListView(this, binding.rvStatusInfo, statusInfoListAdapter) {
            onStatusInfoListItemClick(it)
        }
    }

    /**
     * 初始化监听器
     */
    override fun initObserver() {
        Log.d(TAG, "initObserver: ")
        // 通过ViewModel注册设备数据监听器
        val observer = object : DeviceDataObserver {
            override fun onDeviceDataChanged(event: DeviceDataEvent) {
                this@DeviceStatusActivity.onDeviceDataChanged(event)
            }
        }
        viewModel.registerDeviceDataObserver(observer)
        // Kept so onDestroy can unregister the same object; stays null if initObserver never ran.
        deviceDataObserver = observer
    }

    /**
     * 初始化数据
     */
    override fun initData() {
        Log.d(TAG, "initData: ")
        refreshData()
    }

    /**
     * 设备数据改变，刷新数据
     */
    override fun onDeviceDataChanged(event: DeviceDataEvent) {
        // Events without a new value are ignored.
        val new = event.new ?: return
        when (new) {
            is DeviceDataEntity.System.DeviceIP,
            is DeviceDataEntity.System.DeviceMAC,
            is DeviceDataEntity.System.DeviceBle,
            is DeviceDataEntity.System.DeviceBootTime -> {
                super.onDeviceDataChanged(event)
                // Redraws the existing items; the list data is only loaded in refreshData.
                statusInfoListAdapter.refresh()
            }
            else -> {}
        }
    }

    /**
     * 刷新数据
     */
    private fun refreshData() {
        Log.d(TAG, "refreshData: ")

        // The list contents come entirely from the view model.
        statusInfoListAdapter.updateData(viewModel.getStatusInfoListData())
    }

    /**
     * 状态信息列表项点击回调
     */
    private fun onStatusInfoListItemClick(deviceInfo: DeviceInfo) {
        Log.d(TAG, "onStatusInfoListItemClick: $deviceInfo")
        when (deviceInfo) {
            DeviceInfo.DEVICE_IP_ADDRESS -> {
                // The returned value is unused; the list updates when the matching DeviceIP event
                // reaches onDeviceDataChanged.
                lifecycleScope.launch {
                    viewModel.getDeviceIP()
                }
            }
            DeviceInfo.DEVICE_BOOT_TIME -> {
                lifecycleScope.launch {
                    viewModel.getDeviceBootTime()
                }
            }
            else -> {}
        }
    }

    override fun onDestroy() {
        // Unregisters before the base teardown so no events reach a destroyed activity.
        deviceDataObserver?.let { viewModel.unregisterDeviceDataObserver(it) }
        super.onDestroy()
    }
}
