/*
 * Extends the V2 device protocol with HDR and microphone handling. HDR set commands and HDR or
 * white-balance parse results are handled here, and all other camera parameters go to the parent
 * class. A microphone volume set command is rebuilt from the mic list that dataHandler already
 * holds, with only the target mic's current value replaced. Mic info responses are parsed from
 * JSON into entities. The nested enums map wire integers or strings to the app's enums and fall
 * back to UNKNOWN when nothing matches.
 */
package com.syralix.hdp.core.protocol

import com.google.gson.reflect.TypeToken
import com.syralix.common.global.fromJsonSafely
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.data.dto.AbstractDataTransObj
import com.syralix.hdp.data.dto.V2DeviceDto
import com.syralix.hdp.data.dto.V3DeviceDto
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.data.entity.ParamDataEnum
import com.syralix.hdp.data.entity.SystemDataEnum

class V3DeviceProtocol : V2DeviceProtocol() {

    // 设备控制参数项
    // HDR 设置
    override val hdr: CmdProtocol.CameraParam.StateList.HDR = CmdProtocol.CameraParam.StateList.HDR(
        BaseCmdInfo().withCmd("581")
    )

    // 麦克风
    override val micInfo: CmdProtocol.Mic.MicInfo = CmdProtocol.Mic.MicInfo(
        BaseCmdInfo().withCmd("583")
    )

    /**
     * For HDR this returns a SET BaseDto holding one CameraParamRequestSetDto with the auto-state
     * value. Any other parameter returns the parent's result, and the dto built above is dropped.
     */
    override fun createCameraParamSetCmdDto(
        cmdProtocol: CmdProtocol.CameraParam,
        cur: Number,
        autoState: ParamDataEnum.AutoState
    ): AbstractDataTransObj? {
        val dto = V2DeviceDto.BaseDto<V2DeviceDto.CommonDataDto>(CmdType.SET)
        val data = ParamDataAutoRule.fromState(autoState).value
        when (cmdProtocol) {
            is CmdProtocol.CameraParam.StateList.HDR ->
                dto.data.add(
                    V2DeviceDto.CameraParamRequestSetDto(cmdProtocol, cur, data)
                )

            else -> return super.createCameraParamSetCmdDto(cmdProtocol, cur, autoState)
        }
        return dto
    }

    override fun doParseMultiCameraParamCmdDto(
        data: V2DeviceDto.CameraParamResponseDto,
        entity: DeviceDataEntity.CameraParam
    ) {
        when (entity) {
            is DeviceDataEntity.CameraParam.RegularList.WB -> {
                entity.minValue = data.min
                entity.maxValue = data.max
                entity.curValue = data.cur
                entity.defValue = data.def
                // A compat result of false or null forces the step to 1.0 whatever the device
                // reports. Only an explicit true keeps data.step.
                entity.step = if (compatManager.isSupportWbFineAdjustment() != true) 1.0
                else data.step
            }
            is DeviceDataEntity.CameraParam.StateList.HDR -> {
                // Each content string is mapped through fromContent. Unrecognized strings are
                // added as UNKNOWN rather than skipped, so list positions keep matching the
                // device's indices for cur and def.
                data.list.forEach { content ->
                    entity.list.add(ParamDataHdrRule.fromContent(content).state)
                }
                // cur and def arrive as numbers and are used as list indices. toInt truncates, so
                // 2.0 becomes index 2.
                entity.curIndex = data.cur.toInt()
                entity.defIndex = data.def.toInt()
            }

            else -> super.doParseMultiCameraParamCmdDto(data, entity)
        }
    }

    override fun createMicVolumeSetCmdDto(curValue: Double, index: Int): AbstractDataTransObj {
        val dto = V3DeviceDto.BaseDto<V3DeviceDto.MicInfoListDto>(CmdType.SET)
        val data = dto.data

        val micInfo = micInfo
        val state = ParamDataEnableRule.ON.value

        val list = arrayListOf<V3DeviceDto.MicInfoDto>()
        // If dataHandler has no mic list yet, the command goes out with an empty mic list and only
        // the top-level micInfo and enable state.
        val receiver = dataHandler.micInfoList?.list
        if (receiver != null) {
            receiver.forEachIndexed { i, micInfoItem ->
                val data: DeviceDataEntity.Mic.MicInfo = micInfoItem
                val name = data.name
                val type = MicTypeRule.fromType(data.type).value
                val paramType = MicParamType.VOLUME.value
                val min = data.minValue
                val max = data.maxValue
                val step = data.step
                // Only the mic at position index gets curValue; every other mic resends its stored
                // value. For example, index 1 with three mics changes mic 1 and repeats the values
                // of mics 0 and 2. An index outside the list changes no mic.
                val value = if (i == index) curValue else data.curValue
                val def = data.defValue
                // isInsert is turned into the wire state value through MicStateRule, the reverse
                // of the mapping in parseMicInfoDto.
                val micState = MicStateRule.fromState(data.isInsert).value
                val enableState = ParamDataEnableRule.ON.value

                val volume = V3DeviceDto.MicVolumeDto(
                    min, max, step, value, def,
                    0.0, 0.0, 0.0, micState, enableState
                )
                list.add(V3DeviceDto.MicInfoDto(name, type, paramType, volume))
            }
        }

        data.add(V3DeviceDto.MicInfoListDto(micInfo, list, state))

        return dto
    }

