/*
 * Defines the Gson models for V3 microphone data. MicInfoListDto is the data item: it takes its
 * cmd from a CmdProtocol the same way V2 does and holds one MicInfoDto per microphone. Each
 * MicInfoDto nests a MicVolumeDto with its range, step, current and default values.
 */
package com.syralix.hdp.data.dto

import com.google.gson.annotations.SerializedName
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.V2DeviceProtocol.CmdType
import java.util.concurrent.atomic.AtomicInteger

/**
 * V3 device (MLS) DTOs that differ from V2: the microphone list, each mic with its volume block.
 * The message frame is the same {"type", "id", "data": [...]} as [V2DeviceDto.BaseDto].
 */
sealed class V3DeviceDto : AbstractDataTransObj() {

    data class BaseDto<T>(
        @SerializedName("type") val type: Int = CmdType.UNKNOWN.type,
        @SerializedName("id") val id: Int = nextId.incrementAndGet(),
        @SerializedName("data") val data: MutableList<T> = mutableListOf(),
    ) : V3DeviceDto() {
        constructor(cmdType: CmdType) : this(cmdType.type)

        companion object {
            // This counter is separate from V2DeviceDto's, so a V2 message and a V3 message can
            // get the same id.
            private val nextId = AtomicInteger()
        }
    }

    class MicVolumeDto(
        @SerializedName("min") val min: Double = 0.0,
        @SerializedName("max") val max: Double = 0.0,
        @SerializedName("step") val step: Double = 0.0,
        @SerializedName("cur") val cur: Double = 0.0,
        @SerializedName("def") val def: Double = 0.0,
        @SerializedName("reserve1") val reserve1: Double = 0.0,
        @SerializedName("reserve2") val reserve2: Double = 0.0,
        @SerializedName("reserve3") val reserve3: Double = 0.0,
        @SerializedName("state") val state: Int = 0,
        @SerializedName("enable") val enable: Int = 0,
    ) : V3DeviceDto()

    /**
     * volume defaults to a MicVolumeDto of zeros, so it is not null when the key is absent.
     */
    class MicInfoDto(
        @SerializedName("name") val name: String = "",
        @SerializedName("type") val type: Int = -1,
        @SerializedName("paramType") val paramType: Int = 0,
        @SerializedName("volume") val volume: MicVolumeDto = MicVolumeDto(),
    ) : V3DeviceDto()

    /**
     * cmd is declared here directly because this class does not extend CommonDataDto; the JSON key
     * "enable" maps to the property state.
     */
    class MicInfoListDto(
        @SerializedName("cmd") val cmd: Int = -1,
        @SerializedName("list") val list: List<MicInfoDto> = listOf(),
        @SerializedName("enable") val state: Int = 0,
    ) : V3DeviceDto() {
        /**
         * A cmd string that is not numeric gives -1, as the no-argument default does.
         */
        constructor(cmdProtocol: CmdProtocol, list: List<MicInfoDto>, state: Int) :
            this(cmdProtocol.info.cmd.toIntOrNull() ?: -1, list, state)
    }
}
