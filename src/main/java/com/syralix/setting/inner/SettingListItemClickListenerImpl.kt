/*
 * Routes taps on settings list rows to device reads and writes, activity launches and bottom-sheet
 * pickers. onItemClick switches on the row id. The resolution and bitrate rows read a cached
 * characteristic through the view model's device option service, show a BottomMenu preselected
 * from the current value, and write the user's choice back, posting a SettingEvent on success. The
 * system and IQ version rows go through cameraAboutSystem. For C4702 it checks the device OTA
 * state first, then locally known versions, and last a network check chained through
 * checkC4702OtaVersionInner. selectMenuIndex is shared state: it is set before each menu is shown
 * and overwritten when an item is picked.
 */
package com.syralix.setting.inner

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.annotation.StringRes
import com.blankj.utilcode.util.NetworkUtils
import com.syralix.arouter.ota.IOtaCheckListener
import com.syralix.cleanadapter.CleanAdapter
import com.syralix.common.compatibility.CameraCompat
import com.syralix.common.utils.GsonHelper
import com.syralix.hlog.HLog
import com.syralix.privp.PrivateProtocolJump
import com.syralix.protocol.array.CctArrayStringInfo
import com.syralix.protocol.device.DeviceType
import com.syralix.protocol.option.IDeviceOptionListener
import com.syralix.protocol.option.IDeviceOptionService
import com.syralix.protocol.step.CctStepIntInfo
import com.syralix.protocol.wifi.ParamData
import com.syralix.setting.R
import com.syralix.setting.model.DeviceAddressInfo
import com.syralix.setting.model.SETTING_EVENT_RATE
import com.syralix.setting.model.SETTING_EVENT_VIDEO_RESOLUTION
import com.syralix.setting.model.SettingEvent
import com.syralix.setting.model.UpgradeInfo
import com.syralix.setting.model.VersionInfo
import com.syralix.setting.ota.OtaC4702Manager
import com.syralix.setting.ota.OtaStep
import com.syralix.setting.ota.SettingOtaActivity
import com.kongzue.dialogx.dialogs.BottomDialog
import com.kongzue.dialogx.dialogs.BottomMenu
import com.kongzue.dialogx.dialogs.PopTip
import com.kongzue.dialogx.interfaces.DialogXStyle
import com.kongzue.dialogx.interfaces.OnBindView
import com.kongzue.dialogx.interfaces.OnMenuItemSelectListener
import com.kongzue.dialogx.util.TextInfo
import org.greenrobot.eventbus.EventBus

/**
 * Handles clicks for one settings list. viewModel is nullable, and every device read and write
 * goes through safe calls. With a null viewModel those calls do nothing, and cameraAboutSystem
 * sees a null device type, so neither of its branches runs.
 */
