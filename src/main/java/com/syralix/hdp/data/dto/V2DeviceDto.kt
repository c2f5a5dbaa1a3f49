/*
 * Defines the Gson models for V2 device messages. Outgoing requests take a CmdProtocol, and its
 * info.cmd string becomes the numeric cmd field. Response classes give every field a default, so a
 * key missing from the JSON leaves that default in place. BaseDto wraps a list of such items with
 * a message type and an id taken from a process-wide counter.
 */
package com.syralix.hdp.data.dto

import com.google.gson.annotations.SerializedName
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.V2DeviceProtocol.CmdType
import java.util.concurrent.atomic.AtomicInteger

/**
 * V2 device (BLE JSON) DTOs: every message is a [BaseDto] {"type", "id", "data": [...]} whose data
 * items carry the command code "cmd" of their [CmdProtocol]. A reply carries the id of its request.
 */
sealed class V2DeviceDto : AbstractDataTransObj() {

    /**
     * Each BaseDto built without an explicit id runs nextId.incrementAndGet(), so the first
     * message gets 1 and the next 2, across every T and thread. copy() keeps the old id unless a
     * new one is passed.
     */
    data class BaseDto<T>(
        @SerializedName("type") val type: Int = CmdType.UNKNOWN.type,
        @SerializedName("id") val id: Int = nextId.incrementAndGet(),
        @SerializedName("data") val data: MutableList<T> = mutableListOf(),
    ) : V2DeviceDto() {
        /**
         * Builds an empty message of the given command type with a fresh id.
         */
        constructor(cmdType: CmdType) : this(cmdType.type)

        companion object {
            // AtomicInteger wraps to Int.MIN_VALUE after Int.MAX_VALUE, so ids are distinct only
            // until then.
            private val nextId = AtomicInteger()
        }
    }

    /** One data item: the command code, as a number. */
    open class CommonDataDto(@SerializedName("cmd") val cmd: Int = -1) : V2DeviceDto() {
        /**
         * A cmd string that is not a decimal integer, such as "0x10" or "", becomes -1, the same
         * value as the no-argument default.
         */
        constructor(cmdProtocol: CmdProtocol) : this(cmdProtocol.info.cmd.toIntOrNull() ?: -1)
    }

    class SdkVersionDto(cmdProtocol: CmdProtocol, @SerializedName("version") val version: String) :
        CommonDataDto(cmdProtocol)

    /**
     * cur is declared as Number, so Gson writes whatever numeric value the caller passes, such as
     * 3 or 1.5. isAuto goes out under the key "auto".
     */
    class CameraParamRequestSetDto(
        cmdProtocol: CmdProtocol,
        @SerializedName("cur") val cur: Number,
        @SerializedName("auto") val isAuto: Int,
    ) : CommonDataDto(cmdProtocol)

    /**
     * When the device omits a key, its default applies: isAuto falls back to 2 and enable to 0.
     * cmd stays -1 from the no-argument CommonDataDto constructor unless the JSON carries a cmd.
     */
    class CameraParamResponseDto(
        @SerializedName("min") val min: Double = 0.0,
        @SerializedName("max") val max: Double = 0.0,
        @SerializedName("cur") val cur: Double = 0.0,
        @SerializedName("def") val def: Double = 0.0,
        @SerializedName("step") val step: Double = 0.0,
        @SerializedName("list") val list: List<String> = listOf(),
        @SerializedName("auto") val isAuto: Int = 2,
        @SerializedName("enable") val enable: Int = 0,
    ) : CommonDataDto()

    /**
     * Not a CommonDataDto: it has no cmd and only appears as an entry of FocusFrameDto.list.
     */
    class FocusFrameSizeDto(
        @SerializedName("name") val name: String = "",
        @SerializedName("width") val width: Int = 0,
        @SerializedName("height") val height: Int = 0,
    )

    class FocusFrameDto(
        cmdProtocol: CmdProtocol,
        @SerializedName("cur") val cur: Int = 0,
        @SerializedName("def") val def: Int = 0,
        @SerializedName("centerX") val centerX: Int = 0,
        @SerializedName("centerY") val centerY: Int = 0,
        @SerializedName("baseWidth") val baseWidth: Int = 0,
        @SerializedName("baseHeight") val baseHeight: Int = 0,
        @SerializedName("lock") val lock: Boolean = false,
        @SerializedName("enableLock") val enableLock: Int = 0,
        @SerializedName("auto") val isAuto: Int = 2,
        enableState: Int = 0,
        @SerializedName("list") val list: List<FocusFrameSizeDto> = listOf(),
    ) : CommonDataDto(cmdProtocol) {
        // Declared in the body rather than the constructor. Its value comes from the plain
        // parameter enableState, and Gson reads and writes it under "enable".
        @SerializedName("enable") val enable: Int = enableState
    }

    /**
     * cur is a Double, so a whole volume such as 5 is written as 5.0.
     */
    class MicVolumeRequestSetDto(cmdProtocol: CmdProtocol, @SerializedName("cur") val cur: Double) :
        CommonDataDto(cmdProtocol)

    class MicInfoDto(
        @SerializedName("min") val min: Double = 0.0,
        @SerializedName("max") val max: Double = 0.0,
        @SerializedName("cur") val cur: Double = 0.0,
        @SerializedName("def") val def: Double = 0.0,
        @SerializedName("step") val step: Double = 0.0,
        @SerializedName("state") val state: Int = 0,
    ) : CommonDataDto()