    override fun parseMicInfoDto(dto: String): DeviceDataEntity.Mic.MicInfoList? {
        val type = object : TypeToken<V3DeviceDto.BaseDto<V3DeviceDto.MicInfoListDto>>() {}.type
        val data = fromJsonSafely<V3DeviceDto.BaseDto<V3DeviceDto.MicInfoListDto>>(dto, type)
        // Only the first element of the response's data list is read. If the parse yields no data
        // or an empty list, the method returns null.
        val results = data?.data?.firstOrNull()
        if (results != null) {
            val info = DeviceDataEntity.Mic.MicInfoList()
            results.list.forEach { micInfoDto ->
                val curInfo = DeviceDataEntity.Mic.MicInfo().apply {
                    this.name = micInfoDto.name
                    this.type = MicTypeRule.fromValue(micInfoDto.type).type
                    this.minValue = micInfoDto.volume.min
                    this.maxValue = micInfoDto.volume.max
                    this.curValue = micInfoDto.volume.cur
                    this.defValue = micInfoDto.volume.def
                    this.step = micInfoDto.volume.step
                    this.isInsert = MicStateRule.fromValue(micInfoDto.volume.state).state
                }.takeIf { it.type != SystemDataEnum.MicType.UNKNOWN }
                if (curInfo != null) {
                    info.list.add(curInfo)
                }
            }
            // Sorting uses the declaration order of SystemDataEnum.MicType, not the order in the
            // response.
            if (info.list.size > 1) info.list.sortBy { it.type }
            return info
        }
        return null
    }

    object WbConfig {
        // 白平衡精调步进值
        const val FINE_ADJUSTMENT_STEP = 1.0
    }

    /**
     * These values are sent as a mic's paramType field. Within this class only VOLUME is sent.
     */
    enum class MicParamType(val value: Int) {
        ALL(0),
        VOLUME(1),      // 增益控制
        DENOISE(2),     // 降噪
        WIRELESS(3),    // 锁频
        TX_LIST(4),     // 列表
    }

    /**
     * fromContent needs an exact match on the device's content strings, and fromState does the
     * reverse lookup. Both return UNKNOWN on no match.
     */
    enum class ParamDataHdrRule(
        val state: ParamDataEnum.StateParam.HDR,
        val content: String
    ) {
        UNKNOWN(
            ParamDataEnum.StateParam.HDR.UNKNOWN,
            "UNKNOWN"
        ),
        OFF(
            ParamDataEnum.StateParam.HDR.OFF,
            "OFF"
        ),
        HARD_LIGHT(
            ParamDataEnum.StateParam.HDR.HARD,
            "强光"
        ),
        SOFT_LIGHT(
            ParamDataEnum.StateParam.HDR.SOFT,
            "弱光"
        );

        companion object {
            fun fromState(state: ParamDataEnum.StateParam.HDR): ParamDataHdrRule =
                entries.firstOrNull { it.state == state } ?: UNKNOWN

            fun fromContent(content: String): ParamDataHdrRule =
                entries.firstOrNull { it.content == content } ?: UNKNOWN
        }
    }

    /**
     * The integers are the wire type codes. fromType returns UNKNOWN (-1) for any type with no
     * entry, and that value is then sent in volume commands.
     */
    enum class MicTypeRule(val type: SystemDataEnum.MicType, val value: Int) {
        UNKNOWN(SystemDataEnum.MicType.UNKNOWN, -1),
        USB(SystemDataEnum.MicType.USB, 0),
        WIRED_35MM(SystemDataEnum.MicType.WIRED_35MM, 1);

        companion object {
            fun fromValue(value: Int): MicTypeRule =
                entries.firstOrNull { it.value == value } ?: UNKNOWN

            fun fromType(type: SystemDataEnum.MicType): MicTypeRule =
                entries.firstOrNull { it.type == type } ?: UNKNOWN
        }
    }
}