class SettingListItemClickListenerImpl constructor(
    val context: Context,
    val cleanAdapter: CleanAdapter,
    val viewModel: SettingListModel?
) : SettingListItemClickListener {
    /**
     * Row highlighted in the currently open bottom menu, where -1 means no row is preselected.
     * Each picker handler sets it from the cached device value before showing the menu, and the
     * select listener replaces it with the tapped index.
     */
    private var selectMenuIndex = 0
    /**
     * When true, both picker handlers build a sample ParamData locally instead of reading the
     * device cache, so the menus can be shown without a device.
     */
    private var DEBUG = false


    /**
     * Only the ids listed here act; any other id falls through to Unit. The result is delivered
     * through side effects only: a dialog, an activity, a tip or a device write.
     */
    override fun onItemClick(data: SettingListItem, position: Int) {
        when (data.itemId) {
            ID_VIDEO_RESOLUTION -> {
                //视频分辨率
                handlerBottomStringArray(
                    "181c",
                    "8007",
                    R.string.st_item_video_resolution_title,
                    SETTING_EVENT_VIDEO_RESOLUTION
                )
            }
            ID_VIDEO_RATE -> {
                //视频码率
                handlerBottomIntStep(
                    "181c",
                    "8008"
                )
            }
            // Renaming is offered only for C4702; a tap on other device types does nothing. The
            // current name is taken from the row's subtitle and passed as EXTRA_DEVICE_NAME.
            ID_ITEM_CAMERA_ABOUT_NAME -> {
                //设备名称
                if (viewModel?.deviceOption?.deviceType == DeviceType.C4702) {
                    context.startActivity(
                        Intent(context, SettingDeviceRenameActivity::class.java).apply {
                            putExtra("EXTRA_DEVICE_NAME", data.subTitle)
                        }
                    )
                }
            }
            // The model, SN, memory and storage rows are display-only, so a tap on them has no
            // action.
            ID_ITEM_CAMERA_ABOUT_MODEL -> {
            }
            ID_ITEM_CAMERA_ABOUT_SN -> {
            }
            ID_ITEM_CAMERA_ABOUT_MEMORY -> {
            }
            ID_ITEM_CAMERA_ABOUT_STORAGE -> {
            }
            ID_ITEM_CAMERA_ABOUT_SYSTEM -> {
                //摄像头版本
                context.startActivity(Intent(context, CameraVersionActivity::class.java))
            }
            ID_ITEM_CAMERA_SYSTEM_VERSION -> {
                cameraAboutSystem()
            }
            // The IQ path runs only when CameraCompat reports IQ upgrade support; otherwise the
            // compatibility tip is shown and no device read happens.
            ID_ITEM_CAMERA_IQ_VERSION -> {
                if (CameraCompat.isSupportUpgradeIQ()) {
                    cameraAboutSystem(true)
                } else {
                    CameraCompat.showCompatTip()
                }
            }
            // Asynchronous read whose current field is expected to hold DeviceAddressInfo JSON.
            ID_ITEM_CAMERA_ABOUT_STATUS -> {
                //设备信息
                viewModel?.deviceOption?.readAsync(
                    "18aa",
                    "9004",
                    object : IDeviceOptionListener {
                        override fun onSuccess(data: ParamData) {
                            HLog.i(TAG, "onReadSuccess: $data")
                            // An empty current or a JSON parse failure yields null, and
                            // gotoDeviceStatus is still called with it, so the status page opens
                            // in every success case.
                            val deviceAddressInfo: DeviceAddressInfo? =
                                if (!data.current.isNullOrEmpty()) {
                                    try {
                                        GsonHelper.fromJson(
                                            data.current,
                                            DeviceAddressInfo::class.java
                                        )
                                    } catch (e: Exception) {
                                        null
                                    }
                                } else {
                                    null
                                }
                            SettingJump.gotoDeviceStatus(context, deviceAddressInfo)
                        }

                        // A failed read shows the st_write_failed tip and does not open the status
                        // page.
                        override fun onFailed(errorCode: Int, errorMsg: String) {
                            PopTip.show(R.string.st_write_failed)
                        }

                        override fun onMultiSuccess(dataList: List<ParamData>) {
                        }
                    })
            }
            ID_ITEM_CAMERA_ABOUT_LEGAL -> {
                //法律条款
                SettingJump.gotoLegal(context)
            }
            // The trailing comma after a single when condition is accepted by Kotlin and changes
            // nothing.
            ID_ITEM_USER_PROTOCOL,
            -> {
                PrivateProtocolJump.gotoUserAgreement()
            }
            ID_ITEM_SERVICE_PROTOCOL,
            -> {
                PrivateProtocolJump.gotoPrivatePolicy()
            }
            ID_ITEM_CAMERA_ABOUT_RESET,
            -> {
                SettingJump.gotoDeviceReset(context)
            }
            else -> {
                Unit
            }
        }
    }

    /**
     * Result callback for checkC4702OtaVersionInner. type carries the VersionInfo.type of the
     * entry that was checked; errors raised before any entry exists use the default 0.
     */
    interface ICheckVersionListener {
        fun onSuccess(hasNewVersion: Boolean, type: Int = 0)
        fun onError(error: Int, msg: String, type: Int = 0)
    }

    /**
     * Only C4701 and C4702 are handled, and isIq matters only on the C4702 path, where it picks
     * the IQ version and request code 1002.
     */
    private fun cameraAboutSystem(isIq: Boolean = false) {
        val deviceType = viewModel?.deviceOption?.deviceType
        if (deviceType == DeviceType.C4701) {
            // For C4701 the version info is read once, and the decision comes only from
            // UpgradeInfo.update. A value of 1 shows the new-version tip; anything else, including
            // empty data or a parse failure, shows the up-to-date tip.
            viewModel!!.deviceOption?.readAsync(
                "18aa",
                "9002",
                object : IDeviceOptionListener {
                    override fun onSuccess(data: ParamData) {
                        val upgradeInfo: UpgradeInfo? =
                            if (data.value.isNotEmpty()) {
                                try {
                                    GsonHelper.fromJson(
                                        data.value,
                                        UpgradeInfo::class.java
                                    )
                                } catch (e: Exception) {
                                    HLog.w(TAG, "UpgradeInfo from json:", e)
                                    null
                                }
                            } else {
                                null
                            }

                        if (upgradeInfo?.update == 1) {
                            PopTip.show(R.string.st_version_has_new_4701)
                        } else {
                            PopTip.show(R.string.st_version_is_new)
                        }

                    }

                    override fun onFailed(errorCode: Int, errorMsg: String) {

                    }

                    override fun onMultiSuccess(dataList: List<ParamData>) {
                    }
                })
        } else if (deviceType == DeviceType.C4702) {
            // Falls back to an empty string when no address is known. The same value keys the
            // local version lookups and is passed to SettingOtaActivity.
            val deviceMac = viewModel!!.deviceOption?.momaDevice?.deviceInfo?.address ?: ""
            // The request code tells SettingOtaActivity which kind of upgrade was requested: 1002
            // for IQ, 1001 for system firmware.
            val requestCode = if (isIq) 1002 else 1001
            // Checks are tried in a fixed order: device OTA state, then the local version record,
            // then the network. Each hit opens the OTA screen and returns, so later checks are
            // skipped.
            viewModel.deviceOption?.readAsync(
                "18aa",
                "9a00",
                object : IDeviceOptionListener {
                    override fun onSuccess(data: ParamData) {
                        if (data.current.isNotEmpty()) {
                            // parseOtaResponse returns a pair. When its first element equals
                            // OtaStep.Default.value, the OTA screen opens at once without any
                            // version check.
                            val info = OtaC4702Manager.parseOtaResponse(data.current)
                            HLog.i(TAG, "cameraAboutSystem: showOtaUpgradingDialog,$info")
                            if (info.first == OtaStep.Default.value) {
                                SettingOtaActivity.go(context, deviceMac, requestCode)
                                return
                            }
                        }
                        // The local lookup is chosen by isIq, so an IQ tap never reacts to a
                        // locally known firmware version, and a system tap never reacts to a
                        // locally known IQ version.
                        if (isIq) {
                            if (OtaC4702Manager.hasNewIqVersionByLocal(deviceMac)) {
                                HLog.i(TAG, "cameraAboutSystem: hasNewIqVersionByLocal")
                                SettingOtaActivity.go(context, deviceMac, requestCode)
                                return
                            }
                        } else {
                            if (OtaC4702Manager.hasNerVersionByLocal(deviceMac)) {
                                HLog.i(TAG, "cameraAboutSystem: hasNerVersionByLocal")
                                SettingOtaActivity.go(context, deviceMac, requestCode)
                                return
                            }
                        }
                        // The network check is started only when connected; otherwise a tip is
                        // shown and no loading dialog appears.
                        if (!NetworkUtils.isConnected()) {
                            PopTip.show(R.string.st_net_error)
                            return
                        }
                        HLog.i(TAG, "cameraAboutSystem: checkC4702OtaVersionInner")
                        // The loading dialog stays up across the chained reads and the network
                        // call. It is dismissed in onSuccess, and in onError for every code except
                        // -99.
                        viewModel.loadingDialog?.show()
                        checkC4702OtaVersionInner(
                            context,
                            viewModel.deviceOption,
                            deviceMac,
                            isIq,
                            object : ICheckVersionListener {
                                override fun onSuccess(hasNewVersion: Boolean, type: Int) {
                                    viewModel.loadingDialog?.dismiss()
                                    if (hasNewVersion) {
                                        SettingOtaActivity.go(context, deviceMac, requestCode)
                                    } else {
                                        PopTip.show(R.string.st_version_is_new)
                                    }

                                }

                                override fun onError(error: Int, msg: String, type: Int) {
                                    // An error code of -99 is passed over here: the dialog is not
                                    // dismissed and no tip is shown.
                                    if (error != -99) {
                                        viewModel.loadingDialog?.dismiss()
                                        PopTip.show(msg)
                                    }
                                }

                            })

                    }

                    // A failed OTA state read dismisses the dialog and shows the write-failed tip.
                    override fun onFailed(errorCode: Int, errorMsg: String) {
                        viewModel.loadingDialog?.dismiss()
                        PopTip.show(R.string.st_write_failed)
                    }

                    override fun onMultiSuccess(dataList: List<ParamData>) {
                    }
                })

        }
    }

    /**
     * Runs two sequential reads, the version info and then the value logged as the SN, and then
     * one network check for each VersionInfo entry built. The list holds at most one entry: the IQ
     * entry when isIq is set and IQ upgrades are supported, otherwise the system firmware entry.
     * The result reaches checkVersionListener exactly once per entry, or once through the
     * empty-list or failure paths.
     */
    private fun checkC4702OtaVersionInner(
        context: Context,
        deviceOptionService: IDeviceOptionService?,
        deviceMac: String,
        isIq: Boolean = false,
        checkVersionListener: ICheckVersionListener
    ) {
        deviceOptionService?.readAsync(
            "18aa",
            "9002",
            object : IDeviceOptionListener {
                override fun onSuccess(data: ParamData) {
                    HLog.i(TAG, "read version success:$data")
                    // fromJson can yield null. The code then falls back to 0 and the name to an
                    // empty string.
                    val upgradeInfo = UpgradeInfo.fromJson(data.value)
                    val versionCode = upgradeInfo?.versionCode ?: 0
                    val versionName = upgradeInfo?.version ?: ""
                    // The firmware version is recorded in CameraCompat before the IQ branch. Every
                    // successful read therefore updates it, even when the IQ version is the one
                    // being checked.
                    CameraCompat.setVersion(versionCode, versionName)
                    val versionNameN: MutableList<VersionInfo> = mutableListOf()
                    // If isIq is true but CameraCompat reports no IQ support, the else branch runs
                    // and the system firmware is checked instead.
                    if (isIq && CameraCompat.isSupportUpgradeIQ()) {
                        val iqVersionCode = upgradeInfo?.iqVersionCode ?: 0
                        if (iqVersionCode > 0) {
                            val iqVersionName = upgradeInfo?.iqVersion ?: ""
                            versionNameN.add(
                                VersionInfo(
                                    iqVersionCode, iqVersionName, "C4702.IQ",
                                    1
                                )
                            )
                        }
                    } else {
                        // A code of 0 adds no entry. For example, an UpgradeInfo without
                        // versionCode gives 0, the list stays empty, and the else branch further
                        // down reports success.
                        if (versionCode > 0) {
                            versionNameN.add(
                                VersionInfo(
                                    versionCode, versionName, "C4702",
                                )
                            )
                        }
                    }
                    // The second read runs only when there is something to check, so an empty list
                    // never reaches the network.
                    if (versionNameN.isNotEmpty()) {
                        deviceOptionService.readAsync(
                            "18aa",
                            "2a25",
                            object : IDeviceOptionListener {
                                // snData.current is passed to each network check along with the
                                // entry's code, name, model and IQ flag.
                                override fun onSuccess(snData: ParamData) {
                                    HLog.i(TAG, "read sn success:$snData")
                                    versionNameN.forEach { version ->
                                        OtaC4702Manager.checkDeviceVersionByNet(
                                            deviceMac,
                                            version.versionCode,
                                            version.version,
                                            version.model,
                                            snData.current,
                                            version.isIq(),
                                            object : IOtaCheckListener {
                                                override fun onSuccess(
                                                    hasNewVersion: Boolean,
                                                    versionCode: Int
                                                ) {
                                                    HLog.i(
                                                        TAG, "checkDeviceVersion onSuccess:${deviceMac}" +
                                                                " ${hasNewVersion},$versionCode"
                                                    )
                                                    // Forwards the network answer with the entry's type,
                                                    // so the caller can tell which kind of version was
                                                    // checked.
                                                    checkVersionListener.onSuccess(
                                                        hasNewVersion,
                                                        version.type
                                                    )
                                                }

                                                override fun onError(errCode: Int, errMsg: String?) {
                                                    HLog.w(
                                                        TAG, "checkDeviceVersion onError:$deviceMac" +
                                                                " $errCode,$errMsg"
                                                    )
                                                    // The network error message is replaced with the
                                                    // localized st_load_data_failed text, and the error
                                                    // code is kept.
                                                    checkVersionListener.onError(
                                                        errCode,
                                                        context.getString(R.string.st_load_data_failed),
                                                        version.type
                                                    )
                                                }

                                            })
                                    }

                                }

                                // A failed second read reports through onError with the default
                                // type 0 and the write-failed text.
                                override fun onFailed(errorCode: Int, errorMsg: String) {
                                    checkVersionListener.onError(
                                        errorCode,
                                        context.getString(R.string.st_write_failed)
                                    )
                                }

                                override fun onMultiSuccess(dataList: List<ParamData>) {
                                }
                            })

                    } else {
                        HLog.w(TAG, "checkDeviceVersion versionCode is null,$upgradeInfo")
                        // A version code of 0 is reported as hasNewVersion true, so
                        // cameraAboutSystem opens the OTA screen rather than showing the
                        // up-to-date tip.
                        checkVersionListener.onSuccess(true)
                    }

                }

                // A failed version read ends the chain here; no second read and no network check
                // follow.
                override fun onFailed(errorCode: Int, errorMsg: String) {
                    checkVersionListener.onError(
                        errorCode,
                        context.getString(R.string.st_write_failed)
                    )
                }

                override fun onMultiSuccess(dataList: List<ParamData>) {
                }
            })
    }


    /**
     * 字符串数组（下拉框）
     */
    private fun handlerBottomStringArray(
        serviceUuid: String,
        characteristicUuid: String,
        @StringRes titleId: Int,
        eventId: Int
    ) {
        // readCache returns synchronously, so the menu is built from the last cached value and not
        // from a fresh device read.
        val characteristicInfo: ParamData? = if (!DEBUG) {
            viewModel?.deviceOption?.readCache(serviceUuid, characteristicUuid)
        } else {
            val cctArrayStringInfo = CctArrayStringInfo().apply {
                param = if (characteristicUuid == "900f") {
                    arrayOf(
                        "50Hz",
                        "60Hz"
                    )
                } else {
                    arrayOf(
                        "1080P60",
                        "1080P50",
                        "1080P30",
                        "1080P25",
                        "720P60",
                        "720P50",
                        "720P30",
                    )
                }
                curValue = "0"
            }
            ParamData(
                "0",
                false,
                characteristicUuid,
                GsonHelper.toJson(cctArrayStringInfo)
            )
        }
        // With no cached value the tap is ignored and no menu is shown.
        if (characteristicInfo?.value == null) {
            HLog.i(TAG, "onItemClick:characteristicInfo?.descriptor == null")
            return
        }
        // The value is JSON of CctArrayStringInfo. Its param array becomes the menu rows, and a
        // parse failure gives null.
        val descInfo =
            try {
                GsonHelper.fromJson(
                    characteristicInfo.value, CctArrayStringInfo::class.java
                )
            } catch (e: Exception) {
                HLog.w(TAG, "onItemClick:", e)
                null
            }
        val rateArrays = descInfo?.param
        // Without options there is nothing to show, so the selection is reset to -1 and the method
        // returns.
        if (rateArrays.isNullOrEmpty()) {
            selectMenuIndex = -1
            HLog.i(TAG, "onItemClick: descInfo?.param.isNullOrEmpty()")
            return
        }
        try {
            // current holds the selected index as text. For example, "3" with seven options
            // preselects row 3, while "7", "-1" or non-numeric text leaves no row selected.
            val intValue = characteristicInfo.current.toInt()
            selectMenuIndex =
                if (intValue < 0 || intValue >= rateArrays.size) -1 else intValue
        } catch (e: Exception) {
            selectMenuIndex = -1
            HLog.w(TAG, "characteristicInfo.current.toInt()", e)
        }
        // The title goes into the message area with left-aligned 18sp text in the sub color, over
        // a translucent black mask.
        var bottomMenu = BottomMenu
            .show(rateArrays)
            .setMaskColor(Color.parseColor("#cc000000"))
            .setMessageTextInfo(
                TextInfo()
                    .setFontSize(18)
                    .setFontColor(context.resources.getColor(com.syralix.common.R.color.sub_color))
                    .setGravity(Gravity.LEFT)
            )
            .setMessage(titleId)
            .setOnMenuItemClickListener(object : OnMenuItemSelectListener<BottomMenu>() {
                override fun onOneItemSelect(
                    dialog: BottomMenu?, text: CharSequence?, index: Int, select: Boolean
                ) {
                    // The written value is the tapped index as text, for example "2", not the
                    // option label. The 1 passed to write is forwarded unchanged.
                    selectMenuIndex = index
                    super.onOneItemSelect(dialog, text, index, select)
                    viewModel?.deviceOption?.write(
                        serviceUuid,
                        characteristicUuid,
                        selectMenuIndex.toString(),
                        1,
                        object : IDeviceOptionListener {
                            override fun onSuccess(data: ParamData) {
                                // Listeners receive the option label for the tapped index, for
                                // example the third entry of param when index is 2. The dialog
                                // closes on both success and failure.
                                EventBus.getDefault().post(SettingEvent(eventId).also {
                                    it.any = rateArrays[index]
                                })
                                PopTip.show(R.string.st_write_success)
                                dialog?.dismiss()
                            }

                            override fun onFailed(errorCode: Int, errorMsg: String) {
                                PopTip.show(R.string.st_write_failed)
                                dialog?.dismiss()
                            }

                            override fun onMultiSuccess(dataList: List<ParamData>) {
                            }
                        })
                }
            })
            .setSelection(selectMenuIndex)
        // Replaces the menu's bottom area with a layout whose cancel button closes the dialog. The
        // !! requires that layout to contain st_bottom_menu_cancel.
        bottomMenu.setCustomView(
            object : OnBindView<BottomDialog?>(R.layout.st_bottom_menu_resolution) {
                override fun onBind(dialog: BottomDialog?, v: View?) {
                    v ?: return
                    val cancelBtn: Button = v.findViewById<Button>(R.id.st_bottom_menu_cancel)!!
                    cancelBtn.setOnClickListener {
                        dialog?.dismiss()
                    }
                }
            })
    }

    /**
     * 码率选择（预设档位或手动输入）
     */
    private fun handlerBottomIntStep(serviceUuid: String, characteristicUuid: String) {
        // Reads the bitrate characteristic from cache, or in DEBUG mode uses a sample with a range
        // of 2 to 20 and a current value of 5.
        val characteristicInfo: ParamData? = if (!DEBUG) {
            viewModel?.deviceOption?.readCache(serviceUuid, characteristicUuid)
        } else {
            val cctStepIntInfo = CctStepIntInfo().apply {
                max = 20
                min = 2
                step = 1
                curValue = "5"
            }
            ParamData(
                "5", false, characteristicUuid,
                GsonHelper.toJson(cctStepIntInfo)
            )
        }
        // With no cached value the tap is ignored and no menu is shown.
        if (characteristicInfo?.value == null) {
            HLog.i(TAG, "onItemClick:characteristicInfo?.descriptor == null")
            return
        }

        val descInfo =
            try {
                GsonHelper.fromJson(
                    characteristicInfo.value, CctStepIntInfo::class.java
                )
            } catch (e: Exception) {
                HLog.w(TAG, "onItemClick:", e)
                null
            }
        // Without parsed limits the range defaults to 2..20. The range bounds manual input and
        // supplies the fallback write value.
        val min = descInfo?.min ?: 2
        val max = descInfo?.max ?: 20
        // Preset rows in the order 20, 10, 5. The index mapping below and the one in
        // onOneItemSelect both depend on this order.
        val rateArrays = arrayOf(
            context.getString(R.string.st_rate_array_20),
            context.getString(R.string.st_rate_array_10),
            context.getString(R.string.st_rate_array_5)
        )
        // curValue stays -1 when current is not numeric, and the input box is then not prefilled
        // as long as min is above -1.
        var curValue = -1
        try {
            curValue = characteristicInfo.current.toInt()
            // Maps the current bitrate to a preset row, for example "10" to row 1. Other values
            // leave no row selected and may be prefilled in the input box.
            selectMenuIndex = when (curValue) {
                5 -> 2
                10 -> 1
                20 -> 0
                else -> -1
            }
        } catch (e: Exception) {
            selectMenuIndex = -1
            HLog.w(TAG, "characteristicInfo.value.toInt()", e)
        }
        var bottomMenu = BottomMenu
            .show(rateArrays)
            .setMaskColor(Color.parseColor("#cc000000"))
            .setTitle(R.string.st_item_video_rate_title)
            .setTitleTextInfo(
                TextInfo()
                    .setFontSize(18)
                    .setFontColor(context.resources.getColor(com.syralix.common.R.color.sub_color))
                    .setGravity(Gravity.LEFT)
            )
            .setOnMenuItemClickListener(object : OnMenuItemSelectListener<BottomMenu>() {
                override fun onOneItemSelect(
                    dialog: BottomMenu?, text: CharSequence?, index: Int, select: Boolean
                ) {
                    selectMenuIndex = index
                    super.onOneItemSelect(dialog, text, index, select)
                    // The reverse of the mapping above: row 0 writes 20, row 1 writes 10, row 2
                    // writes 5, and any other index writes min.
                    val rateValue = when (index) {
                        0 -> 20
                        1 -> 10
                        2 -> 5
                        else -> min
                    }
                    viewModel?.deviceOption?.write(
                        serviceUuid,
                        characteristicUuid,
                        rateValue.toString(),
                        1,
                        object : IDeviceOptionListener {
                            override fun onSuccess(data: ParamData) {
                                // Listeners receive a display string such as "10 Mbps" built from
                                // the written value.
                                EventBus.getDefault().post(SettingEvent(SETTING_EVENT_RATE).also {
                                    it.any = "${rateValue} Mbps"
                                })
                                PopTip.show(R.string.st_write_success)
                                dialog?.dismiss()
                            }

                            override fun onFailed(errorCode: Int, errorMsg: String) {
                                PopTip.show(R.string.st_write_failed)
                                dialog?.dismiss()
                            }

                            override fun onMultiSuccess(dataList: List<ParamData>) {
                            }
                        })
                }
            })
            .setSelection(selectMenuIndex)

        // The custom layout adds free input, so a bitrate outside the three presets can be set
        // within min..max.
        bottomMenu.setCustomView(
            object : OnBindView<BottomDialog?>(R.layout.st_bottom_menu_input) {
                override fun onBind(dialog: BottomDialog?, v: View?) {
                    v ?: return
                    val edit: EditText = v.findViewById<EditText>(R.id.st_bottom_menu_et)!!
                    val okBtn: Button = v.findViewById<Button>(R.id.st_bottom_menu_ok)!!
                    // Prefills only custom values. With a range of 2..20, a current value of 8 is
                    // shown in the box, while 10 is not, because it already appears as the
                    // selected preset.
                    if (curValue in min..max && curValue != 5 && curValue != 10 && curValue != 20) {
                        edit.setText("$curValue")
                    }
                    // The hint format takes min and max in that order, for example the range 2 to
                    // 20.
                    val hint = String.format(
                        context.resources.getString(R.string.st_bottom_menu_dialog_hint_rate),
                        min, max
                    )
                    edit.hint = hint
                    okBtn.setOnClickListener {
                        val input = edit.text?.toString()
                        // Empty input shows a centered tip and keeps the dialog open.
                        if (input.isNullOrEmpty()) {
                            showCenterMessage(context.resources.getString(R.string.st_bottom_menu_dialog_hint_rate_value_empty))
                            return@setOnClickListener
                        }
                        // Non-numeric input becomes -1, which the range check rejects whenever min
                        // is above -1.
                        val valueInt = try {
                            input.toInt()
                        } catch (e: Exception) {
                            -1
                        }
                        // With the default range 2..20, an input of 25 or 1 shows the range tip
                        // and nothing is written.
                        if (valueInt < min || valueInt > max) {
                            showCenterMessage(
                                String.format(
                                    context.resources.getString(R.string.st_bottom_menu_dialog_hint_rate_value_error),
                                    min, max
                                )
                            )
                            return@setOnClickListener
                        }
                        // The typed text is written as entered, while the event text uses the
                        // parsed number.
                        viewModel?.deviceOption?.write(
                            serviceUuid,
                            characteristicUuid,
                            input,
                            1,
                            object : IDeviceOptionListener {
                                override fun onSuccess(data: ParamData) {
                                    EventBus.getDefault()
                                        .post(SettingEvent(SETTING_EVENT_RATE).also {
                                            it.any = "${valueInt} Mbps"
                                        })
                                    PopTip.show(R.string.st_write_success)
                                    dialog?.dismiss()
                                }

                                override fun onFailed(errorCode: Int, errorMsg: String) {
                                    PopTip.show(R.string.st_write_failed)
                                    dialog?.dismiss()
                                }

                                override fun onMultiSuccess(dataList: List<ParamData>) {
                                }
                            })
                    }
                    // The !! calls in this binder require the input layout to contain the edit
                    // box, OK and cancel ids.
                    val cancelBtn: Button = v.findViewById<Button>(R.id.st_bottom_menu_cancel)!!
                    cancelBtn.setOnClickListener {
                        dialog?.dismiss()
                    }
                }
            })
    }

    /**
     * Shows a centered PopTip. The input dialog uses it for validation messages so they appear
     * without closing the sheet.
     */
    fun showCenterMessage(message: String) {
        PopTip.build()
            .setAlign(DialogXStyle.PopTipSettings.ALIGN.CENTER)
            .setMessage(message)
            .show()
    }

    companion object {
        /**
         * Log tag shared by every HLog call in this class.
         */
        private const val TAG = "Setting-TAG"
    }
}
