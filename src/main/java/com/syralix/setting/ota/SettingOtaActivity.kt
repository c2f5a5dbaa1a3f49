/*
 * Runs a camera firmware or IQ update screen that talks to the device through a device option
 * service. It reads and shows the current and newest versions, lets the user pick Wi-Fi
 * credentials for the device, and follows update progress. Progress arrives as JSON from a one-off
 * read at start and from EventBus DeviceOptionEvent notifications. Both are parsed into
 * OtaResponse objects and posted to OtaViewModel.otaResponseLiveData, whose single observer drives
 * the progress bar, loading icon, status text and upgrading dialog. The request code given to go()
 * sets isIq, which picks the version maps, text views, title and update type every path uses.
 */
package com.syralix.setting.ota

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.syralix.arouter.ota.IOtaCheckListener
import com.syralix.common.compatibility.CameraCompat
import com.syralix.common.utils.GsonHelper
import com.syralix.common.utils.addStatusBarMargin
import com.syralix.dialog.ui.CustomPopupDialog
import com.syralix.hcpp.event.DeviceOptionEvent
import com.syralix.hlog.HLog
import com.syralix.protocol.option.IDeviceOptionListener
import com.syralix.protocol.option.IDeviceOptionService
import com.syralix.protocol.wifi.ParamData
import com.syralix.room.SyralixDb
import com.syralix.room.WifiEntity
import com.syralix.setting.R
import com.syralix.setting.databinding.StActivityWifiBinding
import com.syralix.setting.model.UpgradeInfo
import com.syralix.setting.model.VersionInfo
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.kongzue.dialogx.util.TextInfo
import com.scwang.smart.drawable.ProgressDrawable
import com.syralix.common.HollyActivity
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Hilt entry point with HollyActivity as the declared base, so deviceOptionService is injected
 * before initData uses it.
 */
@AndroidEntryPoint(HollyActivity::class)
class SettingOtaActivity : Hilt_SettingOtaActivity() {
    companion object {
        private const val TAG = "SettingOtaActivity"
        /**
         * Extra keys carry the TAG prefix so they cannot clash with keys used by other screens.
         */
        private const val KEY_DEVICE_MAC = "${TAG}.KEY_DEVICE_MAC"
        private const val KEY_REQUEST_CODE = "${TAG}.KEY_REQUEST_CODE"

        /**
         * Request codes callers pass to go(). Only REQUEST_IQ switches the screen into IQ mode;
         * any other value means firmware mode.
         */
        const val REQUEST_OTA = 1001
        const val REQUEST_IQ = 1002

        /**
         * Update type values sent inside OtaRequest, chosen in onPositiveClick from isIq.
         */
        private const val UPDATE_OTA = 1
        private const val UPDATE_IQ = 2

        /**
         * A null context returns without starting anything. requestCode only travels as an extra
         * read by isIq; it is not used for a result.
         */
        fun go(context: Context?, deviceMac: String, requestCode: Int = REQUEST_OTA) {
            val intent = Intent(context ?: return, SettingOtaActivity::class.java)
            intent.putExtra(KEY_DEVICE_MAC, deviceMac)
            intent.putExtra(KEY_REQUEST_CODE, requestCode)
            context.startActivity(intent)
        }
    }

    //viewbinding
    private var binding: StActivityWifiBinding? = null
    /**
     * Created on first use and then reused. Its listener is replaced on every showOtaWifiDialog
     * call.
     */
    private var otaWifiPopupDialog: OtaWifiPopupDialog? = null
    /**
     * Kept so the upgrading dialog is built once and can be dismissed after an Upgrade failure, on
     * Done, or in onDestroy.
     */
    private var otaUpgradingDialog: CustomPopupDialog? = null
    /**
     * Holds the saved-password lookup so that a new SSID choice or onDestroy can drop a query
     * still in flight.
     */
    private var dispose:Disposable? = null

    /**
     * Filled from the intent in initData. If the extra is absent it stays empty, and every
     * OtaC4702Manager lookup then finds nothing.
     */
    internal var deviceMac: String = ""

