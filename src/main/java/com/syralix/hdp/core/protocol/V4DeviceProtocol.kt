/*
 * Translates between the app's device data types and the controller request and result messages
 * exchanged with a V4 device. Each command is a CmdProtocol whose key is a numeric string, and
 * getCmdKey turns that key into the int type that requests carry, so request builders and response
 * parsers share the same codes. The create methods build outgoing ControllerRequest objects. The
 * parse methods pull a typed DeviceDataEntity out of a result or notification, returning null or
 * an empty list when the payload does not match. RtspOrientationRule maps degree values to
 * orientation values and back.
 */
package com.syralix.hdp.core.protocol

import android.util.Size
import android.view.KeyEvent
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.JsonObject
import com.telbetia.comm.wlan.data.ControllerEventItem
import com.telbetia.comm.wlan.data.ControllerEventSetValue
import com.telbetia.comm.wlan.data.ControllerRequest
import com.telbetia.comm.wlan.data.ControllerResultMessage
import com.telbetia.comm.wlan.utils.WlanCmdUtil
import com.syralix.common.data.TransferableMotionEvent
import com.syralix.hdp.core.cmd.CmdInfo
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.data.dto.V4DeviceDto
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.data.entity.SystemDataEnum
import com.syralix.hdp.device.HollyDevice
import org.json.JSONObject
import kotlin.math.max
import kotlin.math.min

/**
 * V4设备协议
 */
class V4DeviceProtocol : AbstractDeviceProtocol() {

    /**
     * Each override binds a protocol slot to a command string through BaseCmdInfo, whose key is
     * that same string.
     */
    override val rtspAddress: CmdProtocol.System.RtspAddress =
        CmdProtocol.System.RtspAddress(BaseCmdInfo().withCmd("1007"))

    override val rtspAddressRetry: CmdProtocol.System.RtspAddressRetry =
        CmdProtocol.System.RtspAddressRetry(BaseCmdInfo().withCmd("1011"))

    override val rtspOrientation: CmdProtocol.System.RtspOrientation =
        CmdProtocol.System.RtspOrientation(BaseCmdInfo().withCmd("1005"))

    override val stopRtspPull: CmdProtocol.System.StopRtspPull =
        CmdProtocol.System.StopRtspPull(BaseCmdInfo().withCmd("1008"))

    override val screenResolution: CmdProtocol.System.ScreenResolution =
        CmdProtocol.System.ScreenResolution(BaseCmdInfo().withCmd("1003"))

    override val keyEvent: CmdProtocol.ScreenControl.KeyEvent =
        CmdProtocol.ScreenControl.KeyEvent(BaseCmdInfo().withCmd("1009"))

    override val touchEvent: CmdProtocol.ScreenControl.TouchEvent =
        CmdProtocol.ScreenControl.TouchEvent(BaseCmdInfo().withCmd("1006"))

    /**
     * A non-numeric key becomes -1 instead of throwing, so a request is still built, with type -1.
     */
    private fun getCmdKey(cmdProtocol: CmdProtocol): Int = cmdProtocol.key.toIntOrNull() ?: -1

    /**
     * Falls back to 1 when the device has no WLAN SDK device attached.
     */
    fun getDeviceSdkVersionCode(hollyDevice: HollyDevice): Int = hollyDevice.hollyCommWlanSdkDevice?.version ?: 1

    fun createRtspAddressRequestDto(isRetry: Boolean = false): ControllerRequest {
        // isRetry only switches which command key is sent; the reply is parsed the same way either
        // way.
        val cmdKey = getCmdKey(if (isRetry) rtspAddressRetry else rtspAddress)
        return ControllerRequest(cmdKey)
    }

    fun parseRtspAddressResponseDto(
        response: ControllerResultMessage,
        hollyDevice: HollyDevice
    ): DeviceDataEntity.System.RtspAddress? {
        // Returns null unless the result value is a String. The host in the reply is ignored: only
        // the text after the last colon is kept and joined with the device's own ip.
        val value = response.getResultItemValue() as? String ?: return null
        // 取对应设备地址
        val ip = hollyDevice.hollyCommWlanSdkDevice?.ip ?: ""
        // 取port,一般"x.x.x.x:xxxx"格式
        val lastColonIndex = value.lastIndexOf(":")
        val port = if (lastColonIndex != -1) value.substring(lastColonIndex + 1) else value
        // A value ending in ":" gives an empty port, and a device with no known ip gives an empty
        // ip; both return null.
        if (ip.isEmpty() || port.isEmpty()) {
            return null
        }
        return DeviceDataEntity.System.RtspAddress("rtsp://$ip:$port")
    }

    fun createRtspOrientationRequestDto(): ControllerRequest {
        val cmdKey = getCmdKey(rtspOrientation)
        return ControllerRequest(cmdKey)
    }

    fun parseRtspOrientationResponseDto(response: ControllerResultMessage): DeviceDataEntity.System.RtspOrientation? {
        // Only a Double value is accepted. It is truncated to Int, and any degree other than 0,
        // 90, 180 or 270 maps to D_0.
        val value = response.getResultItemValue() as? Double ?: return null
        return DeviceDataEntity.System.RtspOrientation(RtspOrientationRule.fromValue(value.toInt()).orientation)
    }

    fun createStopRtspPullRequestDto(): ControllerRequest {
        val cmdKey = getCmdKey(stopRtspPull)
        return ControllerRequest(cmdKey)
    }

    /**
     * Sends the fixed type 1000 rather than the screenResolution key; the reply is then searched
     * for the item whose type equals that key.
     */
    fun createScreenResolutionRequestDto(): ControllerRequest = ControllerRequest(1000)

