/*
 * Builds settings screens for a connected device and opens them. Most entry points describe a
 * screen as a SettingListInfo made with SettingListInfo.Builder and hand it to go, which sends it
 * in an Intent extra to SettingListActivity. Subtitles are read from
 * deviceOptionService.readCache, keyed by a service prefix and a characteristic prefix, at the
 * moment the method runs, so each screen shows the values returned then. The reset, audio, RTSP
 * and anti-flicker entries start their own activities directly. A null context makes go and
 * gotoDeviceReset log a warning, while gotoAudio, gotoRtspSetting and gotoAntiFlicker return
 * without logging.
 */
package com.syralix.setting.inner

import android.content.Context
import android.content.Intent

import com.syralix.common.utils.GsonHelper
import com.syralix.common.utils.dpToPx
import com.syralix.hlog.HLog
import com.syralix.protocol.array.CctArrayStringInfo
import com.syralix.protocol.device.DeviceType
import com.syralix.protocol.option.IDeviceOptionService
import com.syralix.protocol.wifi.ParamData
import com.syralix.setting.R
import com.syralix.setting.model.DeviceAddressInfo
import com.syralix.setting.model.UpgradeInfo
import com.syralix.setting.reddot.RedDotManager
import com.syralix.setting.rtsp.SettingRtspUrlActivity

object SettingJump {
    /**
     * TAG is both the log tag and the prefix of the extra key, so the key is
     * "Setting-TAG.PARAM_SETTING_LIST_INFO"; changing TAG changes the key that the receiving
     * activity must use.
     */
    const val TAG = "Setting-TAG"
    const val PARAM_SETTING_LIST_INFO = "$TAG.PARAM_SETTING_LIST_INFO"

    /**
     * Only this method starts SettingListActivity, passing the whole screen description through
     * the Intent. That requires SettingListInfo to be a type putExtra accepts, such as Parcelable
     * or Serializable. With a null context the screen is dropped after a warning.
     */
    internal fun go(context: Context?, settingListInfo: SettingListInfo) {
        if (context != null) {
            val intent = Intent(context, SettingListActivity::class.java)
            intent.putExtra(PARAM_SETTING_LIST_INFO, settingListInfo)
            context.startActivity(intent)
        } else {
            HLog.w(TAG, "go: context is null")
        }
    }

    fun gotoVideoSetting(
        context: Context?,
        deviceOptionService: IDeviceOptionService?,
    ) {

        // The resolution subtitle is the option picked by the "current" index of the 181c/8007
        // entry, or an empty subtitle when the cache holds no valid choice.
        val resolutionString = getArrayString(deviceOptionService, "181c", "8007")

        val listInfo = SettingListInfo.Builder
            .create()
            .title(R.string.st_title_video)
            .showBack(true)
            .addItem(
                SettingListItem(
                    title = R.string.st_item_video_resolution_title,
                    icon = R.drawable.st_item_video_resolution_icon,
                    itemId = ID_VIDEO_RESOLUTION,
                    subTitle = resolutionString
                )
            )
            .build()
        go(context, listInfo)
    }

    /**
     * Returns the option selected by the cached "current" index, or "" if there is none.
     */
    private fun getArrayString(
        deviceOptionService: IDeviceOptionService?,
        serviceUuidPrefix: String,
        characteristicUuidPrefix: String
    ): String {
        val paramJson =
            deviceOptionService?.readCache(
                serviceUuidPrefix,
                characteristicUuidPrefix
            )
        // value holds the JSON list of options, while current (read below) holds the selected
        // index as text.
        val currentValue = paramJson?.value
        // A JSON parse failure is logged and treated like a missing value, so the method still
        // returns the empty string instead of throwing.
        val cctArrayStringInfo =
            if (currentValue != null) {
                try {
                    GsonHelper.fromJson(
                        currentValue,
                        CctArrayStringInfo::class.java
                    )
                } catch (e: Exception) {
                    HLog.w(TAG, "onItemClick:", e)
                    null
                }
            } else {
                null
            }
        val options = cctArrayStringInfo?.param
        // The lookup runs only when at least one option was parsed. For example, param ["720P",
        // "1080P"] with current "1" returns "1080P". With current "5", null or "abc", index ends
        // up -1 or out of range and the result is "".
        if (!options.isNullOrEmpty()) {
            var index = -1
            if (paramJson != null) {
                try {
                    // toInt throws NumberFormatException on non-numeric text; the catch swallows
                    // it and leaves index at -1, which the range check below rejects.
                    index = paramJson.current?.toInt() ?: -1
                } catch (e: Exception) {
                }
            }
            if (index in options.indices) {
                return options[index]
            }
        }
        return ""
    }