    /**
     * Read from the intent on first access and fixed for the activity's lifetime. A request code
     * that is absent defaults to REQUEST_OTA, which gives false.
     */
    private val isIq: Boolean by lazy {
        intent.getIntExtra(KEY_REQUEST_CODE, REQUEST_OTA) == REQUEST_IQ
    }

    @Inject
    lateinit var deviceOptionService: IDeviceOptionService

    /**
     * Set in initView. All callers use safe calls, so any value posted before then is dropped.
     */
    internal var viewModel: OtaViewModel? = null
    /**
     * Created by the observer the first time a busy state appears, then reused by showLoading and
     * hideLoading.
     */
    private var progressDrawable:ProgressDrawable? = null

    /**
     * Each read inflates a new binding and replaces the field, so the base class is expected to
     * read this property only once.
     */
    override val contentView: View
        get() {
        binding = StActivityWifiBinding.inflate(layoutInflater)
        binding!!.titleBar.addStatusBarMargin()
        return binding!!.root
    }

    override fun initView() {
        // Sets the layout's binding variable so the layout can switch between its IQ and firmware
        // views.
        binding?.isIq = isIq
        binding?.titleBar?.apply {
            if(isIq){
                setTitle(R.string.st_camera_iq_update)
            }else{
                setTitle(R.string.st_item_camera_about_system_title)
            }
            setOnTitleBarListener(object : OnTitleBarListener {
                override fun onLeftClick(titleBar: TitleBar?) {
                    super.onLeftClick(titleBar)
                    finish()
                }
            })
        }
        // Scoped to this activity, so the LiveData and its last OTA state survive configuration
        // changes.
        viewModel = ViewModelProvider(this)[OtaViewModel::class.java]
        // A tap is ignored while no response has been posted yet, that is, while the LiveData
        // value is null.
        binding?.stPb?.setOnClickListener{
            val resp = viewModel?.otaResponseLiveData?.value
            HLog.i(TAG, "stPb click，otaResponse=$resp")
            if(resp!=null){
                // A successful response in the ConfigNet, Download, Upgrade or Done step means an
                // update is running or has finished, so the tap does nothing. A Default step or
                // any non-success code opens the confirm dialog again.
                if(resp.code == OtaCode.Success.value){
                    if(resp.step == OtaStep.ConfigNet.value||resp.step == OtaStep.Download.value ||resp.step == OtaStep.Upgrade.value||resp.step == OtaStep.Done.value){
                        return@setOnClickListener
                    }
                }
                showUpdateDialog()
            }
        }
        // The only place OTA state becomes UI. For example, code Success with step Download and
        // progress 42 sets the bar to 42 and shows the downloading text with "42".
        viewModel?.otaResponseLiveData?.observe(this) { response ->
            if (response != null) {
                HLog.i(TAG, "initView -> otaResponse: code = ${response.code}, step = ${response.step}, progress = ${response.progress}")
            }
            // The spinner animates only for a successful ConfigNet or Upgrade step. Every other
            // state stops it, so it never keeps spinning after a failure.
            if(response?.code == OtaCode.Success.value && (response.step == OtaStep.ConfigNet.value||response.step == OtaStep.Upgrade.value)){
                if(progressDrawable == null){
                    progressDrawable = ProgressDrawable()
                }
                binding?.stLoadingIv?.setImageDrawable(progressDrawable)
                showLoading()
            }else{
                hideLoading()
            }
            // A null response or a Default step resets the screen to the idle "update" state. Both
            // branches set the same values, so the code does not change the result.
            if (response == null || response.step == OtaStep.Default.value) {
                if (response == null || response.code == OtaCode.Success.value) {
                    binding?.stPb?.progress = 0
                    binding?.stLoadingIv?.visibility = View.GONE
                    binding?.stUpdateTv?.text = getString(R.string.st_ota_update)
                } else {
                    binding?.stPb?.progress = 0
                    binding?.stLoadingIv?.visibility = View.GONE
                    binding?.stUpdateTv?.text = getString(R.string.st_ota_update)
                }
            } else {
                if (response.step == OtaStep.ConfigNet.value) {
                    if (response.code == OtaCode.Success.value) {
                        binding?.stPb?.progress = 0
                        binding?.stLoadingIv?.visibility = View.VISIBLE
                        binding?.stUpdateTv?.text = getString(R.string.st_ota_update_wifi_loading)
                    } else {
                        binding?.stPb?.progress = 0
                        binding?.stLoadingIv?.visibility = View.GONE
                        binding?.stUpdateTv?.text =
                            getString(R.string.st_ota_update_wifi_loading_failed)
                        // onWifiError is empty. Only a PwdError code reopens the Wi-Fi dialog,
                        // with the NetError hint, so the password can be entered again.
                        onWifiError()
                        if (response.code == OtaCode.PwdError.value) {
                            showOtaWifiDialog(OtaNetErrorCode.NetError)
                        }
                    }
                } else if (response.step == OtaStep.Download.value) {
                    if (response.code == OtaCode.Success.value) {
                        binding?.stPb?.progress = response.progress
                        binding?.stLoadingIv?.visibility = View.GONE
                        binding?.stUpdateTv?.text = getString(
                            R.string.st_ota_update_downloading,
                            response.progress.toString()
                        )
                    } else {
                        binding?.stPb?.progress = 0
                        binding?.stLoadingIv?.visibility = View.GONE
                        binding?.stUpdateTv?.text =
                            getString(R.string.st_ota_update_download_failed)
                        // A download failure at 0 percent is routed to onWifiError; a failure
                        // after some progress is not.
                        if(response.progress==0){
                            onWifiError()
                        }
                    }
                } else if (response.step == OtaStep.Upgrade.value) {
                    if (response.code == OtaCode.Success.value) {
                        binding?.stPb?.progress = 0
                        binding?.stLoadingIv?.visibility = View.GONE
                        binding?.stUpdateTv?.text =
                            getString(R.string.st_ota_update_device_upgrading)
                        // The blocking upgrading dialog stays up until an Upgrade failure or a
                        // Done step hides it.
                        showOtaUpgradingDialog()
                    } else {
                        hideOtaUpgradingDialog()
                        binding?.stPb?.progress = 0
                        binding?.stLoadingIv?.visibility = View.GONE
                        binding?.stUpdateTv?.text =
                            getString(R.string.st_ota_update_device_upgrading_failed)
                    }
                } else if (response.step == OtaStep.Done.value) {
                    hideOtaUpgradingDialog()
                    binding?.stPb?.progress = 0
                    binding?.stLoadingIv?.visibility = View.GONE
                    binding?.stUpdateTv?.text = getString(R.string.st_ota_update_done)
                }
            }
        }
    }