    /**
     * registerTime is a Number, so it is serialized in whatever numeric type the caller passes.
     */
    class DeviceRegisterResultSetDto(
        cmdProtocol: CmdProtocol,
        @SerializedName("state") val state: Int,
        @SerializedName("registerTime") val registerTime: Number,
        @SerializedName("registerArea") val registerArea: String,
    ) : CommonDataDto(cmdProtocol)

    /**
     * Not a CommonDataDto; it only appears as an entry of ToningTemplateDto.list. color is a Long,
     * so values above Int.MAX_VALUE fit.
     */
    class ToningColorDto(
        @SerializedName("color") val color: Long = 0,
        @SerializedName("colorModel") val colorModel: Int = 0,
        @SerializedName("phase") val phase: Int = 0,
        @SerializedName("phaseDefault") val phaseDefault: Int = 0,
        @SerializedName("saturation") val saturation: Int = 0,
        @SerializedName("saturationDefault") val saturationDefault: Int = 0,
        @SerializedName("value") val value: Int = 0,
        @SerializedName("valueDefault") val valueDefault: Int = 0,
        @SerializedName("createTime") val createTime: Long = 0,
        @SerializedName("updateTime") val updateTime: Long = 0,
    )

    /**
     * enableState is serialized as "enable", and name stays null when the key is absent.
     */
    class ToningTemplateDto(
        cmdProtocol: CmdProtocol,
        @SerializedName("templateId") val templateId: Int = 0,
        @SerializedName("name") val name: String? = null,
        @SerializedName("color") val color: Long = 0,
        @SerializedName("list") val list: List<ToningColorDto> = listOf(),
        @SerializedName("select") val select: Boolean = false,
        @SerializedName("enable") val enableState: Int = 0,
    ) : CommonDataDto(cmdProtocol)

    /**
     * selectTemplateId defaults to -1 when absent, and templateList is a MutableList, so templates
     * can be added to a built object.
     */
    class ToningTemplateListDto(
        cmdProtocol: CmdProtocol,
        @SerializedName("selectTemplateId") val selectTemplateId: Int = -1,
        @SerializedName("opcode") val opcode: Int = 0,
        @SerializedName("templateList") val templateList: MutableList<ToningTemplateDto> = mutableListOf(),
    ) : CommonDataDto(cmdProtocol)

    /** moduleList items are templates keyed by "templateId", "name" and the cmd codes of supportList. */
    class SceneTemplateListDto(
        cmdProtocol: CmdProtocol,
        @SerializedName("opcode") val opcode: Int = 0,
        @SerializedName("selectTemplateId") val selectTemplateId: Long = 1L,
        @SerializedName("moduleList") val moduleList: List<Map<String, Any>> = listOf(),
        @SerializedName("supportList") val supportList: List<Int> = listOf(),
    ) : CommonDataDto(cmdProtocol)

    /**
     * The property id is written under the key "wifiId", the same key that NetWifiDto.id reads.
     */
    class NetConnectRequestDto(
        cmdProtocol: CmdProtocol,
        @SerializedName("state") val state: Int,
        @SerializedName("ssid") val ssid: String,
        @SerializedName("pwd") val pwd: String,
        @SerializedName("uuid") val uuid: String,
        @SerializedName("wifiId") val id: Int,
    ) : CommonDataDto(cmdProtocol)

    class NetConnectResponseDto(
        @SerializedName("state") val state: Int = 0,
        @SerializedName("errCode") val errCode: Int = 0,
    ) : CommonDataDto()

    class NetInfoDto(@SerializedName("state") val state: Int = 0) : CommonDataDto()

    /**
     * Not a CommonDataDto; it only appears as an entry of NetScanResponseDto.list. id defaults to
     * -1 when "wifiId" is missing.
     */
    class NetWifiDto(
        @SerializedName("ssid") val ssid: String = "",
        @SerializedName("uuid") val uuid: String = "",
        @SerializedName("encrypt") val encrypt: Int = 0,
        @SerializedName("state") val state: Int = 0,
        @SerializedName("wifiId") val id: Int = -1,
    )

    /**
     * list stays null, not empty, when the reply has no "list" key, so readers must check for
     * null.
     */
    class NetScanResponseDto(@SerializedName("list") val list: List<NetWifiDto>? = null) : CommonDataDto()

    /**
     * The property type is written as "upgradeType", the same key that DeviceUpgradeStateDto
     * reads.
     */
    class OtaUpgradeTriggerDto(cmdProtocol: CmdProtocol, @SerializedName("upgradeType") val type: Int) :
        CommonDataDto(cmdProtocol)

    class DeviceUpgradeStateDto(
        @SerializedName("upgradeType") val type: Int = 0,
        @SerializedName("progress") val progress: Double = 0.0,
        @SerializedName("state") val state: Int = 0,
    ) : CommonDataDto()

    class DeviceUpgradeInfoDto(
        @SerializedName("otaSwVer") val otaSwVer: String = "",
        @SerializedName("otaSwDescription") val otaSwDescription: String = "",
        @SerializedName("otaIqVer") val otaIqVer: String = "",
        @SerializedName("otaIqDescription") val otaIqDescription: String = "",
    ) : CommonDataDto()

    class DeviceInfoDto(
        @SerializedName("sn") val sn: String = "",
        @SerializedName("name") val name: String = "",
        @SerializedName("module") val module: String = "",
        @SerializedName("apSsid") val apSsid: String = "",
        @SerializedName("apPwd") val apPwd: String = "",
        @SerializedName("state") val state: Int = 0,
        @SerializedName("swVer") val swVer: String = "",
        @SerializedName("iqVer") val iqVer: String = "",
    ) : CommonDataDto()

    class RtspInfoDto(@SerializedName("rtspUrl") val rtspUrl: String = "") : CommonDataDto()
}