    fun gotoCameraAboutSetting(
        context: Context?,
        deviceOptionService: IDeviceOptionService?
    ) {
        // dpToPx is called on the nullable context and truncated to whole pixels; these margins
        // inset every row from the screen edges.
        val margin16 = context.dpToPx(16).toInt()
        val margin8 = context.dpToPx(8).toInt()

        val deviceInfoParamJson: ParamData? =
            deviceOptionService?.readCache("18aa", "9002")
        var deviceInfo: UpgradeInfo? = null
        // The 18aa/9002 value is parsed as UpgradeInfo. A parse error is logged and leaves
        // deviceInfo null.
        val paramString = deviceInfoParamJson?.value
        if (paramString != null) {
            try {
                deviceInfo = GsonHelper.fromJson(
                    paramString,
                    UpgradeInfo::class.java
                )
            } catch (e: Exception) {
                HLog.w(TAG, "UpgradeInfo from json:", e)
            }
        }
        // This stays a Builder, not a built SettingListInfo, because a row is added conditionally
        // below. Rows form rounded cards: a round_top background opens a card, a round_bottom
        // background closes it, divider separates rows inside a card, and marginBottom = margin8
        // leaves a gap after a card. The first card is name, model and serial number. Each
        // subtitle is the current field of its 18aa entry, or null when the service or the entry
        // is missing.
        val listInfo = SettingListInfo.Builder
            .create()
            .title(R.string.st_title_camera_about)
            .showBack(true)
            .addItem(
                SettingListItem(
                    title = R.string.st_item_camera_about_name_title,
                    itemId = ID_ITEM_CAMERA_ABOUT_NAME,
                    subTitle = deviceOptionService?.readCache("18aa", "2a00")?.current,
                    icon = R.drawable.st_item_camera_about_name_icon,
                    bgRes = com.syralix.common.R.drawable.common_item_bg_round_top,
                    divider = true,
                    rightArrow = deviceOptionService?.deviceType == DeviceType.C4702,
                    marginStart = margin16,
                    marginEnd = margin16
                )
            )
            .addItem(
                SettingListItem(
                    title = R.string.st_item_camera_about_model_title,
                    itemId = ID_ITEM_CAMERA_ABOUT_MODEL,
                    subTitle = deviceOptionService?.readCache("18aa", "2a24")?.current,
                    icon = R.drawable.st_item_camera_about_model_icon,
                    divider = true,
                    rightArrow = false,
                    marginStart = margin16,
                    marginEnd = margin16
                )
            )
            .addItem(
                SettingListItem(
                    title = R.string.st_item_camera_about_sn_title,
                    itemId = ID_ITEM_CAMERA_ABOUT_SN,
                    subTitle = deviceOptionService?.readCache("18aa", "2a25")?.current,
                    icon = R.drawable.st_item_camera_about_sn_icon,
                    bgRes = com.syralix.common.R.drawable.common_item_bg_round_bottom,
                    rightArrow = false,
                    marginStart = margin16,
                    marginEnd = margin16,
                    marginBottom = margin8
                )
            )
            .addItem(
                SettingListItem(
                    title = R.string.st_item_camera_about_memory_title,
                    itemId = ID_ITEM_CAMERA_ABOUT_MEMORY,
                    subTitle = deviceOptionService?.readCache("18aa", "9000")?.current,
                    icon = R.drawable.st_item_camera_about_memory_icon,
                    bgRes = com.syralix.common.R.drawable.common_item_bg_round_top,
                    divider = true,
                    rightArrow = false,
                    marginStart = margin16,
                    marginEnd = margin16
                )
            )
        // The storage row is left out for C4702 devices. A null service is not equal to C4702, so
        // the row is kept then. For C4702 the second card is just memory followed by system.
        if (deviceOptionService?.deviceType != DeviceType.C4702) {
            // The return value of addItem is ignored here, so this relies on addItem changing the
            // builder in place rather than returning a copy.
            listInfo.addItem(
                SettingListItem(
                    title = R.string.st_item_camera_about_storage_title,
                    itemId = ID_ITEM_CAMERA_ABOUT_STORAGE,
                    subTitle = deviceOptionService?.readCache("18aa", "9001")?.current,
                    icon = R.drawable.st_item_camera_about_storage_icon,
                    divider = true,
                    rightArrow = false,
                    marginStart = margin16,
                    marginEnd = margin16
                )
            )
        }
        listInfo
            .addItem(
                SettingListItem(
                    title = R.string.st_item_camera_about_system_title,
                    itemId = ID_ITEM_CAMERA_ABOUT_SYSTEM,
                    icon = R.drawable.st_item_camera_about_system_icon,
                    bgRes = com.syralix.common.R.drawable.common_item_bg_round_bottom,
                    divider = false,
                    marginStart = margin16,
                    marginEnd = margin16,
                    marginBottom = margin8,
                    redDot = RedDotManager.deviceUpgradeRedDot(deviceOptionService?.momaDevice?.deviceInfo?.address ?: "")
                )
            )
            .addItem(
                SettingListItem(
                    title = R.string.st_item_camera_about_status_title,
                    itemId = ID_ITEM_CAMERA_ABOUT_STATUS,
                    icon = R.drawable.st_item_camera_about_status_icon,
                    bgRes = com.syralix.common.R.drawable.common_item_bg_round_top,
                    divider = true,
                    marginStart = margin16,
                    marginEnd = margin16
                )
            )
            .addItem(
                SettingListItem(
                    title = R.string.st_item_camera_about_reset_title,
                    itemId = ID_ITEM_CAMERA_ABOUT_RESET,
                    icon = R.drawable.st_item_camera_about_reset_icon,
                    bgRes = com.syralix.common.R.drawable.common_item_bg_round_bottom,
                    divider = false,
                    marginStart = margin16,
                    marginEnd = margin16
                )
            )

        // build is called only after every conditional row has been added, so the storage row is
        // included when its condition holds.
        go(context, listInfo.build())
    }

