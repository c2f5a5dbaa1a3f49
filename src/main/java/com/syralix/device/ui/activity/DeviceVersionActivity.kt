/*
 * Shows a device's system and IQ version rows and drives the over-the-air upgrade check behind
 * them. Tapping a row either opens the upgrade screen through ARouter, if the view model already
 * reports an upgrade, or starts a fresh upgrade-info query. Query results come back as events
 * through the observer registered in initObserver. onDeviceDataChanged sends them, by device type,
 * to handleDeviceUpgradeInfo, which shows prompts only while resumed and only for a query started
 * by a tap. onResume re-queries both versions each time the screen returns, and onDestroy
 * unregisters the observer.
 */
package com.syralix.device.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.util.Log
import androidx.activity.viewModels
import com.alibaba.android.arouter.launcher.ARouter
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.syralix.common.base.BaseActivity
import com.syralix.common.utils.ToastUtils
import com.syralix.device.R
import com.syralix.device.data.enums.DeviceInfo
import com.syralix.device.databinding.ActivityDeviceVersionBinding
import com.syralix.device.ui.adapter.DeviceInfoListAdapter
import com.syralix.device.ui.helper.DeviceInfoActivityHelper
import com.syralix.device.viewmodel.DeviceVersionViewModel
import com.syralix.hdp.data.db.DeviceDataEvent
import com.syralix.hdp.data.db.DeviceDataObserver
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.data.entity.OtaDataEnum
import com.syralix.hdp.device.DeviceType

