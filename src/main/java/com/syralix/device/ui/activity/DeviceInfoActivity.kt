/*
 * Shows a device's details in two lists, refreshes them from device data events, and lets the user
 * forget the device. onCreate stores the chosen device in the view model before calling
 * super.onCreate. initObserver registers a forwarding observer that onDestroy unregisters. Each
 * resume requests system and IQ upgrade info, and the matching events refresh the second list.
 * Forgetting removes the local history entry, disconnects the device if it is connected, then
 * opens the main screen as a new task.
 */
package com.syralix.device.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.os.Bundle
import android.util.Log
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.syralix.common.base.BaseActivity
import com.syralix.device.databinding.ActivityDeviceInfoBinding
import com.syralix.device.ui.adapter.DeviceInfoListAdapter
import com.syralix.device.ui.helper.DeviceInfoActivityHelper
import com.syralix.device.viewmodel.DeviceInfoViewModel
import com.syralix.hdp.data.db.DeviceDataEvent
import com.syralix.hdp.data.db.DeviceDataObserver
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.device.HollyDevice
import kotlinx.coroutines.launch

/**
 * 设备信息界面
 */
@Route(path = "/Device/DeviceInfoActivity")
class DeviceInfoActivity : BaseActivity<ActivityDeviceInfoBinding>(inflater = ActivityDeviceInfoBinding::inflate), DeviceDataObserver {
  private val viewModel: DeviceInfoViewModel by viewModels()
  private val mHelper = DeviceInfoActivityHelper
  /**
   * The two lists use separate adapters so that each can be refreshed on its own in
   * onDeviceDataChanged.
   */
  private val deviceInfoListAdapterFirst = DeviceInfoListAdapter()
  private val deviceInfoListAdapterSecond = DeviceInfoListAdapter()
  private var deviceDataObserver: DeviceDataObserver? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    intent.getParcelableExtra<HollyDevice>("key_holly_device").let {
      // 外界传过来的设备为null或已连接的情况下取全局的设备信息
      if (it == null || it.isConnect) viewModel.currentHollyDevice else it
    }.also {
      // Assigned before super.onCreate runs, so anything the base class does during creation
      // already sees this device.
      viewModel.hollyDevice = it
    }
    super.onCreate(savedInstanceState)
  }

  override fun initView() {
    Log.d(TAG, "initView: ")
    binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
      override fun onLeftClick(titleBar: TitleBar?) {
        Log.d(TAG, "titleBar: onLeftClick")
        finish()
      }
    })
    // also passes the RecyclerView through unchanged, so let receives the view itself; the adapter
    // gets the list for argument 1 before it is decorated.
    binding.rvDeviceInfoFirst.also {
      deviceInfoListAdapterFirst.setData(
        viewModel.getDeviceInfoListData(
          1
        )
      )
    }.let {
      // 布局UI装饰
      mHelper.decorateListView(this, it, deviceInfoListAdapterFirst, viewModel.hollyDevice)
    }
    binding.rvDeviceInfoSecond.also {
      deviceInfoListAdapterSecond.setData(
        viewModel.getDeviceInfoListData(
          2
        )
      )
    }.let {
      // 布局UI装饰
      mHelper.decorateListView(this, it, deviceInfoListAdapterSecond, viewModel.hollyDevice)
    }

    binding.btnBindAccount.setOnClickListener {
      Log.d(TAG, "btnBindAccount: on click")
      bindAccount()
    }
    binding.btnForgetDevice.setOnClickListener {
      Log.d(TAG, "btnForgetDevice: on click")
      // 忘记设备
      forgetDevice()
    }
  }

  override fun initObserver() {
    Log.d(TAG, "initObserver: ")
    // The observer is kept in a field so that onDestroy can unregister the same instance.
    deviceDataObserver = object : DeviceDataObserver {
      override fun onDeviceDataChanged(event: DeviceDataEvent) {
        this@DeviceInfoActivity.onDeviceDataChanged(event)
      }
    }.also {
      viewModel.registerDeviceDataObserver(it)
    }
  }

  /**
   * Only logs; the lists are filled in initView.
   */
  override fun initData() {
    Log.d(TAG, "initData: ")
  }

  override fun onResume() {
    super.onResume()
    // Runs on every resume, so upgrade info is requested again each time the screen returns,
    // system info first and then IQ info.
    launchOnMain {
      viewModel.getDeviceSystemUpgradeInfo()
      viewModel.getDeviceIqUpgradeInfo()
    }
  }

  override fun onDeviceDataChanged(event: DeviceDataEvent) {
    // Name changes refresh only the first list and upgrade changes refresh only the second; other
    // events are ignored and never reach super.
    when (event.new) {
      is DeviceDataEntity.System.DeviceName -> {
        super.onDeviceDataChanged(event)
        deviceInfoListAdapterFirst.refresh()
      }
      is DeviceDataEntity.Upgrade.DeviceSystemUpgradeInfo,
      is DeviceDataEntity.Upgrade.DeviceIqUpgradeInfo,
      -> {
        super.onDeviceDataChanged(event)
        deviceInfoListAdapterSecond.refresh()
      }
      else -> {}
    }
  }

  /**
   * 绑定账户
   */
  private fun bindAccount() {
    Log.d(TAG, "bindAccount: ")
  }

  /**
   * 忘记设备
   */
  private fun forgetDevice() {
    Log.d(TAG, "forgetDevice: ")
    mHelper.showForgetDeviceDialog(this) {
      // 监听确认按钮后操作
      lifecycleScope.launch {
        viewModel.deleteDeviceFromLocalHistory(this@DeviceInfoActivity)
        // A null or unconnected device skips the disconnect.
        viewModel.hollyDevice?.takeIf { it.isConnect }?.let {
          viewModel.disconnectHollyDevice(it)
        }
        // NEW_TASK with CLEAR_TOP closes activities above an existing main screen, this one
        // included.
        ARouter.getInstance().build("/app/MainActivity")
          .withFlags(FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TOP)
          .navigation()
      }
    }
  }

  override fun onDestroy() {
    // Null if initObserver never ran, in which case nothing is unregistered.
    deviceDataObserver?.let { viewModel.unregisterDeviceDataObserver(it) }
    super.onDestroy()
  }
}