    /**
     * 设备-》关于-》恢复出厂设置
     */
    fun gotoDeviceReset(context: Context?) {
        if (context != null) {
            val intent = Intent(context, SettingResetDeviceActivity::class.java)
            context.startActivity(intent)
        } else {
            // The warning text says "go" although this method starts SettingResetDeviceActivity
            // itself.
            HLog.w(TAG, "go: context is null")
        }
    }

    /**
     * 设备-》关于-》设备状态
     */
    fun gotoDeviceStatus(
        context: Context?,
        deviceAddressInfo: DeviceAddressInfo?
    ) {
        val margin16 = context.dpToPx(16).toInt()
        // Rows with no known value show this placeholder text. It is empty only when context is
        // null, and then go starts nothing anyway.
        val defaultInfo = context?.getString(R.string.st_item_status_unable) ?: ""
        // The four address rows form one card, opened by round_top on IP and closed by
        // round_bottom on start time. A null deviceAddressInfo gives the placeholder on every row.
        val listInfo = SettingListInfo.Builder
            .create()
            .title(R.string.st_title_status)
            .showBack(true)
            .addItem(
                SettingListItem(
                    title = R.string.st_item_status_ip,
                    itemId = ID_ITEM_STATUS_IP,
                    subTitle = deviceAddressInfo?.ipAddress ?: defaultInfo,
                    bgRes = com.syralix.common.R.drawable.common_item_bg_round_top,
                    divider = true,
                    rightArrow = false,
                    marginStart = margin16,
                    marginEnd = margin16
                )
            )
            .addItem(
                SettingListItem(
                    title = R.string.st_item_status_mac,
                    itemId = ID_ITEM_STATUS_MAC,
                    subTitle = deviceAddressInfo?.macAddress ?: defaultInfo,
                    divider = true,
                    rightArrow = false,
                    marginStart = margin16,
                    marginEnd = margin16
                )
            )
            .addItem(
                SettingListItem(
                    title = R.string.st_item_status_bluetooth,
                    itemId = ID_ITEM_STATUS_BLUETOOTH,
                    subTitle = deviceAddressInfo?.bleAddress ?: defaultInfo,
                    divider = true,
                    rightArrow = false,
                    marginStart = margin16,
                    marginEnd = margin16
                )
            )
            .addItem(
                SettingListItem(
                    title = R.string.st_item_status_start_time,
                    itemId = ID_ITEM_STATUS_START_TIME,
                    subTitle = deviceAddressInfo?.bootTimes ?: defaultInfo,
                    bgRes = com.syralix.common.R.drawable.common_item_bg_round_bottom,
                    rightArrow = false,
                    marginStart = margin16,
                    marginEnd = margin16
                )
            )
            .build()
        go(context, listInfo)
    }