    fun parseScreenResolutionResponseDto(response: ControllerResultMessage): DeviceDataEntity.System.ScreenResolution? {
        val cmdKey = getCmdKey(screenResolution)
        // The first item with a matching type and a String value is parsed and returned. Matching
        // items with other values are skipped, and null data or no match gives null.
        response.data?.forEach { resultItem ->
            if (resultItem.type == cmdKey) {
                val resolutionString = resultItem.value as? String ?: return@forEach
                return doParseScreenResolutionResponseDto(resolutionString)
            }
        }
        return null
    }

    private fun doParseScreenResolutionResponseDto(dto: String): DeviceDataEntity.System.ScreenResolution? {
        // Splits on uppercase "X" only. For example, " 1920X1080 " gives [1920, 1080] and
        // Size(1080, 1920), smaller side first. Non-numeric or non-positive parts are dropped, so
        // anything but exactly two positive ints returns null.
        val sizeStrings = dto.trim().split("X")
        val sizeList = sizeStrings.mapNotNull { it.toIntOrNull()?.takeIf { size -> size > 0 } }
        return if (sizeList.size == 2) {
            val firstValue = sizeList.first()
            val secondValue = sizeList.last()
            val smaller = min(firstValue, secondValue)
            val bigger = max(firstValue, secondValue)
            DeviceDataEntity.System.ScreenResolution(Size(smaller, bigger))
        } else null
    }

    /**
     * A key press becomes two requests under the keyEvent key, action 0 (down) and then action 1
     * (up), carrying Android's HOME or BACK key code.
     */
    fun createKeyEventRequestDto(event: SystemDataEnum.KeyEvent): List<ControllerRequest> {
        val cmdKey = when (event) {
            SystemDataEnum.KeyEvent.HOME -> KeyEvent.KEYCODE_HOME
            SystemDataEnum.KeyEvent.BACK -> KeyEvent.KEYCODE_BACK
        }
        val downKeyEvent = V4DeviceDto.KeyEventDto(
            action = 0, code = cmdKey
        )
        val upKeyEvent = V4DeviceDto.KeyEventDto(
            action = 1, code = cmdKey
        )
        return listOf(
            WlanCmdUtil.RequestBuilder()
                .appendChild(getCmdKey(keyEvent), downKeyEvent)
                .build(),
            WlanCmdUtil.RequestBuilder()
                .appendChild(getCmdKey(keyEvent), upKeyEvent)
                .build(),
        )
    }

    /**
     * The motion event is appended unchanged under the touchEvent key.
     */
    fun createTouchEventRequestDto(event: TransferableMotionEvent): ControllerRequest =
        WlanCmdUtil.RequestBuilder()
            .appendChild(getCmdKey(touchEvent), event)
            .build()

    /**
     * Builds {"option":"device_name","value":name} and converts it to a Gson JsonObject through
     * its string form. The request and its single item both use type 1026.
     */
    fun createRenameDeviceRequestDto(name: String): ControllerRequest {
        val json = JSONObject()
        json.put("option", "device_name")
        json.put("value", name)
        val value = ControllerEventSetValue(
            GsonUtils.fromJson(json.toString(), JsonObject::class.java)
        )
        return ControllerRequest(1026, listOf(ControllerEventItem(1026, value)))
    }

    /**
     * Looks up the protocol whose key equals the notification type as a string; returns null for
     * types this protocol does not define.
     */
    fun getNotifyCmd(notify: ControllerRequest): CmdProtocol? = getCmdProtocolByKey(notify.type.toString())

    fun parseNotifyCmdDto(
        cmdProtocol: CmdProtocol,
        notification: ControllerRequest
    ): List<DeviceDataEntity> {
        val deviceDataList = mutableListOf<DeviceDataEntity>()
        when (cmdProtocol) {
            // Malformed JSON or a missing "value" key returns the empty list. A value whose string
            // form is not an integer adds nothing.
            rtspOrientation -> {
                // "{"type": 1005, "value": ?}"
                val value: Any? =
                    try { JSONObject(notification.getEventItemValue()).get("value") } catch (e: Exception) { null }
                    ?: return deviceDataList
                value.toString().toIntOrNull()?.let {
                    deviceDataList += DeviceDataEntity.System.RtspOrientation(
                        RtspOrientationRule.fromValue(it).orientation
                    )
                }
            }
            else -> {}
        }
        return deviceDataList
    }

    /**
     * 方向映射
     */
    enum class RtspOrientationRule(val orientation: SystemDataEnum.RtspOrientation, val value: Int) {
        /**
         * Each entry pairs an orientation with its degree value.
         */
        D_0(SystemDataEnum.RtspOrientation.D_0, 0),
        D_90(SystemDataEnum.RtspOrientation.D_90, 90),
        D_180(SystemDataEnum.RtspOrientation.D_180, 180),
        D_270(SystemDataEnum.RtspOrientation.D_270, 270);

        companion object {
            /**
             * Unknown values or orientations fall back to D_0, so both lookups always return an
             * entry.
             */
            fun fromValue(value: Int): RtspOrientationRule = values().find { it.value == value } ?: D_0
            fun fromOrientation(orientation: SystemDataEnum.RtspOrientation): RtspOrientationRule =
                values().find { it.orientation == orientation } ?: D_0
        }
    }

    /**
     * Exposes the command string given through withCmd as the key that getCmdKey parses.
     */
    protected class BaseCmdInfo : CmdInfo() {
        override fun getKey(): String = cmd
    }
}
