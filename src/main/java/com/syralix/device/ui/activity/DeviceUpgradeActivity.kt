/*
 * Drives an OTA firmware upgrade screen for one of two upgrade kinds, system or IQ, picked from
 * the "UpgradeType" intent extra. The first layout comes from state the view model's data handler
 * already holds. After that, device-data events reach onDeviceDataChanged through an observer
 * registered with the view model, and refreshUi turns each DeviceUpgradeState into progress,
 * spinner, button text and the upgrading dialog. Tapping the progress bar with no state or a
 * failed state opens a confirm dialog. Confirming either asks for Wi-Fi credentials (C4702) or
 * starts the upgrade directly (C4602 variants). onDestroy unregisters the observer, drops a failed
 * state, cancels the Wi-Fi lookup and closes the dialogs.
 */
package com.syralix.device.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.util.Log
import androidx.activity.viewModels
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.syralix.common.base.BaseActivity
import com.syralix.common.extension.setGone
import com.syralix.common.extension.setVisible
import com.syralix.common.utils.ToastUtils
import com.syralix.device.R
import com.syralix.device.databinding.ActivityDeviceUpgradeBinding
import com.syralix.device.ui.dialog.OtaWifiDialog
import com.syralix.device.ui.dialog.OtaWifiDialog.OtaNetErrorCode
import com.syralix.device.ui.helper.DeviceUpgradeActivityHelper
import com.syralix.device.viewmodel.DeviceUpgradeViewModel
import com.syralix.dialog.ui.CustomPopupDialog
import com.syralix.hdp.data.db.DeviceDataEvent
import com.syralix.hdp.data.db.DeviceDataObserver
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.data.entity.OtaDataEnum
import com.syralix.hdp.device.DeviceType
import com.syralix.hui.app.dialog.BaseDialog
import com.syralix.room.SyralixDb
import com.syralix.room.WifiEntity
import com.scwang.smart.drawable.ProgressDrawable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * 设备 - 设备升级 Activity
 */