    /**
     * Confirm step before any update starts. OK opens the Wi-Fi dialog; cancel only closes.
     */
    private fun showUpdateDialog(){
        MessageDialog.build()
            .setTitleTextInfo(
                TextInfo()
                    .setFontSize(16)
                    .setFontColor(resources.getColor(com.syralix.common.R.color.main_color))
            )
            .setTitle(R.string.device_update)
            .setCustomView(object : OnBindView<MessageDialog?>(R.layout.st_dialog_update_will_reboot) {
                // The custom layout is static, so nothing needs binding.
                override fun onBind(dialog: MessageDialog?, v: View?) {
                }
            })
            .setOkButton(R.string.sure) { _, _ ->
                showOtaWifiDialog()
                // Returning false lets DialogX close the message dialog as it normally would after
                // the click.
                false
            }
            .setCancelButton(R.string.cancel) { _, _ ->
                false
            }
            .setMaskColor(Color.parseColor("#cc000000"))
            .show()
    }

    /**
     * configNetError defaults to None for a fresh start. The observer passes NetError after a
     * password failure.
     */
    private fun showOtaWifiDialog(configNetError: OtaNetErrorCode = OtaNetErrorCode.None){
        if(otaWifiPopupDialog == null){
            otaWifiPopupDialog = OtaWifiPopupDialog(this)
        }
        otaWifiPopupDialog?.setOtaWifiListener(object : OtaWifiPopupDialog.IOtaWifiListener {
            // A non-empty SSID triggers a Room lookup for a saved password. The password is filled
            // in only when the network is encrypted and a row exists. Open networks, unknown SSIDs
            // and an empty SSID all get an empty password.
            override fun onSsidChange(ssid: String, isEncrypt: Boolean) {
                if (ssid.isNotEmpty()) {
                    // Cancels a lookup still running for an earlier SSID, so its late result
                    // cannot overwrite the password for the current one.
                    if (dispose == null || !dispose!!.isDisposed) {
                        dispose?.dispose()
                    }
                    SyralixDb.getInstance(this@SettingOtaActivity).wifiDao()
                        .queryWifiBySsid(ssid)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : SingleObserver<List<WifiEntity>> {
                            // Stored so the next SSID change or onDestroy can cancel this query.
                            override fun onSubscribe(d: Disposable) {
                                dispose = d
                            }

                            override fun onSuccess(t: List<WifiEntity>) {
                                // When several rows match, only the first is used.
                                if (t.isNotEmpty() && isEncrypt) {
                                    otaWifiPopupDialog?.setWifiPwd(t[0].wifiPwd)
                                } else {
                                    otaWifiPopupDialog?.setWifiPwd("")
                                }
                            }

                            // A failed lookup leaves the password field unchanged.
                            override fun onError(e: Throwable) {
                            }
                        })
                } else {
                    otaWifiPopupDialog?.setWifiPwd("")
                }
            }

            override fun onNegativeClick() {
                otaWifiPopupDialog?.dismiss()
            }

            // Saves the entered credentials locally, then writes an OtaRequest to the device. The
            // dialog closes right away and does not wait for the write result.
            override fun onPositiveClick(ssid: String, pwd: String, capabilities:String) {
                HLog.i(TAG, "ssid: $ssid,capabilities=$capabilities")
                // 连接设备wifi
                SyralixDb.getInstance(this@SettingOtaActivity).wifiDao()
                    .insertWifi(WifiEntity(otaWifiPopupDialog?.getWifiSSid() ?: "", otaWifiPopupDialog?.getWifiPwd() ?: ""))
                // UPDATE_IQ in IQ mode, UPDATE_OTA otherwise.
                var type = UPDATE_OTA
                if(isIq) type = UPDATE_IQ

                deviceOptionService.write(
                    "18aa", "9002", GsonHelper.toJson(OtaRequest(type, ssid, pwd,capabilities)),
                    1,
                    object : IDeviceOptionListener {
                        // Success here only means the write was accepted. ConfigNet with Success
                        // is posted locally so the UI shows the Wi-Fi connecting state until
                        // device notifications take over.
                        override fun onSuccess(data: ParamData) {
                            viewModel?.otaResponseLiveData?.postValue(
                                OtaResponse(
                                    OtaStep.ConfigNet.value,
                                    OtaCode.Success.value,
                                    0
                                )
                            )
                        }

                        override fun onMultiSuccess(dataList: List<ParamData>) {
                        }

                        // A failed write is posted as BleError in the Default step. This resets
                        // the UI to idle and lets a tap reopen the confirm dialog.
                        override fun onFailed(errorCode: Int, errorMsg: String) {
                            viewModel?.otaResponseLiveData?.postValue(
                                OtaResponse(
                                    OtaStep.Default.value,
                                    OtaCode.BleError.value,
                                    0
                                )
                            )
                        }

                    })
                otaWifiPopupDialog?.dismiss()
            }

        })
        // The hint is applied on every show, so a normal start clears an earlier NetError.
        otaWifiPopupDialog?.setConfigNetError(configNetError)
        otaWifiPopupDialog?.show()
    }

    override fun initData() {
        // Registered before the reads start, so notifications that arrive while those reads are
        // pending still reach onMessageEvent.
        EventBus.getDefault().register(this)
        deviceMac = intent.getStringExtra(KEY_DEVICE_MAC).orEmpty()
        HLog.i(TAG, "deviceAddress: $deviceMac")

        checkOtaVersion()

        // 获取OTA进度
        deviceOptionService.addNotify("18aa","9a00")
        // The initial read is parsed with isFromRead true. Only an Upgrade step in progress is
        // kept from it; any other stored state is shown as idle.
        deviceOptionService.readAsync("18aa", "9a00",
            object : IDeviceOptionListener {
                override fun onSuccess(data: ParamData) {
                    parseOtaStatus(data.current, true)
                }

                override fun onMultiSuccess(dataList: List<ParamData>) {
                }

                // A failed read shows BleError in the Default step: the idle UI with the update
                // tap still enabled.
                override fun onFailed(errorCode: Int, errorMsg: String) {
                    viewModel?.otaResponseLiveData?.postValue(
                        OtaResponse(
                            OtaStep.Default.value,
                            OtaCode.BleError.value,
                            0
                        )
                    )
                }
            })
    }

    /**
     * If OtaC4702Manager already holds both the current and the new version for this device and
     * mode, the labels are filled at once. Otherwise the device's version info is read and stored
     * in CameraCompat. At most one usable version is then checked online, together with the serial
     * number read next, and the labels are refreshed after the check succeeds.
     */
    private fun checkOtaVersion(){
        if(isGotVersion()) {
            checkOtaVersionInner()
        }else{
            deviceOptionService.readAsync("18aa", "9002", object : IDeviceOptionListener {
                override fun onMultiSuccess(dataList: List<ParamData>) {

                }

                override fun onSuccess(data: ParamData) {
                    HLog.i(TAG, "read version success:$data")
                    // fromJson may return null. Every field then falls back to 0 or "", which
                    // leads to the empty-list branch.
                    val upgradeInfo = UpgradeInfo.fromJson(data.value)
                    CameraCompat.setVersion(
                        upgradeInfo?.versionCode ?: 0,
                        upgradeInfo?.version ?: ""
                    )
                    val iqVersions = mutableListOf<VersionInfo>()
                    // The IQ version is checked only in IQ mode on cameras that support IQ
                    // upgrade. Every other case, including IQ mode on a camera without that
                    // support, checks the firmware version.
                    if(isIq && CameraCompat.isSupportUpgradeIQ()){
                        // A version code of 0 or null means there is no usable version, so nothing
                        // is queued.
                        if((upgradeInfo?.iqVersionCode?:0) > 0) {
                            iqVersions.add(
                                VersionInfo(
                                    upgradeInfo?.iqVersionCode ?: 0,
                                    upgradeInfo?.iqVersion ?: "",
                                    "C4702.IQ",
                                    1
                                )
                            )
                        }
                    }else{
                        if((upgradeInfo?.versionCode?:0) > 0) {
                            iqVersions.add(
                                VersionInfo(
                                    upgradeInfo?.versionCode ?: 0,
                                    upgradeInfo?.version ?: "",
                                    "C4702"
                                )
                            )
                        }
                    }
                    if (iqVersions.isNotEmpty()) {
                        deviceOptionService.readAsync(
                            "18aa",
                            "2a25",
                            object : IDeviceOptionListener {
                                override fun onSuccess(snData: ParamData) {
                                    HLog.i(
                                        TAG,
                                        "read sn success:$snData"
                                    )
                                    // Each queued version is checked together with the serial
                                    // value just read from the device.
                                    for (iqVersion in iqVersions){
                                        OtaC4702Manager.checkDeviceVersionByNet(
                                            deviceMac,
                                            iqVersion.versionCode,
                                            iqVersion.version,
                                            iqVersion.model,
                                            snData.current,
                                            iqVersion.isIq(),
                                            object : IOtaCheckListener {
                                                override fun onSuccess(
                                                    hasNewVersion: Boolean,
                                                    versionCode: Int
                                                ) {
                                                    HLog.i(
                                                        TAG,
                                                        "checkDeviceVersion onSuccess:$deviceMac $hasNewVersion,$versionCode"
                                                    )
                                                    // checkOtaVersionInner reads the manager maps again,
                                                    // so the labels show whatever the check stored.
                                                    checkOtaVersionInner()
                                                }

                                                // A failed network check is only logged; the labels
                                                // stay as they were.
                                                override fun onError(errCode: Int, errMsg: String?) {
                                                    HLog.w(
                                                        TAG,
                                                        "checkDeviceVersion onError:$deviceMac $errCode,$errMsg"
                                                    )
                                                }
                                            })
                                    }
                                }

                                override fun onMultiSuccess(dataList: List<ParamData>) {

                                }

                                // If the serial read fails, the flow ends here and the labels are
                                // not refreshed.
                                override fun onFailed(errorCode: Int, errorMsg: String) {

                                }

                            }
                        )
                    } else {
                        HLog.w(TAG, "checkDeviceVersion versionCode is null,$upgradeInfo")
                        // With no usable version, the labels are still refreshed from whatever the
                        // maps already hold.
                        checkOtaVersionInner()
                    }
                }

                // If the version read fails, nothing is shown or refreshed.
                override fun onFailed(errorCode: Int, errorMsg: String) {

                }

            })
        }
    }

    /**
     * Delivered on the main thread. Only events whose uuidPrefix matches the notify target added
     * in initData are handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DeviceOptionEvent) {
        if (event.uuidPrefix == "9a00") {
            // Data that is not a String becomes null, and parseOtaStatus turns that into the idle
            // state.
            parseOtaStatus(event.data as? String)
        }
    }

    /**
     * Parses the status JSON into an OtaResponse and posts it. Notifications are posted as they
     * are; a read result is posted only when its step is Upgrade and is otherwise replaced with
     * idle Default, Success, 0. Null input, a null parse and any thrown exception all post that
     * same idle state, so the observer always gets a value.
     */
    private fun parseOtaStatus(otaStatusJson: String?, isFromRead: Boolean = false) {
        try {
            otaStatusJson?.let { data ->
                val otaResponse: OtaResponse? = GsonHelper.fromJson(data, OtaResponse::class.java)
                otaResponse?.let {
                    if (!isFromRead) {
                        viewModel?.otaResponseLiveData?.postValue(it)
                    } else if (it.step == OtaStep.Upgrade.value) {
                        viewModel?.otaResponseLiveData?.postValue(it)
                    } else {
                        viewModel?.otaResponseLiveData?.postValue(
                            OtaResponse(
                                OtaStep.Default.value,
                                OtaCode.Success.value,
                                0
                            )
                        )
                    }
                } ?: kotlin.run {
                    viewModel?.otaResponseLiveData?.postValue(
                        OtaResponse(
                            OtaStep.Default.value,
                            OtaCode.Success.value,
                            0
                        )
                    )
                }
            } ?: kotlin.run {
                viewModel?.otaResponseLiveData?.postValue(
                    OtaResponse(
                        OtaStep.Default.value,
                        OtaCode.Success.value,
                        0
                    )
                )
            }
        }catch (t:Throwable){
            HLog.w(TAG,"onMessageEvent: ${t.message}")
            viewModel?.otaResponseLiveData?.postValue(
                OtaResponse(
                    OtaStep.Default.value,
                    OtaCode.Success.value,
                    0
                )
            )
        }
    }

    private fun onWifiError() {
        // Nothing to do on Wi-Fi errors
    }

    private fun hideLoading() {
        // progressDrawable is still null until the observer first shows a busy state; in that case
        // only visibility changes.
        progressDrawable?.stop()
        binding?.stLoadingIv?.visibility = View.GONE
    }

    private fun showLoading() {
        // The observer assigns progressDrawable just before calling this, so the animation starts
        // on the current drawable.
        progressDrawable?.start()
        binding?.stLoadingIv?.visibility = View.VISIBLE
    }

    /**
     * Builds the dialog on the first call, with an animated logo and both boolean flags false,
     * then reuses it. A repeated show while it is already visible is left to CustomPopupDialog.
     */
    private fun showOtaUpgradingDialog() {
        var dialog = otaUpgradingDialog
        if (dialog == null) {
            dialog = CustomPopupDialog(this, false, false)
                .setLogoIcon(R.drawable.st_syralix_logo)
                .setIconAnim(true)
                .setDialogTitle(R.string.st_ota_update_device_upgrading)
                .setDialogMessage(
                    R.string.st_ota_update_device_upgrading_desc,
                    Gravity.START
                )
        }
        dialog.show()
        otaUpgradingDialog = dialog
    }

    /**
     * Dismisses the dialog but keeps the instance, so a later Upgrade step reuses it.
     */
    private fun hideOtaUpgradingDialog() {
        val dialog = otaUpgradingDialog
        if (dialog != null) {
            dialog.dismiss()
        }
    }

    /**
     * True only when both a current and a new entry exist for this MAC in the maps for the active
     * mode. Having only one of them triggers a fresh read.
     */
    private fun isGotVersion(): Boolean {
        return if(isIq){
            (OtaC4702Manager.deviceIqVersionCurrentMap[deviceMac] != null) &&
                    (OtaC4702Manager.deviceIqVersionNewMap[deviceMac] != null)
        }else {
            (OtaC4702Manager.deviceVersionCurrentMap[deviceMac] != null) &&
                    (OtaC4702Manager.deviceVersionNewMap[deviceMac] != null)
        }
    }

    /**
     * Current-version entries are pairs whose first element is the version name. The result is
     * null when no entry exists.
     */
    private fun getVersionName(): String? {
        return if(isIq) {
            return OtaC4702Manager.deviceIqVersionCurrentMap[deviceMac]?.first
        }else {
            return OtaC4702Manager.deviceVersionCurrentMap[deviceMac]?.first
        }
    }

    /**
     * New-version entries expose the name through data.versionName. Any null along that chain
     * gives null.
     */
    private fun getNewVersionName():String?{
        return if(isIq) {
            OtaC4702Manager.deviceIqVersionNewMap[deviceMac]?.data?.versionName
        }else{
            OtaC4702Manager.deviceVersionNewMap[deviceMac]?.data?.versionName
        }
    }

    /**
     * Uses the same mode switch as the name getters, so each name and its view always belong to
     * the same mode.
     */
    private fun getVersionTextView():TextView?{
        return if(isIq){
            binding?.stIqVersionName
        }else{
            binding?.stVersionName
        }
    }

    private fun getNewVersionTextView():TextView?{
        return if(isIq){
            binding?.stIqVersionNameNew
        }else{
            binding?.stVersionNameNew
        }
    }

    /**
     * Each label is shown with formatted text when its name is non-empty and hidden otherwise. A
     * later call after a check can therefore both reveal and hide labels.
     */
    internal fun checkOtaVersionInner(){
        val versionName = getVersionName()
        val versionTextView = getVersionTextView()
        if(!versionName.isNullOrEmpty()){
            versionTextView?.visibility = View.VISIBLE
            versionTextView?.text =
                getString(R.string.st_ota_update_version, versionName)
        }else {
            versionTextView?.visibility = View.GONE
        }

        val newVersionName = getNewVersionName()
        val newVersionTextView = getNewVersionTextView()
        if(!newVersionName.isNullOrEmpty()){
            newVersionTextView?.visibility = View.VISIBLE
            newVersionTextView?.text =
                getString(R.string.st_ota_update_version_new, newVersionName)
        }else {
            newVersionTextView?.visibility = View.GONE
        }
    }

    /**
     * Cancels any pending password lookup and releases the Wi-Fi dialog. It also unregisters from
     * EventBus to match initData, stops the loading animation and dismisses the upgrading dialog,
     * so no window stays attached to the finished activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (dispose == null || !dispose!!.isDisposed) {
            dispose?.dispose()
        }
        otaWifiPopupDialog?.onDestroy()
        EventBus.getDefault().unregister(this)
        hideLoading()
        hideOtaUpgradingDialog()
    }
}