@Route(path = "/Device/DeviceVersionActivity")
class DeviceVersionActivity : BaseActivity<ActivityDeviceVersionBinding>(ActivityDeviceVersionBinding::inflate),
    DeviceDataObserver {

    /**
     * Keeps the exact wrapper instance registered with the view model so onDestroy can unregister
     * it; stays null if initObserver never ran, in which case nothing is unregistered.
     */
    private var deviceDataObserver: DeviceDataObserver? = null
    private val viewModel: DeviceVersionViewModel by viewModels()
    private val mHelper = DeviceInfoActivityHelper
    private val versionInfoAdapter = DeviceInfoListAdapter()

    override fun initView() {
        Log.d(TAG, "initView: ")
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                Log.d(TAG, "titleBar: onLeftClick")
                finish()
            }
        })

        val versionInfoListView = binding.rvVersionInfo
        // The row data is handed to the adapter before decorateListView attaches the adapter, and
        // row clicks are routed to onVersionInfoListItemClick.
        versionInfoAdapter.setData(viewModel.getVersionInfoListData())
        mHelper.decorateListView(
            context = this,
            recyclerView = versionInfoListView,
            adapter = versionInfoAdapter,
            onItemClick = { data -> onVersionInfoListItemClick(data) }
        )
    }

    override fun initObserver() {
        Log.d(TAG, "initObserver: ")
        // The registered object only forwards each event to the activity's own
        // onDeviceDataChanged, so all dispatch logic lives in that one override.
        val observer = object : DeviceDataObserver {
            override fun onDeviceDataChanged(event: DeviceDataEvent) {
                this@DeviceVersionActivity.onDeviceDataChanged(event)
            }
        }
        viewModel.registerDeviceDataObserver(observer)
        deviceDataObserver = observer
    }

    override fun initData() {
        Log.d(TAG, "initData: ")
    }

    override fun onResume() {
        super.onResume()
        // Both queries run one after the other in a single coroutine, system first; their return
        // values are discarded here, and the screen reacts only through observer events.
        launchOnMain {
            viewModel.getDeviceSystemUpgradeInfo()
            viewModel.getDeviceIqUpgradeInfo()
        }
    }

    override fun onDeviceDataChanged(event: DeviceDataEvent) {
        when (val data = event.new) {
            is DeviceDataEntity.Upgrade.DeviceSystemUpgradeInfo -> {
                // Runs the DeviceDataObserver default implementation before any device-specific
                // handling.
                super<DeviceDataObserver>.onDeviceDataChanged(event)
                // C4702 handles every event; the two C4602 types handle only events with
                // fromNotify set; any other type, or no current device, just refreshes the list
                // without toasts or navigation.
                when (viewModel.currentHollyDevice?.deviceType) {
                    DeviceType.C4702 -> {
                        handleDeviceUpgradeInfo(data)
                    }

                    DeviceType.C4602_INLAND, DeviceType.C4602_OVERSEA -> {
                        if (event.fromNotify) {
                            handleDeviceUpgradeInfo(data)
                        }
                    }

                    else -> {
                        versionInfoAdapter.refresh()
                    }
                }
            }

            is DeviceDataEntity.Upgrade.DeviceIqUpgradeInfo -> {
                super<DeviceDataObserver>.onDeviceDataChanged(event)
                when (viewModel.currentHollyDevice?.deviceType) {
                    DeviceType.C4702 -> {
                        handleDeviceUpgradeInfo(data)
                    }

                    DeviceType.C4602_INLAND, DeviceType.C4602_OVERSEA -> {
                        if (event.fromNotify) {
                            handleDeviceUpgradeInfo(data)
                        }
                    }

                    else -> {
                        versionInfoAdapter.refresh()
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * Example: tapping the system row on an MLS device with no pending upgrade and no network
     * shows the configure-network toast, leaves userCheckedSystemVersion unset and sends no query.
     */
    private fun onVersionInfoListItemClick(data: DeviceInfo) {
        Log.d(TAG, "onVersionInfoListItemClick: $data")
        when (data) {
            DeviceInfo.DEVICE_SYSTEM_VERSION -> {
                if (viewModel.isDeviceHasSystemUpgrade()) {
                    gotoOtaUpgrade(OtaDataEnum.UpgradeType.SYSTEM)
                } else {
                    launchOnMain {
                        val checkUpgrade = suspend {
                            // The flag is set before the query so handleDeviceUpgradeInfo can tell
                            // that the coming result answers a tap; it clears the flag on the
                            // first matching event it processes while resumed.
                            viewModel.userCheckedSystemVersion = true
                            viewModel.getDeviceSystemUpgradeInfo()
                        }
                        // MLS devices must be online before the upgrade check
                        val deviceType = viewModel.currentHollyDevice?.deviceType
                        if (deviceType != null && deviceType.isMlsDevice()) {
                            if (viewModel.checkDeviceNetwork()) {
                                checkUpgrade()
                            } else {
                                ToastUtils.show(R.string.toast_device_goto_config_network)
                            }
                        } else {
                            checkUpgrade()
                        }
                    }
                }
            }

            DeviceInfo.DEVICE_IQ_VERSION -> {
                // The `!= true` comparison treats a null answer from the compat manager the same
                // as unsupported, so the row shows the compat tip and stops.
                if (viewModel.compatManager.isSupportUpgradeIQ() != true) {
                    ToastUtils.show(com.syralix.hdp.R.string.toast_device_feature_compat_tip)
                    return
                }

                // Same tap flow as the system row, but driven by the IQ upgrade state and the
                // userCheckedIqVersion flag.
                if (viewModel.isDeviceHasIqUpgrade()) {
                    gotoOtaUpgrade(OtaDataEnum.UpgradeType.IQ)
                } else {
                    launchOnMain {
                        val checkUpgrade = suspend {
                            viewModel.userCheckedIqVersion = true
                            viewModel.getDeviceIqUpgradeInfo()
                        }
                        val deviceType = viewModel.currentHollyDevice?.deviceType
                        if (deviceType != null && deviceType.isMlsDevice()) {
                            if (viewModel.checkDeviceNetwork()) {
                                checkUpgrade()
                            } else {
                                ToastUtils.show(R.string.toast_device_goto_config_network)
                            }
                        } else {
                            checkUpgrade()
                        }
                    }
                }
            }

            else -> {}
        }
    }

    private fun handleDeviceUpgradeInfo(data: DeviceDataEntity) {
        // When not resumed the whole event is ignored, including the flag reset, so a tap-started
        // flag survives until an event arrives while the screen is resumed.
        if (isResume) {
            versionInfoAdapter.refresh()
            if (data is DeviceDataEntity.Upgrade.DeviceSystemUpgradeInfo) {
                // Without a prior tap, a system result only refreshes the list; toasts and
                // navigation are reserved for user-initiated checks.
                if (viewModel.userCheckedSystemVersion) {
                    viewModel.userCheckedSystemVersion = false
                    // A failed result shows its own errorMsg when non-empty, otherwise the generic
                    // failure string; for example, an empty errorMsg yields
                    // toast_device_upgrade_info_get_failure.
                    if (!data.isSuccess) {
                        ToastUtils.show(
                            data.errorMsg.takeIf { it.isNotEmpty() }
                                ?: getString(R.string.toast_device_upgrade_info_get_failure)
                        )
                        return
                    }
                    // A successful result with a blank versionName is treated as already up to
                    // date, without asking the view model.
                    if (data.versionName.isBlank()) {
                        showLatestVersionToast()
                        return
                    }
                    if (viewModel.isDeviceHasSystemUpgrade()) {
                        gotoOtaUpgrade(OtaDataEnum.UpgradeType.SYSTEM)
                    } else {
                        showLatestVersionToast()
                    }
                }
            } else if (data is DeviceDataEntity.Upgrade.DeviceIqUpgradeInfo) {
                if (viewModel.userCheckedIqVersion) {
                    viewModel.userCheckedIqVersion = false
                    if (!data.isSuccess) {
                        ToastUtils.show(
                            data.errorMsg.takeIf { it.isNotEmpty() }
                                ?: getString(R.string.toast_device_upgrade_info_get_failure)
                        )
                        return
                    }
                    if (data.versionName.isBlank()) {
                        showLatestVersionToast()
                        return
                    }
                    if (viewModel.isDeviceHasIqUpgrade()) {
                        gotoOtaUpgrade(OtaDataEnum.UpgradeType.IQ)
                    } else {
                        showLatestVersionToast()
                    }
                }
            } else {
                ToastUtils.show(R.string.toast_device_upgrade_info_get_failure)
            }
        }
    }

    private fun gotoOtaUpgrade(upgradeType: OtaDataEnum.UpgradeType) {
        Log.d(TAG, "gotoOtaUpgrade: $upgradeType")
        // The isResume check blocks navigation from the background; the target screen receives the
        // upgrade type as its enum name under the "UpgradeType" extra.
        if (isResume) {
            ARouter.getInstance()
                .build("/Device/DeviceUpgradeActivity")
                .withString("UpgradeType", upgradeType.name)
                .navigation()
        } else {
            Log.d(TAG, "gotoOtaUpgrade: not resume")
        }
    }

    private fun showLatestVersionToast() {
        Log.d(TAG, "showLatestVersionToast: ")
        ToastUtils.show(R.string.toast_version_is_latest)
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy so the view model stops calling back into a destroyed
        // activity.
        deviceDataObserver?.let { viewModel.unregisterDeviceDataObserver(it) }
        super.onDestroy()
    }
}