@Route(path = "/Device/DeviceUpgradeActivity")
class DeviceUpgradeActivity : BaseActivity<ActivityDeviceUpgradeBinding>(ActivityDeviceUpgradeBinding::inflate),
    DeviceDataObserver {

    /**
     * Shared source of truth for this screen: upgradeType, currentHollyDevice and dataHandler are
     * read throughout instead of keeping copies here.
     */
    val viewModel by viewModels<DeviceUpgradeViewModel>()

    /**
     * Refers to the DeviceUpgradeActivityHelper object itself, with no instance created; it is
     * used only to build the two dialogs below.
     */
    private val mHelper = DeviceUpgradeActivityHelper

    //处理ssid的变化
    var dispose:Disposable ?= null
    /**
     * Null until the first Wi-Fi prompt is needed; showOtaWifiDialog creates it once and reuses it
     * afterwards.
     */
    var otaWifiDialog: OtaWifiDialog ?= null

    /**
     * 观察者
     */
    private var deviceDataObserver: DeviceDataObserver? = null

    /**
     * 升级确认和升级中 Dialog
     */
    private val upgradeConfirmDialog: BaseDialog by lazy {
        // Built on first use. The callback runs when the user confirms, and only C4702 and the two
        // C4602 types act on it. Any other type, or a null current device, makes the confirmation
        // do nothing.
        mHelper.getUpgradeConfirmDialog(this) {
            viewModel.currentHollyDevice?.apply {
                when (deviceType) {
                    DeviceType.C4702 -> {
                        showOtaWifiDialog()
                    }
                    DeviceType.C4602_INLAND, DeviceType.C4602_OVERSEA -> {
                        launchOnMain {
                            viewModel.triggerOtaUpgrade(viewModel.upgradeType)
                        }
                    }
                    else -> {}
                }
            }
        }
    }
    /**
     * Created on first show or hide; onDestroy also touches it, so it may be built just to be
     * dismissed.
     */
    private val otaUpgradingDialog: CustomPopupDialog by lazy {
        mHelper.getOtaUpgradingDialog(this)
    }

    /**
     * The upgrade type is set before super.onCreate so any setup the base class runs there already
     * sees the chosen type.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // 获取升级类型
        val upgradeType = intent.getStringExtra("UpgradeType")
        if (upgradeType != null) {
            // valueOf needs the exact enum constant name and throws IllegalArgumentException
            // otherwise. A missing extra keeps whatever default the view model holds.
            viewModel.upgradeType = OtaDataEnum.UpgradeType.valueOf(upgradeType)
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * 初始化View
     */
    override fun initView() {
        Log.d(TAG, "initView: ")
        // 标题栏
        binding.titleBar.setTitle(
            when (viewModel.upgradeType) {
                OtaDataEnum.UpgradeType.SYSTEM -> R.string.title_bar_device_upgrade_system
                OtaDataEnum.UpgradeType.IQ -> R.string.title_bar_device_upgrade_iq
            }
        )
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                Log.d(TAG, "titleBar: onLeftClick")
                finish()
            }
        })
        // 设备的图
        binding.ivDeviceOs.setImageResource(viewModel.getDeviceOsImgResId())
        // 初始化系统和IQ的版本名称
        when (viewModel.upgradeType) {
            OtaDataEnum.UpgradeType.SYSTEM -> {
                binding.layoutSystemVersion.setVisible()
                // 本地版本为空, 则隐藏, 有效则显示
                viewModel.dataHandler.deviceSystemVersion?.versionName?.takeIf { it.isNotBlank() }?.also { versionName ->
                    binding.tvLocalSystemVersionName.text = getString(R.string.device_upgrade_local_version, versionName)
                } ?: binding.tvLocalSystemVersionName.setGone()
                // 云端版本为空, 则隐藏, 有效则显示
                viewModel.dataHandler.deviceSystemUpgradeInfo?.versionName?.takeIf { it.isNotBlank() }?.also { versionName ->
                    binding.tvCloudSystemVersionName.text = getString(R.string.device_upgrade_cloud_version, versionName)
                } ?: binding.tvCloudSystemVersionName.setGone()
            }
            OtaDataEnum.UpgradeType.IQ -> {
                binding.layoutIqVersion.setVisible()
                // 本地版本为空, 则隐藏, 有效则显示
                viewModel.dataHandler.deviceIqVersion?.versionName?.takeIf { it.isNotBlank() }?.also { versionName ->
                    binding.tvLocalIqVersionName.text = getString(R.string.device_upgrade_local_version, versionName)
                } ?: binding.tvLocalIqVersionName.setGone()
                // 云端版本为空, 则隐藏, 有效则显示
                viewModel.dataHandler.deviceIqUpgradeInfo?.versionName?.takeIf { it.isNotBlank() }?.also { versionName ->
                    binding.tvCloudIqVersionName.text = getString(R.string.device_upgrade_cloud_version, versionName)
                } ?: binding.tvCloudIqVersionName.setGone()
            }
        }
        // 进度条点击
        binding.pbUpgrade.setOnClickListener {
            Log.d(TAG, "initView: pbUpgrade on click")
            val upgradeState = viewModel.dataHandler.deviceUpgradeState
            // The check is true when there is no state, the state is null, or isFailed() is true.
            // A tap therefore starts a fresh attempt, but is ignored while a download or install
            // is in progress or after success.
            if (upgradeState?.state?.isFailed() != false) {
                showUpgradeConfirmDialog(true)
            }
        }
        // 刷新
        refreshUi(true, viewModel.dataHandler.deviceUpgradeState)
    }

    /**
     * 设置数据观察者
     */
    override fun initObserver() {
        Log.d(TAG, "initObserver: ")
        // The wrapper forwards to this activity's own handler. Keeping the reference lets
        // onDestroy unregister exactly the instance that was registered.
        deviceDataObserver = object : DeviceDataObserver {
            override fun onDeviceDataChanged(event: DeviceDataEvent) {
                this@DeviceUpgradeActivity.onDeviceDataChanged(event)
            }
        }.apply {
            viewModel.registerDeviceDataObserver(this)
        }
    }

    /**
     * 初始化数据
     */
    override fun initData() {
        Log.d(TAG, "initData: ")
        launchOnMain {
            viewModel.initDeviceUpgradeStateData()
        }
    }

    /**
     * 设备DB数据变更监听
     * 每一个参数数据变化都会回调这个函数
     * @param event DeviceDataEvent
     */
    override fun onDeviceDataChanged(event: DeviceDataEvent) {
        val data = event.new
        // Only DeviceState and DeviceUpgradeState entities are handled. Every other event is
        // ignored and does not reach the interface's default handler.
        if (data is DeviceDataEntity.System.DeviceState) {
            super.onDeviceDataChanged(event)
            // The button label acts as the state check here. It equals the idle "OTA" text only
            // after refreshUi saw a null state outside init, so DeviceState only fills in progress
            // before any upgrade-state event arrives. Downloading starts at "0".
            if (binding.btnUpgrade.text == getString(R.string.device_upgrade_ota)) {
                //当前是OTA升级状态栏时,用DeviceState去刷新OTA升级的状态
                when {
                    data.isOtaDownloading -> {
                        binding.btnUpgrade.text = getString(R.string.device_upgrade_downloading, "0")
                    }
                    data.isOtaInstalling -> {
                        binding.btnUpgrade.text = getString(R.string.device_upgrade_installing)
                        showOtaUpgradingDialog(true)
                    }
                    else -> {}
                }
            }
        } else if (data is DeviceDataEntity.Upgrade.DeviceUpgradeState) {
            super.onDeviceDataChanged(event)
            // in C4702 OTA, dont care about download
            if (viewModel.currentHollyDevice?.deviceType == DeviceType.C4702) {
                val isFromGet = event.fromGet
                // For C4702, state pulled by a get is ignored unless it is an install state. For
                // example, a fetched DOWNLOADING at 40 is dropped, while a fetched INSTALLING
                // still opens the upgrading dialog. Pushed events always refresh.
                if (isFromGet && !data.state.isInstall()) {
                    return
                }
                refreshUi(false, data)
            }else{
                refreshUi(false, data)
            }
        }
    }

    /**
     * 弹出或关闭升级确认的Dialog
     * @param show 是否显示
     */
    private fun showUpgradeConfirmDialog(show: Boolean) {
        Log.d(TAG, "showUpgradeConfirmDialog: $show")
        fun doShow() {
            showDialog(show, upgradeConfirmDialog)
        }
        if (show) {
            // For MLS devices, a network check runs before showing the confirm dialog, and the
            // toast replaces it when the check fails. Hiding never waits for this check.
            if (viewModel.currentHollyDevice?.deviceType?.isMlsDevice() == true) {
                launchOnMain {
                    if (viewModel.checkDeviceNetwork()) {   // 不在线或不在 WIFI 网络， 則不顯示升级确认页面
                        doShow()
                    } else {
                        ToastUtils.show(R.string.toast_device_goto_config_network)
                    }
                }
            } else {
                doShow()
            }
        } else {
            doShow()
        }
    }

    private var progressDrawable: ProgressDrawable? = null
    /**
     * 显示Loading
     */
    private fun showLoading() {
        // One drawable is created and reused, so repeated show/hide calls restart the same
        // animation instead of allocating new ones.
        if (progressDrawable == null) {
            progressDrawable = ProgressDrawable()
        }
        binding.ivLoading.setImageDrawable(progressDrawable)
        progressDrawable?.start()
        binding.ivLoading.setVisible()
    }

    /**
     * 关闭Loading
     */
    private fun hideLoading() {
        progressDrawable?.stop()
        binding.ivLoading.setGone()
    }

    /**
     * 刷新界面
     * @param data DeviceUpgradeState?
     */
    private fun refreshUi(isInit: Boolean, data: DeviceDataEntity.Upgrade.DeviceUpgradeState?) {
        // isInit separates the first paint from live updates. A null state resets to the idle
        // "OTA" label only on updates. DOWNLOAD_FAILED and INSTALL_FAILED are likewise skipped at
        // init, so the first screen does not show an old failure.
        Log.d(TAG, "refreshUi: $data")
        val btnUpgrade = binding.btnUpgrade
        if (data == null) {
            if (!isInit) {
                resetProgressBar()
                hideLoading()
                btnUpgrade.text = getString(R.string.device_upgrade_ota)
            }
        } else {
            when (data.state) {
                // 配置网络
                OtaDataEnum.UpgradeState.CONFIG_NETWORK -> {
                    resetProgressBar()
                    showLoading()
                    btnUpgrade.text = getString(R.string.device_upgrade_config_network)
                }
                // 配置网络失败
                OtaDataEnum.UpgradeState.CONFIG_NETWORK_PWD_ERROR -> {
                    resetProgressBar()
                    hideLoading()
                    btnUpgrade.text = getString(R.string.device_upgrade_config_network_failure)
                    onWifiError()
                    showOtaWifiDialog(OtaNetErrorCode.NetError)
                }
                OtaDataEnum.UpgradeState.CONFIG_NETWORK_COMMON_ERROR -> {
                    resetProgressBar()
                    hideLoading()
                    btnUpgrade.text = getString(R.string.device_upgrade_config_network_failure)
                    onWifiError()
                }
                // 下载中
                OtaDataEnum.UpgradeState.DOWNLOAD_START, OtaDataEnum.UpgradeState.DOWNLOADING, OtaDataEnum.UpgradeState.DOWNLOAD_COMPLETED -> {
                    // The value is truncated, then clamped to 0..100. For example, 42.9 gives 42,
                    // 123.7 gives 100 and -5 gives 0. The same number feeds both the bar and the
                    // label.
                    val progress = data.progress.toInt().coerceAtLeast(0).coerceAtMost(100)
                    binding.pbUpgrade.setProgress(progress)
                    hideLoading()
                    btnUpgrade.text = getString(R.string.device_upgrade_downloading, progress.toString())
                }
                // 下载失败
                OtaDataEnum.UpgradeState.DOWNLOAD_FAILED -> {
                    if (!isInit) {
                        resetProgressBar()
                        hideLoading()
                        btnUpgrade.text = getString(R.string.device_upgrade_download_failure)
                        // A failure at exactly 0.0 progress means nothing was downloaded. For
                        // C4702 this routes to onWifiError.
                        if (data.progress == 0.0) {
                            viewModel.currentHollyDevice?.deviceType?.also {
                                // C4702 Wifi连接不上
                                if (it == DeviceType.C4702) {
                                    onWifiError()
                                }
                            }
                        }
                    }
                }
                // 安装中
                OtaDataEnum.UpgradeState.INSTALL_START, OtaDataEnum.UpgradeState.INSTALLING -> {
                    // During install the bar is cleared and the spinner shown, because no
                    // percentage applies. The blocking upgrading dialog opens, and INSTALL_FAILED
                    // or INSTALL_COMPLETED close it.
                    resetProgressBar()
                    showLoading()
                    btnUpgrade.text = getString(R.string.device_upgrade_installing)
                    showOtaUpgradingDialog(true)
                }
                // 安装失败
                OtaDataEnum.UpgradeState.INSTALL_FAILED -> {
                    if (!isInit) {
                        showOtaUpgradingDialog(false)
                        resetProgressBar()
                        hideLoading()
                        btnUpgrade.text = getString(R.string.device_upgrade_install_failure)
                    }
                }
                OtaDataEnum.UpgradeState.INSTALL_COMPLETED -> {
                    showOtaUpgradingDialog(false)
                    resetProgressBar()
                    hideLoading()
                    btnUpgrade.text = getString(R.string.device_upgrade_success)
                }
                else -> {}
            }
        }
    }

    /**
     * 重置进度条进度
     */
    private fun resetProgressBar() {
        binding.pbUpgrade.setProgress(0)
    }

    /**
     * 显示升级中 Dialog
     */
    private fun showOtaUpgradingDialog(show: Boolean) {
        showDialog(show, otaUpgradingDialog)
    }

    /**
     * 显示 OTA 配网 Dialog, 只在首次调用时创建
     */
    private fun showOtaWifiDialog(configNetError: OtaNetErrorCode = OtaNetErrorCode.None) {
        // The listener and error flag are set again on every call, so each show reflects the
        // current reason. The default None shows no error.
        if (otaWifiDialog == null) {
            otaWifiDialog = OtaWifiDialog(this)
        }
        otaWifiDialog?.setOtaWifiListener(object : OtaWifiDialog.IOtaWifiListener {
            override fun onNegativeClick() {
                otaWifiDialog?.dismiss()
            }

            override fun onPositiveClick(ssid: String, pwd: String, capabilities: String) {
                Log.i(TAG, "ssid: $ssid,capabilities=$capabilities")
                // The stored credentials are read back from the dialog's own getters, not from the
                // callback parameters, with "" when the dialog is null.
                SyralixDb.getInstance(this@DeviceUpgradeActivity).wifiDao()
                    .insertWifi(WifiEntity(otaWifiDialog?.getWifiSSid() ?: "", otaWifiDialog?.getWifiPwd() ?: ""))
                launchOnMain {
                    viewModel.triggerOtaUpgrade(viewModel.upgradeType, ssid, pwd,capabilities)
                }
                otaWifiDialog?.dismiss()
            }

            override fun onSsidChange(ssid: String, isEncrypt: Boolean) {
                if (ssid.isNotEmpty()) {
                    // 先停止上一个订阅
                    if (dispose == null || !dispose!!.isDisposed) {
                        dispose?.dispose()
                    }
                    // The saved-Wi-Fi query runs on the IO scheduler and delivers on the main
                    // thread, where the dialog is updated.
                    SyralixDb.getInstance(this@DeviceUpgradeActivity).wifiDao()
                        .queryWifiBySsid(ssid)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : SingleObserver<List<WifiEntity>> {
                            override fun onSubscribe(d: Disposable) {
                                dispose = d
                            }

                            override fun onSuccess(t: List<WifiEntity>) {
                                // The first saved match's password is filled in only for an
                                // encrypted network. An open network, or one with no saved entry,
                                // gets an empty password.
                                if (t.isNotEmpty() && isEncrypt) {
                                    otaWifiDialog?.setWifiPwd(t[0].wifiPwd)
                                } else {
                                    otaWifiDialog?.setWifiPwd("")
                                }
                            }

                            // A failed lookup leaves the password field as it was.
                            override fun onError(e: Throwable) {
                            }

                        })
                } else {
                    // An empty SSID clears the password without querying.
                    otaWifiDialog?.setWifiPwd("")
                }

            }
        })
        otaWifiDialog?.setConfigNetError(configNetError)
        otaWifiDialog?.show()
    }

    /**
     * 销毁事件
     */
    override fun onDestroy() {
        super.onDestroy()
        // The observer is unregistered first, so events arriving during teardown no longer reach
        // this activity's views.
        deviceDataObserver?.let { viewModel.unregisterDeviceDataObserver(it) }
        // 注销升级状态数据
        viewModel.dataHandler.deviceUpgradeState?.also {
            val state = it.state
            // A failed state is removed on exit so the next visit starts from no state rather than
            // from a leftover failure. Other states are kept.
            if (state.isFailed()) { // 失败状态, 则退出时需要删除
                viewModel.dataHandler.removeDeviceData(it)
            }
        }
        // 注销wifi的disposable
        if (dispose == null || !dispose!!.isDisposed) {
            dispose?.dispose()
        }
        otaWifiDialog?.onDestroy()
        // The upgrading dialog is closed so it does not outlive the activity.
        showOtaUpgradingDialog(false)
    }

    private fun onWifiError() {
    }
}