    /**
     * 设备-》关于-》法律信息
     */
    fun gotoLegal(context: Context?) {
        val margin16 = context.dpToPx(16).toInt()
        // The two legal rows form one card and have no icon or subtitle; what a tap opens is
        // decided by whoever handles these item ids.
        val listInfo = SettingListInfo.Builder
            .create()
            .title(R.string.st_title_legal)
            .showBack(true)
            .addItem(
                SettingListItem(
                    title = R.string.st_item_user_protocol,
                    itemId = ID_ITEM_USER_PROTOCOL,
                    bgRes = com.syralix.common.R.drawable.common_item_bg_round_top,
                    divider = true,
                    marginStart = margin16,
                    marginEnd = margin16
                )
            )
            .addItem(
                SettingListItem(
                    title = R.string.st_item_service_protocol,
                    itemId = ID_ITEM_SERVICE_PROTOCOL,
                    bgRes = com.syralix.common.R.drawable.common_item_bg_round_bottom,
                    marginStart = margin16,
                    marginEnd = margin16
                )
            )
            .build()
        go(context, listInfo)
    }


    /**
     * The audio type defaults to SettingAudioActivity.VALUE_AUDIO_TYPE_AUDIO.
     */
    fun gotoAudio(context: Context?, audioType: Int = SettingAudioActivity.VALUE_AUDIO_TYPE_AUDIO) {
        context ?: return
        val intent = Intent(context, SettingAudioActivity::class.java)
        // The key is a literal here, not a constant, so it must match the key SettingAudioActivity
        // reads character for character.
        intent.putExtra("param_audio_type", audioType)
        context.startActivity(intent)
    }


    fun gotoRtspSetting(context: Context?) {
        // Unlike go, a null context here returns with no warning logged.
        context ?: return
        val intent = Intent(context, SettingRtspUrlActivity::class.java)
        context.startActivity(intent)
    }

    fun gotoAntiFlicker(context: Context?) {
        // A null context starts nothing and logs nothing.
        if (context != null) {
            val intent = Intent(context, SettingAntiFlickerActivity::class.java)
            context.startActivity(intent)
        }
    }
}
