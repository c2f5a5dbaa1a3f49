/*
 * Translates between app-side command objects and the JSON messages of one device protocol. Each
 * CmdProtocol is bound to a BaseCmdInfo that carries a command string. Outgoing requests are
 * V2DeviceDto.BaseDto objects tagged GET or SET. Some builders read cached state from dataHandler,
 * for example to turn a list index into a wire value. Incoming replies and notifications are
 * parsed with fromJsonSafely, reduced to their first data item, and mapped through the nested
 * *Rule enums into DeviceDataEntity objects. Notifications are first resolved by getNotifyCmd from
 * their cmd field and then dispatched by type in parseNotifyCmdDto, and some parsers also write
 * back into the HollyDevice or merge with cached template lists.
 */
package com.syralix.hdp.core.protocol

import android.graphics.Rect
import android.util.Log
import android.util.Size
import com.google.gson.reflect.TypeToken
import com.syralix.common.extension.roundFormatValue
import com.syralix.common.global.fromJsonSafely
import com.syralix.hdp.core.cmd.CmdInfo
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.cmd.CmdProtocol.Mic
import com.syralix.hdp.core.cmd.CmdProtocol.Network
import com.syralix.hdp.core.cmd.CmdProtocol.Scene
import com.syralix.hdp.core.cmd.CmdProtocol.Toning
import com.syralix.hdp.core.cmd.CmdProtocol.Upgrade
import com.syralix.hdp.data.dto.AbstractDataTransObj
import com.syralix.hdp.data.dto.V2DeviceDto
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.data.entity.DeviceDataEntity.CameraParam.IrregularList
import com.syralix.hdp.data.entity.DeviceDataEntity.CameraParam.RegularList
import com.syralix.hdp.data.entity.DeviceDataEntity.CameraParam.StateList
import com.syralix.hdp.data.entity.NetworkDataEnum.NetConnectResultStatus
import com.syralix.hdp.data.entity.NetworkDataEnum.WifiState
import com.syralix.hdp.data.entity.OtaDataEnum.UpgradeState
import com.syralix.hdp.data.entity.OtaDataEnum.UpgradeType
import com.syralix.hdp.data.entity.ParamDataEnum.AutoState
import com.syralix.hdp.data.entity.ParamDataEnum.EnableState
import com.syralix.hdp.data.entity.ParamDataEnum.StateParam
import com.syralix.hdp.data.entity.SystemDataEnum
import com.syralix.hdp.data.entity.SystemDataEnum.DeviceState
import com.syralix.hdp.data.entity.SystemDataEnum.FactoryMode
import com.syralix.hdp.data.entity.ToningDataEnum.ColorSpace
import com.syralix.hdp.data.entity.ToningDataEnum.ColorType
import com.syralix.hdp.data.entity.ToningDataEnum.TemplateType
import com.syralix.hdp.device.HollyDevice

/**
 * UNCHECKED_CAST is suppressed because every parser casts the untyped result of fromJsonSafely to
 * a generic BaseDto, and the scene parser casts map values to Map<String, Any>.
 */
@Suppress("UNCHECKED_CAST")
open class V2DeviceProtocol: AbstractDeviceProtocol() {

    companion object {
        /**
         * Sent to the device by createSdkVersionCmdDto through getSdkVersionName.
         */
        private const val SDK_VERSION_NAME = "2.0.0"
    }

    /**
     * Every command in this protocol shares one service and characteristic pair derived by
     * getUuidByPrefix, and its key is the command string itself. That lets getCmdProtocolByKey in
     * getNotifyCmd match a notification's cmd number, rendered as text, against the string given
     * to withCmd.
     */
    protected class BaseCmdInfo : CmdInfo() {
        override var uuidService: String = getUuidByPrefix("ffe0")
        override var uuidCharacteristic: String = getUuidByPrefix("ffe1")
        override fun getKey(): String {
            return cmd
        }
    }

    /**
     * The type value tags each BaseDto; the builders in this class use only SET and GET.
     */
    enum class CmdType(val type: Int) {
        UNKNOWN(-1),
        SET(0),
        GET(1),
        RESPONSE(2),
        NOTIFY(3)
    }
    /**
     * Wire numbering for auto mode is 0 for on and 1 for off, a different order from
     * ParamDataEnableRule, where 1 means on and 0 means unsupported. Any unmatched value or state
     * falls back to UNSUPPORTED. Example: isAuto 1 parses to AutoState.OFF, and sending
     * AutoState.ON writes 0.
     */
    enum class ParamDataAutoRule(val state: AutoState, val value: Int) {
        ON(AutoState.ON, 0),
        OFF(AutoState.OFF, 1),
        UNSUPPORTED(AutoState.UNSUPPORTED, 2);

        companion object {

            fun fromValue(value: Int): ParamDataAutoRule {
                return values().firstOrNull { it.value == value } ?: UNSUPPORTED
            }

            fun fromState(state: AutoState): ParamDataAutoRule {
                return values().firstOrNull { it.state == state } ?: UNSUPPORTED
            }
        }
    }
    /**
     * Used when parsing the enable field of camera and focus frame replies and when sending
     * enableState for focus frame and toning DTOs; an unmatched value such as 5 becomes
     * UNSUPPORTED.
     */
    enum class ParamDataEnableRule(val state: EnableState, val value: Int) {
        UNSUPPORTED(EnableState.UNSUPPORTED, 0),
        ON(EnableState.ON, 1),
        OFF(EnableState.OFF, 2);

        companion object {

            fun fromValue(value: Int): ParamDataEnableRule {
                return values().firstOrNull { it.value == value } ?: UNSUPPORTED
            }

            fun fromState(state: EnableState): ParamDataEnableRule {
                return values().firstOrNull { it.state == state } ?: UNSUPPORTED
            }
        }
    }
    /**
     * Unmatched values fall back to ON in both directions. So the value 2, which
     * doParseMultiCameraParamCmdDto treats as unsupported, still resolves to the ON state.
     */
    enum class ParamDataHdrRule(val state: StateParam.HDR, val value: Int) {
        OFF(StateParam.HDR.OFF, 0),
        ON(StateParam.HDR.ON, 1);

        companion object {

            fun fromValue(value: Int): ParamDataHdrRule {
                return values().firstOrNull { it.value == value } ?: ON
            }

            fun fromState(state: StateParam.HDR): ParamDataHdrRule {
                return values().firstOrNull { it.state == state } ?: ON
            }
        }
    }
    enum class ParamDataAntiFlickerRule(val state: StateParam.AntiFlicker, val value: String) {
        UNKNOWN(StateParam.AntiFlicker.UNKNOWN, "UNKNOWN"),
        OFF(StateParam.AntiFlicker.OFF, "OFF"),
        HZ_50(StateParam.AntiFlicker.HZ_50, "50"),
        HZ_60(StateParam.AntiFlicker.HZ_60, "60");

        companion object {

            /**
             * Strips every HZ, ignoring case, and then compares ignoring case, so 50Hz and 50 both
             * give HZ_50, off gives OFF, and 100Hz gives UNKNOWN. The entries are reached through
             * the enum name because the parameter is itself called values.
             */
            fun fromValue(values: String): ParamDataAntiFlickerRule {
                val upper = values.replace("HZ", "", true)
                return ParamDataAntiFlickerRule.values().firstOrNull { it.value.equals(upper, true) } ?: UNKNOWN
            }

            fun fromState(state: StateParam.AntiFlicker): ParamDataAntiFlickerRule {
                return values().firstOrNull { it.state == state } ?: UNKNOWN
            }
        }
    }
    enum class ParamDataExposureLockRule(val state: StateParam.ExposureLock, val content: String) {
        UNKNOWN(StateParam.ExposureLock.UNKNOWN, "UNKNOWN"),
        OFF(StateParam.ExposureLock.OFF, "OFF"),
        ON(StateParam.ExposureLock.ON, "OPEN"); // "OPEN": 锁定曝光开

        companion object {

            /**
             * Matches case-sensitively with no trimming, so OPEN maps to ON but open falls back to
             * UNKNOWN.
             */
            fun fromContent(content: String): ParamDataExposureLockRule {
                return values().firstOrNull { it.content == content } ?: UNKNOWN
            }

            fun fromState(state: StateParam.ExposureLock): ParamDataExposureLockRule {
                return values().firstOrNull { it.state == state } ?: UNKNOWN
            }
        }
    }
    /**
     * Same 0 and 1 layout as ParamDataHdrRule, including the fallback to ON for any unmatched
     * value or state.
     */
    enum class ParamDataFaceAERule(val state: StateParam.FaceAE, val value: Int) {
        OFF(StateParam.FaceAE.OFF, 0),
        ON(StateParam.FaceAE.ON, 1);

        companion object {

            fun fromValue(value: Int): ParamDataFaceAERule {
                return values().firstOrNull { it.value == value } ?: ON
            }

            fun fromState(state: StateParam.FaceAE): ParamDataFaceAERule {
                return values().firstOrNull { it.state == state } ?: ON
            }
        }
    }
    /**
     * Same 0 and 1 layout and fallback to ON as ParamDataFaceAERule, used for the FaceAF
     * parameter.
     */
    enum class ParamDataFaceAFRule(val state: StateParam.FaceAF, val value: Int) {
        OFF(StateParam.FaceAF.OFF, 0),
        ON(StateParam.FaceAF.ON, 1);

        companion object {

            fun fromValue(value: Int): ParamDataFaceAFRule {
                return values().firstOrNull { it.value == value } ?: ON
            }

            fun fromState(state: StateParam.FaceAF): ParamDataFaceAFRule {
                return values().firstOrNull { it.state == state } ?: ON
            }
        }
    }
    /**
     * Decodes the enableLock field of a focus frame reply; only 1 yields lockable true, and every
     * other value yields false.
     */
    enum class FocusFrameLockableRule(val lockable: Boolean, val value: Int) {
        DISABLE(false, 0),
        ENABLE(true, 1);

        companion object {

            fun fromValue(value: Int): FocusFrameLockableRule {
                return values().firstOrNull { it.value == value } ?: DISABLE
            }

            fun fromLockable(lockable: Boolean): FocusFrameLockableRule {
                return values().firstOrNull { it.lockable == lockable } ?: DISABLE
            }
        }
    }
    /**
     * Holds the single UNKNOWN entry, so fromContent maps every size name read in
     * parseFocusFrameCmdDto to StateParam.FocusFrame.UNKNOWN, whatever its text.
     */
    enum class FocusFrameRule(val state: StateParam.FocusFrame, val content: String) {
        UNKNOWN(StateParam.FocusFrame.UNKNOWN, "UNKNOWN");

        companion object {

            fun fromContent(content: String): FocusFrameRule {
                return values().firstOrNull { it.content == content } ?: UNKNOWN
            }

            fun fromState(state: StateParam.FocusFrame): FocusFrameRule {
                return values().firstOrNull { it.state == state } ?: UNKNOWN
            }
        }
    }
    /**
     * Reads the mic state field: 1 means a mic is inserted, and 0 or any other value means not
     * inserted.
     */
    enum class MicStateRule(val state: Boolean, val value: Int) {
        OUTSIDE(false, 0),
        INSERT(true, 1);

        companion object {

            fun fromValue(value: Int): MicStateRule {
                return values().firstOrNull { it.value == value } ?: OUTSIDE
            }

            fun fromState(state: Boolean): MicStateRule {
                return values().firstOrNull { it.state == state } ?: OUTSIDE
            }
        }
    }
    /**
     * Identity of the default template that parseNotifyCmdDto inserts at the head of a toning
     * template list when none is present.
     */
    object ToningTemplateConfig {

        const val DEFAULT_ID = 0
        const val DEFAULT_NAME = "C0"
    }
    /**
     * Opcode carried in ToningTemplateListDto: selecting a template is sent as UPDATE, removing
     * one as DELETE and adding a custom one as CREATE.
     */
    enum class ToningTemplateOperation(val code: Int) {
        UNKNOWN(98),
        CREATE(1),
        DELETE(2),
        UPDATE(3)
    }
    /**
     * 0 marks a custom color and 1 a preset one; anything else, in either direction, falls back to
     * CUSTOM.
     */
    enum class ToningColorTypeRule(val type: ColorType, val value: Int) {
        CUSTOM(ColorType.CUSTOM, 0),
        PRESET(ColorType.PRESET, 1);

        companion object {

            fun fromValue(value: Int): ToningColorTypeRule {
                return values().firstOrNull { it.value == value } ?: CUSTOM
            }

            fun fromType(type: ColorType): ToningColorTypeRule {
                return values().firstOrNull { it.type == type } ?: CUSTOM
            }
        }
    }
    /**
     * Opcode of SceneTemplateListDto in both directions. The builders send GET_LIST, GET_ITEM,
     * UPDATE, DELETE or CREATE. parseSceneTemplateListDto reads the opcode back with fromCode to
     * decide whether to build params or only refresh the selection.
     */
    enum class SceneTemplateOperation(val code: Int) {
        UNKNOWN(98),
        CREATE(1),
        DELETE(2),
        UPDATE(3),
        GET_LIST(4),
        GET_ITEM(5);

        companion object {

            fun fromCode(code: Int): SceneTemplateOperation {
                return values().firstOrNull { it.code == code } ?: UNKNOWN
            }
        }
    }
    /**
     * Maps the state field of the device-info reply; values outside 0 to 2 read as DEFAULT.
     */
    enum class DeviceStateRule(val state: DeviceState, val value: Int) {
        DEFAULT(DeviceState.DEFAULT, 0),
        OTA_DOWNLOADING(DeviceState.OTA_DOWNLOADING, 1),
        OTA_INSTALLING(DeviceState.OTA_INSTALLING, 2);

        companion object {

            fun fromValue(value: Int): DeviceStateRule {
                return values().firstOrNull { it.value == value } ?: DEFAULT
            }

            fun fromState(state: DeviceState): DeviceStateRule {
                return values().firstOrNull { it.state == state } ?: DEFAULT
            }
        }
    }
    /**
     * UNKNOWN carries Int.MIN_VALUE and is also the fallback for every unmatched value and mode.
     */
    enum class FactoryModeRule(val mode: FactoryMode, val value: Int) {
        UNKNOWN(FactoryMode.UNKNOWN, Int.MIN_VALUE),
        RELEASE_INLAND(FactoryMode.RELEASE_INLAND, 0),
        RELEASE_OVERSEA(FactoryMode.RELEASE_OVERSEA, 1),
        DEBUG(FactoryMode.DEBUG, 2);

        companion object {

            fun fromValue(value: Int) : FactoryModeRule {
                return values().firstOrNull { it.value == value } ?: UNKNOWN
            }

            fun fromMode(mode: FactoryMode) : FactoryModeRule {
                return values().firstOrNull { it.mode == mode } ?: UNKNOWN
            }
        }
    }
    /**
     * Type 1 is a system upgrade and 2 an IQ upgrade; an unmatched value such as 0 is treated as
     * SYSTEM.
     */
    enum class OtaUpgradeTypeRule(val type: UpgradeType, val value: Int) {
        SYSTEM(UpgradeType.SYSTEM, 1),
        IQ(UpgradeType.IQ, 2);

        companion object {

            fun fromType(type: UpgradeType): OtaUpgradeTypeRule {
                return values().firstOrNull { it.type == type } ?: SYSTEM
            }

            fun fromValue(value: Int): OtaUpgradeTypeRule {
                return values().firstOrNull { it.value == value } ?: SYSTEM
            }
        }
    }
    // 4 升级中 5 升级完成 99 下载失败 100 安装失败
    enum class UpgradeStateRule(val state: UpgradeState, val value: Int) {
        UNKNOWN(UpgradeState.UNKNOWN, Int.MIN_VALUE),
        DOWNLOAD_START(UpgradeState.DOWNLOAD_START, 0),
        DOWNLOADING(UpgradeState.DOWNLOADING, 1),
        DOWNLOAD_COMPLETED(UpgradeState.DOWNLOAD_COMPLETED, 2),
        INSTALL_START(UpgradeState.INSTALL_START, 3),
        INSTALLING(UpgradeState.INSTALLING, 4),
        INSTALL_COMPLETED(UpgradeState.INSTALL_COMPLETED, 5),
        DOWNLOAD_FAILED(UpgradeState.DOWNLOAD_FAILED, 99),
        INSTALL_FAILED(UpgradeState.INSTALL_FAILED, 100);

        companion object {

            /**
             * Codes not in the table, such as 6, yield UNKNOWN rather than one of the failure
             * states.
             */
            fun fromValue(value: Int): UpgradeStateRule {
                return values().firstOrNull { it.value == value } ?: UNKNOWN
            }
        }
    }

    /******************************** CmdProtocol - Protocol ********************************/
    override val common: CmdProtocol.Common = CmdProtocol.Common(BaseCmdInfo())
    /**
     * Each command protocol below wraps its own BaseCmdInfo, whose command string becomes its key
     * for notify lookups. Protocols constructed without a BaseCmdInfo get no command string here.
     */
    override val sdkVersion: CmdProtocol.Protocol.SdkVersion = CmdProtocol.Protocol.SdkVersion(BaseCmdInfo().withCmd("65027"))
    override val deviceRegister: CmdProtocol.Register.DeviceRegister = CmdProtocol.Register.DeviceRegister(BaseCmdInfo().withCmd("25"))

    /******************************** CmdProtocol - System ********************************/
    override val deviceInfo: CmdProtocol.System.DeviceInfo = CmdProtocol.System.DeviceInfo(BaseCmdInfo().withCmd("17"))
    /**
     * None of the builders in this class send these system protocols. parseDeviceInfoDto switches
     * on them to pick which field of a device-info reply to read.
     */
    override val deviceSN: CmdProtocol.System.DeviceSN = CmdProtocol.System.DeviceSN()
    override val deviceName: CmdProtocol.System.DeviceName = CmdProtocol.System.DeviceName()
    override val deviceModel: CmdProtocol.System.DeviceModel = CmdProtocol.System.DeviceModel()
    override val deviceSystemVersion: CmdProtocol.System.DeviceSystemVersion = CmdProtocol.System.DeviceSystemVersion()
    override val deviceIqVersion: CmdProtocol.System.DeviceIqVersion = CmdProtocol.System.DeviceIqVersion()
    override val deviceState: CmdProtocol.System.DeviceState = CmdProtocol.System.DeviceState()
    override val apInfo: CmdProtocol.System.ApInfo = CmdProtocol.System.ApInfo()
    /**
     * parseNotifyCmdDto turns one rtspInfo notification into two entities, one for rtspAddress and
     * one for rtspOrientation.
     */
    override val rtspInfo: CmdProtocol.System.RtspInfo = CmdProtocol.System.RtspInfo(BaseCmdInfo().withCmd("23"))
    override val rtspAddress: CmdProtocol.System.RtspAddress = CmdProtocol.System.RtspAddress()
    override val rtspOrientation: CmdProtocol.System.RtspOrientation = CmdProtocol.System.RtspOrientation()

    /******************************** CmdProtocol - CameraParam ********************************/
    override val zoom: CmdProtocol.CameraParam.RegularList.Zoom = CmdProtocol.CameraParam.RegularList.Zoom(BaseCmdInfo().withCmd("566"))
    /**
     * Regular-list parameters carry min, max, current, default and step values.
     * doParseMultiCameraParamCmdDto rounds Zoom and EV and copies the others unchanged.
     */
    override val wb: CmdProtocol.CameraParam.RegularList.WB = CmdProtocol.CameraParam.RegularList.WB(BaseCmdInfo().withCmd("570"))
    override val ev: CmdProtocol.CameraParam.RegularList.EV = CmdProtocol.CameraParam.RegularList.EV(BaseCmdInfo().withCmd("571"))
    override val contrast: CmdProtocol.CameraParam.RegularList.Contrast = CmdProtocol.CameraParam.RegularList.Contrast(BaseCmdInfo().withCmd("572"))
    override val saturation: CmdProtocol.CameraParam.RegularList.Saturation = CmdProtocol.CameraParam.RegularList.Saturation(BaseCmdInfo().withCmd("573"))
    override val sharpness: CmdProtocol.CameraParam.RegularList.Sharpness = CmdProtocol.CameraParam.RegularList.Sharpness(BaseCmdInfo().withCmd("574"))
    /**
     * Irregular-list parameters carry a list of options plus current and default indices into that
     * list.
     */
    override val aperture: CmdProtocol.CameraParam.IrregularList.Aperture = CmdProtocol.CameraParam.IrregularList.Aperture(BaseCmdInfo().withCmd("560"))
    override val focusMode: CmdProtocol.CameraParam.IrregularList.FocusMode = CmdProtocol.CameraParam.IrregularList.FocusMode(BaseCmdInfo().withCmd("562"))
    override val shutter: CmdProtocol.CameraParam.IrregularList.Shutter = CmdProtocol.CameraParam.IrregularList.Shutter(BaseCmdInfo().withCmd("565"))
    override val iso: CmdProtocol.CameraParam.IrregularList.ISO = CmdProtocol.CameraParam.IrregularList.ISO(BaseCmdInfo().withCmd("567"))
    /**
     * State-list parameters. HDR, FaceAE and FaceAF are sent as wire values looked up from the
     * cached list. AntiFlicker and ExposureLock send the index unchanged.
     */
    override val hdr: CmdProtocol.CameraParam.StateList.HDR = CmdProtocol.CameraParam.StateList.HDR(BaseCmdInfo().withCmd("568"))
    override val faceAE: CmdProtocol.CameraParam.StateList.FaceAE = CmdProtocol.CameraParam.StateList.FaceAE(BaseCmdInfo().withCmd("561"))
    override val faceAF: CmdProtocol.CameraParam.StateList.FaceAF = CmdProtocol.CameraParam.StateList.FaceAF(BaseCmdInfo().withCmd("579"))
    override val antiFlicker: CmdProtocol.CameraParam.StateList.AntiFlicker = CmdProtocol.CameraParam.StateList.AntiFlicker(BaseCmdInfo().withCmd("564"))
    override val exposureLock: CmdProtocol.CameraParam.StateList.ExposureLock = CmdProtocol.CameraParam.StateList.ExposureLock(BaseCmdInfo().withCmd("578"))
    /**
     * Has its own builder and parser because its reply carries geometry and a size list rather
     * than plain values.
     */
    override val focusFrame: CmdProtocol.CameraParam.StateList.FocusFrame = CmdProtocol.CameraParam.StateList.FocusFrame(BaseCmdInfo().withCmd("563"))

    /******************************** CmdProtocol - Upgrade ********************************/
    override val deviceUpgradeInfo: CmdProtocol.Upgrade.DeviceUpgradeInfo = CmdProtocol.Upgrade.DeviceUpgradeInfo(BaseCmdInfo().withCmd("21"))
    /**
     * These two filter the shared upgrade-info reply in parseDeviceUpgradeInfoDto, while
     * deviceUpgradeInfo can yield both kinds at once.
     */
    override val deviceSystemUpgradeInfo: CmdProtocol.Upgrade.DeviceSystemUpgradeInfo = CmdProtocol.Upgrade.DeviceSystemUpgradeInfo()
    override val deviceIqUpgradeInfo: CmdProtocol.Upgrade.DeviceIqUpgradeInfo = CmdProtocol.Upgrade.DeviceIqUpgradeInfo()
    /**
     * createOtaUpgradeCmdDto sends this protocol together with the encoded upgrade type.
     */
    override val deviceUpgradeTrigger: CmdProtocol.Upgrade.DeviceUpgradeTrigger = CmdProtocol.Upgrade.DeviceUpgradeTrigger(BaseCmdInfo().withCmd("18"))
    override val deviceUpgradeState: CmdProtocol.Upgrade.DeviceUpgradeState = CmdProtocol.Upgrade.DeviceUpgradeState(BaseCmdInfo().withCmd("19"))

    /******************************** CmdProtocol - Network ********************************/
    override val netInfo: Network.NetState = Network.NetState(BaseCmdInfo().withCmd("272"))
    /**
     * netScan and netConnect results are parsed in parseNotifyCmdDto, while a netInfo reply is
     * parsed in parseResponseCmdDto.
     */
    override val netScan: Network.NetScan = Network.NetScan(BaseCmdInfo().withCmd("274"))
    override val netConnect: Network.NetConnect = Network.NetConnect(BaseCmdInfo().withCmd("273"))

    /******************************** CmdProtocol - Mic ********************************/
    override val micInfo: Mic.MicInfo = Mic.MicInfo(BaseCmdInfo().withCmd("575"))

    /******************************** CmdProtocol - Scene ********************************/
    override val sceneTemplate: Scene.SceneTemplate = Scene.SceneTemplate(BaseCmdInfo().withCmd("580"))

    /******************************** CmdProtocol - Toning ********************************/
    override val toningTemplatePreset: Toning.ToningTemplatePreset = Toning.ToningTemplatePreset(BaseCmdInfo().withCmd("590"))
    /**
     * Selecting a template picks toningTemplatePreset or toningTemplateCustom by the template's
     * type. Create and delete always go through toningTemplateCustom, and color details go through
     * toningColor.
     */
    override val toningTemplateCustom: Toning.ToningTemplateCustom = Toning.ToningTemplateCustom(BaseCmdInfo().withCmd("584"))
    override val toningColor: Toning.ToningColor = Toning.ToningColor(BaseCmdInfo().withCmd("582"))

    /******************************** - Create CmdDto ********************************/
    override fun createGetCmdDto(cmdProtocol: CmdProtocol): AbstractDataTransObj? {
        Log.d(TAG, "createGetCmdDto: cmdProtocol = $cmdProtocol")
        // Wraps the protocol in a single CommonDataDto, so the request asks for exactly one
        // command.
        return V2DeviceDto.BaseDto<V2DeviceDto.CommonDataDto>(CmdType.GET).apply {
            data.add(V2DeviceDto.CommonDataDto(cmdProtocol))
        }
    }

    /**
     * Builds a SET that carries the sdkVersion protocol and the constant version name. The list is
     * typed for CommonDataDto, so SdkVersionDto has to be one of its subtypes.
     */
    fun createSdkVersionCmdDto(): AbstractDataTransObj? {
        return V2DeviceDto.BaseDto<V2DeviceDto.CommonDataDto>(CmdType.SET).apply {
            data.add(V2DeviceDto.SdkVersionDto(
                sdkVersion,
                getSdkVersionName()
            ))
        }
    }

    /**
     * Batches a GET for every camera parameter whose entry in getSupportCameraParamCmdMap has a
     * non-null value; if none qualify, the request carries an empty data list.
     */
    override fun createMultiCameraParamGetCmdDto(): AbstractDataTransObj? {
        Log.d(TAG, "createMultiCameraParamGetCmdDto: ")
        return V2DeviceDto.BaseDto<V2DeviceDto.CommonDataDto>(CmdType.GET).apply {
            getSupportCameraParamCmdMap().filterValues {
                it != null
            }.keys.forEach {
                data.add(V2DeviceDto.CommonDataDto(it))
            }
        }
    }

    /**
     * For regular and irregular lists, AntiFlicker and ExposureLock, cur is sent as is. For HDR,
     * FaceAE and FaceAF, cur is an index into the cached list in dataHandler, and the state stored
     * there is converted to its wire value. For example, a cached HDR list [OFF, ON] with cur 1
     * sends 1. A missing cache or an out-of-range index sends cur unchanged. Any other protocol
     * yields a SET with no data. autoState is always encoded through ParamDataAutoRule.
     */
    override fun createCameraParamSetCmdDto(cmdProtocol: CmdProtocol.CameraParam, cur: Number, autoState: AutoState): AbstractDataTransObj? {
        val number = when (cmdProtocol) {
            is CmdProtocol.CameraParam.RegularList, is CmdProtocol.CameraParam.IrregularList -> {
                cur
            }
            is CmdProtocol.CameraParam.StateList.HDR -> {
                dataHandler.cameraParamHDR?.list?.getOrNull(cur.toInt())?.let {
                    ParamDataHdrRule.fromState(it).value
                } ?: cur
            }
            is CmdProtocol.CameraParam.StateList.FaceAE -> {
                dataHandler.cameraParamFaceAE?.list?.getOrNull(cur.toInt())?.let {
                    ParamDataFaceAERule.fromState(it).value
                } ?: cur
            }
            is CmdProtocol.CameraParam.StateList.FaceAF -> {
                dataHandler.getCameraParamFaceAF()?.list?.getOrNull(cur.toInt())?.let {
                    ParamDataFaceAFRule.fromState(it).value
                } ?: cur
            }
            is CmdProtocol.CameraParam.StateList.AntiFlicker, is CmdProtocol.CameraParam.StateList.ExposureLock -> {
                cur
            }
            else -> null
        }
        return V2DeviceDto.BaseDto<V2DeviceDto.CommonDataDto>(CmdType.SET).apply {
            // A null number leaves the data list empty instead of returning null, so callers still
            // get a DTO.
            number?.let {
                data.add(V2DeviceDto.CameraParamRequestSetDto(
                    cmdProtocol,
                    number,
                    ParamDataAutoRule.fromState(autoState).value
                ))
            }
        }
    }

    /**
     * Sends the whole focus frame state in one DTO. The protocol argument is qualified with
     * this@V2DeviceProtocol because the parameter shares the name focusFrame.
     */
    open fun createFocusFrameSetCmdDto(focusFrame: StateList.FocusFrame): AbstractDataTransObj? {
        return V2DeviceDto.BaseDto<V2DeviceDto.CommonDataDto>(CmdType.SET).apply {
            data.add(V2DeviceDto.FocusFrameDto(
                this@V2DeviceProtocol.focusFrame,
                focusFrame.curIndex,
                focusFrame.defIndex,
                focusFrame.centerX,
                focusFrame.centerY,
                focusFrame.baseWidth,
                focusFrame.baseHeight,
                focusFrame.isLocked,
                enableState = ParamDataEnableRule.fromState(focusFrame.enableState).value
            ))
        }
    }

    /**
     * Sends curValue in a MicVolumeRequestSetDto addressed to the micInfo protocol.
     */
    open fun createMicVolumeSetCmdDto(curValue: Double, index: Int): AbstractDataTransObj? {
        return V2DeviceDto.BaseDto<V2DeviceDto.CommonDataDto>(CmdType.SET).apply {
            data.add(V2DeviceDto.MicVolumeRequestSetDto(micInfo, curValue))
        }
    }

    /**
     * Sends the state, time and area of the register result back to the device under the
     * deviceRegister protocol.
     */
    fun createDeviceRegisterResultCmdDto(registerResult: DeviceDataEntity.Register.DeviceRegisterResult): AbstractDataTransObj? {
        return V2DeviceDto.BaseDto<V2DeviceDto.CommonDataDto>(CmdType.SET).apply {
            data.add(V2DeviceDto.DeviceRegisterResultSetDto(deviceRegister, registerResult.state, registerResult.registerTime, registerResult.registerArea))
        }
    }

    /**
     * Chooses the protocol from the cached template's type. PRESET goes to toningTemplatePreset.
     * Everything else goes to toningTemplateCustom: a missing cache, a null id, an id not in the
     * list, or a default-typed template. A null id is sent as -1, the same value
     * parseToningTemplateDto reads back as no selection.
     */
    fun createToningTemplateSelectCmdDto(templateId: Int?): V2DeviceDto.BaseDto<V2DeviceDto.CommonDataDto> {
        val cmdProtocol = dataHandler.toningTemplateList?.templateList?.let { list ->
            val template = templateId?.let { list.firstOrNull { it.id == templateId } }
            template?.let {
                when (it.templateType) {
                    TemplateType.PRESET -> toningTemplatePreset
                    TemplateType.CUSTOM -> toningTemplateCustom
                    else -> toningTemplateCustom
                }
            } ?: toningTemplateCustom
        } ?: toningTemplateCustom
        return V2DeviceDto.BaseDto<V2DeviceDto.CommonDataDto>(CmdType.SET).apply {
            data.add(V2DeviceDto.ToningTemplateListDto(cmdProtocol, templateId ?: -1, ToningTemplateOperation.UPDATE.code))
        }
    }

    /**
     * Deletion is always addressed to the custom protocol, whatever the template's type.
     */
    fun createToningTemplateDeleteCmdDto(templateId: Int): V2DeviceDto.BaseDto<V2DeviceDto.CommonDataDto> {
        return V2DeviceDto.BaseDto<V2DeviceDto.CommonDataDto>(CmdType.SET).apply {
            data.add(V2DeviceDto.ToningTemplateListDto(toningTemplateCustom, templateId, ToningTemplateOperation.DELETE.code))
        }
    }

    /**
     * Sends a CREATE whose list holds one template. The template carries its colors, each
     * converted with ToningColorTypeRule and keeping its timestamps, and it is marked enabled
     * through ParamDataEnableRule.ON.
     */
    fun createToningTemplateCreateCmdDto(template: DeviceDataEntity.Toning.ToningTemplate): AbstractDataTransObj? {
        return V2DeviceDto.BaseDto<V2DeviceDto.CommonDataDto>(CmdType.SET).apply {
            data.add(V2DeviceDto.ToningTemplateListDto(toningTemplateCustom, template.id, ToningTemplateOperation.CREATE.code, mutableListOf(
                V2DeviceDto.ToningTemplateDto(toningTemplateCustom, template.id, template.name, template.selectColor, template.toningColorList.map {
                    V2DeviceDto.ToningColorDto(
                        it.color,
                        ToningColorTypeRule.fromType(it.colorType).value,
                        it.hueCur,
                        it.hueDef,
                        it.saturationCur,
                        it.saturationDef,
                        it.valueCur,
                        it.valueDef,
                        createTime = it.createTime,
                        updateTime = it.updateTime,
                    )
                }, true,
                    enableState = ParamDataEnableRule.ON.value
                )
            )))
        }
    }

    /**
     * Sends the color details of a template under toningColor with id 0 and no name. all() is true
     * on an empty list, so an empty color list also goes out empty. Only when some color is not at
     * its defaults are the colors converted, here without timestamps.
     */
    fun createToningColorCmdDto(template: DeviceDataEntity.Toning.ToningTemplate): AbstractDataTransObj? {
        return V2DeviceDto.BaseDto<V2DeviceDto.CommonDataDto>(CmdType.SET).apply {
            data.add(V2DeviceDto.ToningTemplateDto(
                toningColor,
                0,
                null,
                template.selectColor,
                if (template.toningColorList.all { it.isAllDefault() }) {
                    emptyList() // 全部为默认值时传空列表
                } else {
                    template.toningColorList.map {
                        V2DeviceDto.ToningColorDto(
                            it.color,
                            ToningColorTypeRule.fromType(it.colorType).value,
                            it.hueCur,
                            it.hueDef,
                            it.saturationCur,
                            it.saturationDef,
                            it.valueCur,
                            it.valueDef
                        )
                    }
                },
                enableState = ParamDataEnableRule.ON.value,
            ))
        }
    }

    /**
     * Without an id it asks for the whole list with GET_LIST. With an id it asks for one template
     * with GET_ITEM, whose reply parseSceneTemplateListDto expands into params.
     */
    fun createSceneTemplateGetCmdDto(templateId: Long? = null): AbstractDataTransObj? {
        return V2DeviceDto.BaseDto<V2DeviceDto.CommonDataDto>(CmdType.GET).apply {
            data.add(if (templateId == null) {
                V2DeviceDto.SceneTemplateListDto(sceneTemplate, SceneTemplateOperation.GET_LIST.code)
            } else {
                V2DeviceDto.SceneTemplateListDto(sceneTemplate, SceneTemplateOperation.GET_ITEM.code, templateId)
            })
        }
    }

    /**
     * A null id is sent as 1, and parseSceneTemplateListDto turns a selected id of 1 back into
     * null, so 1 stands for no selection in both directions.
     */
    fun createSceneTemplateSelectCmdDto(templateId: Long?): AbstractDataTransObj? {
        return V2DeviceDto.BaseDto<V2DeviceDto.CommonDataDto>(CmdType.SET).apply {
            data.add(V2DeviceDto.SceneTemplateListDto(sceneTemplate, SceneTemplateOperation.UPDATE.code, templateId ?: 1L))
        }
    }

    /**
     * Deletes a single scene template by id through the shared sceneTemplate protocol.
     */
    fun createSceneTemplateDeleteCmdDto(templateId: Long): AbstractDataTransObj? {
        return V2DeviceDto.BaseDto<V2DeviceDto.CommonDataDto>(CmdType.SET).apply {
            data.add(V2DeviceDto.SceneTemplateListDto(sceneTemplate, SceneTemplateOperation.DELETE.code, templateId))
        }
    }

    /**
     * CREATE is sent with no id, so the request names only the operation.
     */
    fun createSceneTemplateCreateCmdDto(): AbstractDataTransObj? {
        return V2DeviceDto.BaseDto<V2DeviceDto.CommonDataDto>(CmdType.SET).apply {
            data.add(V2DeviceDto.SceneTemplateListDto(sceneTemplate, SceneTemplateOperation.CREATE.code))
        }
    }

    /**
     * The scan is issued as a SET rather than a GET; its results arrive as a netScan notification
     * handled by parseNetScanDto.
     */
    fun createNetScanCmdDto(): AbstractDataTransObj? {
        return V2DeviceDto.BaseDto<V2DeviceDto.CommonDataDto>(CmdType.SET).apply {
            data.add(V2DeviceDto.CommonDataDto(netScan))
        }
    }

    /**
     * The state value comes from getWifiConnectRequestStateValue, which gives 0 for a new network
     * and 2 for a saved one; ssid, pwd, uuid and id pass through unchanged.
     */
    fun createNetConnectCmdDto(ssid: String, pwd: String, uuid: String, id: Int, isNew: Boolean): AbstractDataTransObj? {
        return V2DeviceDto.BaseDto<V2DeviceDto.CommonDataDto>(CmdType.SET).apply {
            data.add(V2DeviceDto.NetConnectRequestDto(netConnect, getWifiConnectRequestStateValue(isNew), ssid, pwd, uuid, id))
        }
    }

    /**
     * The upgrade type is encoded with OtaUpgradeTypeRule, so SYSTEM sends 1 and IQ sends 2.
     */
    fun createOtaUpgradeCmdDto(upgradeType: UpgradeType): AbstractDataTransObj? {
        return V2DeviceDto.BaseDto<V2DeviceDto.CommonDataDto>(CmdType.SET).apply {
            data.add(V2DeviceDto.OtaUpgradeTriggerDto(deviceUpgradeTrigger, OtaUpgradeTypeRule.fromType(upgradeType).value))
        }
    }
    /******************************** - Create CmdDto ********************************/

    /******************************** - Parse Cmd ********************************/
    override fun getNotifyCmd(notify: String): CmdProtocol? {
        val type = object : TypeToken<V2DeviceDto.BaseDto<V2DeviceDto.CommonDataDto>>() {}.type
        // Only the first data item decides the command. If parsing fails or data is empty, the
        // base class resolves the notification instead.
        val notifyDto = (fromJsonSafely(notify, type) as? V2DeviceDto.BaseDto<V2DeviceDto.CommonDataDto>)?.data?.firstOrNull()
            ?: return super.getNotifyCmd(notify)
        // The numeric cmd is turned into text so it can match the command strings that
        // BaseCmdInfo.getKey returns.
        return getCmdProtocolByKey(notifyDto.cmd.toString())
    }
    /******************************** - Parse Cmd ********************************/

    /******************************** - Parse CmdDto ********************************/
    override fun parseResponseCmdDto(cmdProtocol: CmdProtocol, response: String, responseType: ResponseType): DeviceDataEntity? {
        Log.d(TAG, "parseResponseCmdDto: cmdProtocol = $cmdProtocol, response = $response ,responseType = $responseType")
        // FocusFrame is tested before the general CameraParam branch so that it reaches its own
        // parser. A camera reply may hold several items, but only the first parsed entity is
        // returned. NetState is handled here, NetScan and NetConnect are handled in
        // parseNotifyCmdDto, and any unlisted protocol yields null.
        return when {
            cmdProtocol is CmdProtocol.CameraParam.StateList.FocusFrame -> {
                parseFocusFrameCmdDto(response)
            }
            cmdProtocol is CmdProtocol.CameraParam -> { // camera参数
                parseMultiCameraParamCmdDto(response).firstOrNull()
            }
            cmdProtocol is Mic.MicInfo -> { // mic
                parseMicInfoDto(response)
            }
            cmdProtocol is Toning.ToningTemplateCustom || cmdProtocol is Toning.ToningTemplatePreset -> { // 调色模板
                parseToningTemplateDto(response, cmdProtocol)
            }
            cmdProtocol is Toning.ToningColor -> { // 调色详情
                parseToningColorDto(response)
            }
            cmdProtocol is Scene.SceneTemplate -> { // scene场景
                parseSceneTemplateListDto(response)
            }
            cmdProtocol is Upgrade.DeviceUpgradeState -> { // 升级状态信息
                parseDeviceUpgradeStateDto(response)
            }
            cmdProtocol is Network.NetState -> {
                parseNetInfoDto(response)
            }
            else -> null
        }
    }

    override fun parseNotifyCmdDto(cmdProtocol: CmdProtocol, notification: String): List<DeviceDataEntity?> {
        Log.d(TAG, "parseNotifyCmdDto: cmdProtocol = $cmdProtocol, response = $notification")
        // The result always starts with the main entity, which is null when nothing matched or
        // parsing failed, followed by zero or more assist entities.
        return buildList<DeviceDataEntity?> {
            add(
                when { // mainEntity
                    cmdProtocol is CmdProtocol.CameraParam.StateList.FocusFrame -> {
                        parseFocusFrameCmdDto(notification)
                    }
                    cmdProtocol is CmdProtocol.CameraParam -> { // camera参数
                        parseMultiCameraParamCmdDto(notification).firstOrNull()
                    }
                    cmdProtocol is Mic.MicInfo -> { // mic
                        parseMicInfoDto(notification)
                    }
                    cmdProtocol is Toning.ToningTemplateCustom || cmdProtocol is Toning.ToningTemplatePreset -> { // 调色模板
                        // parseToningTemplateDto tags every parsed template as PRESET or CUSTOM,
                        // so one notification carries one type only; the other type is taken from
                        // the cached list.
                        parseToningTemplateDto(notification, cmdProtocol)?.also { listEntity ->
                            val localList = dataHandler.toningTemplateList?.copy()
                            // Default templates are dropped from the copy so that the only default
                            // in the result is the one added below when none is present.
                            localList?.templateList?.removeAll { it.templateType.isDefault() }
                            // 合并本地缓存中其他类型的调色模板
                            if (cmdProtocol is Toning.ToningTemplateCustom) {
                                // Example: a cache of [C0 default, P1 preset, U1 custom] and a
                                // custom notification with [U2] gives [P1, U2] here, then [C0, P1,
                                // U2] once the default is inserted at index 0.
                                listEntity.templateList.addAll(0, localList?.templateList?.filter { !it.templateType.isCustom() } ?: listOf())
                            } else if (cmdProtocol is Toning.ToningTemplatePreset) {
                                // A preset notification without a selection keeps the cached
                                // selection, and the cached custom templates are appended after
                                // the presets.
                                if (listEntity.selectTemplateId == null) {
                                    listEntity.selectTemplateId = localList?.selectTemplateId
                                }
                                listEntity.templateList.addAll(localList?.templateList?.filter { !it.templateType.isPreset() } ?: listOf())
                            }
                            val hasDefaultTemplate = listEntity.templateList.any { it.templateType.isDefault() }
                            if (!hasDefaultTemplate) { // 保证每次均存在一个默认0号模板
                                listEntity.templateList.add(0, getDefaultToningTemplate())
                            }
                        }
                    }
                    cmdProtocol is Toning.ToningColor -> { // 调色详情
                        parseToningColorDto(notification)
                    }
                    cmdProtocol is Scene.SceneTemplate -> { // scene场景
                        parseSceneTemplateListDto(notification)
                    }
                    cmdProtocol is Upgrade.DeviceUpgradeState -> { // 升级状态信息
                        parseDeviceUpgradeStateDto(notification)
                    }
                    cmdProtocol is Network.NetScan -> {
                        parseNetScanDto(notification)
                    }
                    cmdProtocol is Network.NetConnect -> {
                        parseNetConnectDto(notification)
                    }
                    else -> null
                }
            )
            addAll(when { // assistEntity
                // An upgrade-info notification adds zero, one or two upgrade entities, depending
                // on what compatManager reports as supported.
                cmdProtocol is Upgrade.DeviceUpgradeInfo -> {
                    parseDeviceUpgradeInfoDto(cmdProtocol, notification)
                }
                cmdProtocol is CmdProtocol.System.RtspInfo -> {
                    // The same payload is parsed twice, once per target protocol, giving an
                    // address entity and an orientation entity; either may be null.
                    listOf(
                        parseRtspInfoDto(notification, rtspAddress),
                        parseRtspInfoDto(notification, rtspOrientation)
                    )
                }
                else -> listOf()
            })
        }
    }

    // 解析多camera参数的CmdDto，返回对应类型实体
    open fun parseMultiCameraParamCmdDto(dto: String): List<DeviceDataEntity.CameraParam> {
        val type = object : TypeToken<V2DeviceDto.BaseDto<V2DeviceDto.CameraParamResponseDto>>() {}.type
        // Each data item becomes an entity chosen by its cmd string, and items with an
        // unrecognised cmd are dropped; a failed parse gives an empty list.
        return (fromJsonSafely(dto, type) as? V2DeviceDto.BaseDto<V2DeviceDto.CameraParamResponseDto>).let {
            it?.data?.mapNotNull { data ->
                val curEntity = createCameraParamDataEntityByCmdString(data.cmd.toString())
                curEntity?.let {
                    // Auto and enable states are set before the type-specific step, which for HDR,
                    // FaceAE and FaceAF overwrites enableState.
                    it.autoState = ParamDataAutoRule.fromValue(data.isAuto).state
                    it.enableState = ParamDataEnableRule.fromValue(data.enable).state
                    doParseMultiCameraParamCmdDto(data, curEntity)
                    curEntity
                }
            } ?: listOf()
        }
    }

    /**
     * Fills the entity in place from one reply item. Zoom values are rounded to one decimal place,
     * EV values to two, and other regular lists are copied unchanged. List-based entities append
     * to their lists rather than replace them. Their cur and def are truncated to Int and used as
     * indices.
     */
    open fun doParseMultiCameraParamCmdDto(data: V2DeviceDto.CameraParamResponseDto, entity: DeviceDataEntity.CameraParam) {
        when(entity) {
            is RegularList -> {
                when (entity) {
                    is RegularList.Zoom -> {
                        entity.minValue = data.min.roundFormatValue(1)
                        entity.maxValue = data.max.roundFormatValue(1)
                        entity.curValue = data.cur.roundFormatValue(1)
                        entity.defValue = data.def.roundFormatValue(1)
                        entity.step = data.step.roundFormatValue(1)
                    }
                    is RegularList.EV -> { // step为倒数，需要转换
                        entity.minValue = data.min.roundFormatValue(2)
                        entity.maxValue = data.max.roundFormatValue(2)
                        entity.curValue = data.cur.roundFormatValue(2)
                        entity.defValue = data.def.roundFormatValue(2)
                        // Example: a step of 0.5 becomes 2, 0.25 becomes 4, and 0.33 gives about
                        // 3.03 before being rounded to a whole number.
                        entity.step = (1 / data.step).roundFormatValue(0)
                    }
                    else -> {
                        entity.minValue = data.min
                        entity.maxValue = data.max
                        entity.curValue = data.cur
                        entity.defValue = data.def
                        entity.step = data.step
                    }
                }
            }
            is IrregularList -> {
                entity.list.addAll(data.list)
                entity.curIndex = data.cur.toInt()
                entity.defIndex = data.def.toInt()
            }
            is StateList<*> -> {
                when(entity) {
                    is StateList.HDR -> { // cur为2时不支持，0=off,1=on
                        // Worked values: cur 0 gives OFF at index 0, and cur 1 gives ON at index
                        // 1. cur 2 marks the entity unsupported, while fromValue falls back to ON,
                        // so curIndex is 1.
                        entity.enableState = if (data.cur.toInt() == 2) EnableState.UNSUPPORTED else EnableState.ON
                        entity.list.addAll(listOf(StateParam.HDR.OFF, StateParam.HDR.ON))
                        entity.curIndex = entity.list.indexOf(ParamDataHdrRule.fromValue(data.cur.toInt()).state)
                        entity.defIndex = entity.list.indexOf(ParamDataHdrRule.fromValue(data.def.toInt()).state)
                    }
                    is StateList.FaceAE -> { // cur为2时不支持，0=off,1=on
                        entity.enableState = if (data.cur.toInt() == 2) EnableState.UNSUPPORTED else EnableState.ON
                        entity.list.addAll(listOf(StateParam.FaceAE.OFF, StateParam.FaceAE.ON))
                        entity.curIndex = entity.list.indexOf(ParamDataFaceAERule.fromValue(data.cur.toInt()).state)
                        entity.defIndex = entity.list.indexOf(ParamDataFaceAERule.fromValue(data.def.toInt()).state)
                    }
                    is StateList.FaceAF -> {
                        // Same rules as FaceAE: cur 2 marks it unsupported, and the fixed
                        // two-entry list makes curIndex 0 for off and 1 for on.
                        entity.enableState = if (data.cur.toInt() == 2) EnableState.UNSUPPORTED else EnableState.ON
                        entity.list.addAll(listOf(StateParam.FaceAF.OFF, StateParam.FaceAF.ON))
                        entity.curIndex = entity.list.indexOf(ParamDataFaceAFRule.fromValue(data.cur.toInt()).state)
                        entity.defIndex = entity.list.indexOf(ParamDataFaceAFRule.fromValue(data.def.toInt()).state)
                    }
                    is StateList.AntiFlicker -> {
                        data.list.forEach {
                            // Each reported option string becomes a state, with unrecognised ones
                            // stored as UNKNOWN, and cur and def index directly into this list;
                            // for example [OFF, 50Hz, 60Hz] with cur 1 selects HZ_50.
                            entity.list.add(ParamDataAntiFlickerRule.fromValue(it).state)
                        }
                        entity.curIndex = data.cur.toInt()
                        entity.defIndex = data.def.toInt()
                    }
                    is StateList.ExposureLock -> {
                        data.list.forEach {
                            // OPEN maps to ON and OFF to OFF. As with AntiFlicker, cur and def are
                            // indices into the reported list rather than state values.
                            entity.list.add(ParamDataExposureLockRule.fromContent(it).state)
                        }
                        entity.curIndex = data.cur.toInt()
                        entity.defIndex = data.def.toInt()
                    }
                }
            }
        }
    }

    /**
     * Builds a FocusFrame from the first data item. Each size entry adds a Size and a state at the
     * same position, so size and list stay parallel. The fence's top and bottom are set from the
     * shorter base side divided by the screen width and multiplied by the top of compatManager's
     * focus fence, then truncated. For example, a 1920 by 1080 base, screen width 1080 and fence
     * top 40 give 40, while screen width 2160 gives 20.
     */
    open fun parseFocusFrameCmdDto(dto: String): DeviceDataEntity.CameraParam.StateList.FocusFrame? {
        val type = object : TypeToken<V2DeviceDto.BaseDto<V2DeviceDto.FocusFrameDto>>() {}.type
        Log.d(TAG, "parseFocusFrameCmdDto dto : $dto")
        return (fromJsonSafely(dto, type) as? V2DeviceDto.BaseDto<V2DeviceDto.FocusFrameDto>)?.data?.firstOrNull()?.let { itemDto ->
            StateList.FocusFrame().also {
                it.curIndex = itemDto.cur
                it.defIndex = itemDto.def
                it.centerX = itemDto.centerX
                it.centerY = itemDto.centerY
                it.baseWidth = itemDto.baseWidth
                it.baseHeight = itemDto.baseHeight
                it.isLocked = itemDto.lock
                it.lockable = FocusFrameLockableRule.fromValue(itemDto.enableLock).lockable
                it.autoState = ParamDataAutoRule.fromValue(itemDto.isAuto).state
                it.enableState = ParamDataEnableRule.fromValue(itemDto.enable).state
                itemDto.list.forEach { sizeDto ->
                    it.size.add(Size(sizeDto.width, sizeDto.height))
                    it.list.add(FocusFrameRule.fromContent(sizeDto.name).state)
                }
                // 更新fence值
                val fence = it.baseWidth.coerceAtMost(it.baseHeight).toFloat().div(compatManager.getScreenResolution().width).times(compatManager.getFocusFence().top).toInt()
                it.fence = Rect(0, fence, 0, fence)
            }
        }
    }

    /**
     * One device-info reply serves several protocols, and cmdProtocol picks the field to read.
     * Blank SN, name and AP values fall back to the HollyDevice values, and name and AP
     * credentials are written back to the device. Version fields keep their text and add a number
     * built from its digits. For example, 1.2.10 gives 1210, while text with no digits, or too
     * many for a Long, fails toLong and gives 0.
     */
    fun parseDeviceInfoDto(hollyDevice: HollyDevice, dto: String, cmdProtocol: CmdProtocol.System): DeviceDataEntity.System? {
        Log.d(TAG, "parseDeviceInfoDto: cmdProtocol = $cmdProtocol")
        val type = object : TypeToken<V2DeviceDto.BaseDto<V2DeviceDto.DeviceInfoDto>>() {}.type
        return (fromJsonSafely(dto, type) as? V2DeviceDto.BaseDto<V2DeviceDto.DeviceInfoDto>)?.data?.firstOrNull()?.let { itemDto ->
            when (cmdProtocol) {
                is CmdProtocol.System.DeviceSN -> {
                    DeviceDataEntity.System.DeviceSN(itemDto.sn.takeIf { !it.isBlank() } ?: hollyDevice.deviceSN)
                }
                is CmdProtocol.System.DeviceName -> {
                    DeviceDataEntity.System.DeviceName(itemDto.name.takeIf { !it.isBlank() } ?: hollyDevice.deviceName).also {
                        hollyDevice.deviceName = it.name // 缓存name
                    }
                }
                is CmdProtocol.System.DeviceModel -> {
                    DeviceDataEntity.System.DeviceModel(itemDto.module)
                }
                is CmdProtocol.System.ApInfo -> {
                    val pwd = itemDto.apPwd.takeIf { !it.isBlank() } ?: hollyDevice.apPwd
                    var ssid = itemDto.apSsid.takeIf { !it.isBlank() } ?: hollyDevice.apSsid
                    DeviceDataEntity.System.ApInfo(ssid, pwd).also {
                        hollyDevice.apSsid = it.ssid
                        hollyDevice.apPwd = it.pwd
                    }
                }

                is CmdProtocol.System.DeviceState -> {
                    DeviceDataEntity.System.DeviceState(DeviceStateRule.fromValue(itemDto.state).state)
                }
                is CmdProtocol.System.DeviceSystemVersion -> {
                    DeviceDataEntity.System.DeviceSystemVersion(itemDto.swVer, try {
                        itemDto.swVer.filter { it.isDigit() }.toLong()
                    } catch (e: Exception) {
                        Log.e(TAG, "parseDeviceInfoDto: ${e.message}")
                        e.printStackTrace()
                        0L
                    })
                }
                is CmdProtocol.System.DeviceIqVersion -> {
                    DeviceDataEntity.System.DeviceIqVersion(itemDto.iqVer, try {
                        itemDto.iqVer.filter { it.isDigit() }.toLong()
                    } catch (e: Exception) {
                        Log.e(TAG, "parseDeviceInfoDto: ${e.message}")
                        e.printStackTrace()
                        0L
                    })
                }
                else -> null
            }
        }
    }

    /**
     * Parses the first item of an RTSP reply for either target protocol. The orientation result
     * ignores the payload's content but is still null when parsing fails or data is empty.
     */
    fun parseRtspInfoDto(dto: String, cmdProtocol: CmdProtocol.System): DeviceDataEntity.System? {
        val type = object : TypeToken<V2DeviceDto.BaseDto<V2DeviceDto.RtspInfoDto>>() {}.type
        return (fromJsonSafely(dto, type) as? V2DeviceDto.BaseDto<V2DeviceDto.RtspInfoDto>)?.data?.firstOrNull()?.let { itemDto ->
            when (cmdProtocol) {
                is CmdProtocol.System.RtspAddress -> {
                    DeviceDataEntity.System.RtspAddress(itemDto.rtspUrl)
                }
                is CmdProtocol.System.RtspOrientation -> {
                    DeviceDataEntity.System.RtspOrientation(SystemDataEnum.RtspOrientation.D_90) // 固定为90度
                }
                else -> null
            }
        }
    }

    /**
     * Wraps a single MicInfo in a list entity; the state field goes through MicStateRule, so only
     * 1 counts as inserted.
     */
    open fun parseMicInfoDto(dto: String): DeviceDataEntity.Mic.MicInfoList? {
        val type = object : TypeToken<V2DeviceDto.BaseDto<V2DeviceDto.MicInfoDto>>() {}.type
        return (fromJsonSafely(dto, type) as? V2DeviceDto.BaseDto<V2DeviceDto.MicInfoDto>)?.data?.firstOrNull()?.let { itemDto ->
            DeviceDataEntity.Mic.MicInfoList().also {
                it.list.add(DeviceDataEntity.Mic.MicInfo().also { entity ->
                    entity.minValue = itemDto.min
                    entity.maxValue = itemDto.max
                    entity.curValue = itemDto.cur
                    entity.defValue = itemDto.def
                    entity.step = itemDto.step
                    entity.isInsert = MicStateRule.fromValue(itemDto.state).state
                })
            }
        }
    }

    /**
     * Maps the first item's state to the boolean NetState through getNetworkStateFromValue; null
     * when parsing fails or data is empty.
     */
    private fun parseNetInfoDto(dto: String): DeviceDataEntity.Network.NetState? {
        val type = object : TypeToken<V2DeviceDto.BaseDto<V2DeviceDto.NetInfoDto>>() {}.type
        return (fromJsonSafely(dto, type) as? V2DeviceDto.BaseDto<V2DeviceDto.NetInfoDto>)?.data?.firstOrNull()?.let { itemDto ->
            DeviceDataEntity.Network.NetState(
                getNetworkStateFromValue(itemDto.state)
            )
        }
    }

    /**
     * Returns null when the item has no list, and an empty entity when the list is empty. Each
     * network gets its ssid and uuid, an encrypt flag from getWifiEncryptFromValue, a state from
     * getWifiStatFromValue and the device's id.
     */
    private fun parseNetScanDto(dto: String): DeviceDataEntity.Network.ScannedWifiList? {
        val type = object : TypeToken<V2DeviceDto.BaseDto<V2DeviceDto.NetScanResponseDto>>() {}.type
        return (fromJsonSafely(dto, type) as? V2DeviceDto.BaseDto<V2DeviceDto.NetScanResponseDto>)?.data?.firstOrNull()?.let { itemDto ->
            itemDto.list?.let {
                DeviceDataEntity.Network.ScannedWifiList().also {
                    itemDto.list?.forEach { wifiDto ->
                        it.list.add(DeviceDataEntity.Network.WifiInfo(wifiDto.ssid, wifiDto.uuid).also { wifiEntity ->
                            wifiEntity.isEncrypt = getWifiEncryptFromValue(wifiDto.encrypt)
                            wifiEntity.state = getWifiStatFromValue(wifiDto.state)
                            wifiEntity.id = wifiDto.id
                        })
                    }
                }
            }
        }
    }

    /**
     * A state of 1 is success outright, and otherwise the error code decides. So state 0 with
     * errCode 6 gives PWD_ERROR, and state 0 with errCode 0 gives SUCCESS.
     */
    private fun parseNetConnectDto(dto: String): DeviceDataEntity.Network.NetConnectResult? {
        val type = object : TypeToken<V2DeviceDto.BaseDto<V2DeviceDto.NetConnectResponseDto>>() {}.type
        return (fromJsonSafely(dto, type) as? V2DeviceDto.BaseDto<V2DeviceDto.NetConnectResponseDto>)?.data?.firstOrNull()?.let { itemDto ->
            DeviceDataEntity.Network.NetConnectResult().also { connectResult ->
                connectResult.status = getNetConnectResultStatusFromState(itemDto.state).let { state ->
                    if (state.isSuccess()) state else getNetConnectResultStatusFromErrorCode(itemDto.errCode)
                }
            }
        }
    }

    /**
     * All parsed templates take their type from the protocol, PRESET or CUSTOM, never DEFAULT. A
     * selected id of -1 becomes null, and a missing name becomes an empty string.
     */
    private fun parseToningTemplateDto(dto: String, cmdProtocol: CmdProtocol): DeviceDataEntity.Toning.ToningTemplateList? {
        val isPreset = cmdProtocol is Toning.ToningTemplatePreset
        val type = object : TypeToken<V2DeviceDto.BaseDto<V2DeviceDto.ToningTemplateListDto>>() {}.type
        return (fromJsonSafely(dto, type) as? V2DeviceDto.BaseDto<V2DeviceDto.ToningTemplateListDto>)?.data?.firstOrNull()?.let { itemDto ->
            DeviceDataEntity.Toning.ToningTemplateList().also { list ->
                list.selectTemplateId = itemDto.selectTemplateId.takeIf { it != -1 }
                itemDto.templateList.forEach { templateDto ->
                    list.templateList.add(DeviceDataEntity.Toning.ToningTemplate(templateDto.templateId, templateDto.name ?: "", if (isPreset) TemplateType.PRESET else TemplateType.CUSTOM))
                }
            }
        }
    }

    /**
     * Returns a new instance on each call, so callers can insert it into a list without sharing
     * one object between lists.
     */
    fun getDefaultToningTemplate(): DeviceDataEntity.Toning.ToningTemplate {
        return DeviceDataEntity.Toning.ToningTemplate(
            ToningTemplateConfig.DEFAULT_ID,
            ToningTemplateConfig.DEFAULT_NAME,
            TemplateType.DEFAULT
        )
    }

    /**
     * Reads the selected color and its color list, mapping the phase fields to hue. isSkin is set
     * only for a color equal to the preset skin color whose type is preset, so a custom color with
     * the same value stays false.
     */
    private fun parseToningColorDto(dto: String): DeviceDataEntity.Toning.ToningTemplate? {
        val type = object : TypeToken<V2DeviceDto.BaseDto<V2DeviceDto.ToningTemplateDto>>() {}.type
        return (fromJsonSafely(dto, type) as? V2DeviceDto.BaseDto<V2DeviceDto.ToningTemplateDto>)?.data?.firstOrNull()?.let { itemDto ->
            DeviceDataEntity.Toning.ToningTemplate().also {
                it.selectColor = itemDto.color
                it.toningColorList = itemDto.list.map { colorDto ->
                    DeviceDataEntity.Toning.ToningColor(
                        color = colorDto.color,
                        colorType = ToningColorTypeRule.fromValue(colorDto.colorModel).type,
                        hueCur = colorDto.phase,
                        hueDef = colorDto.phaseDefault,
                        saturationCur = colorDto.saturation,
                        saturationDef = colorDto.saturationDefault,
                        valueCur = colorDto.value,
                        valueDef = colorDto.valueDefault,
                        createTime = colorDto.createTime,
                        updateTime = colorDto.updateTime,
                    ).apply {
                        isSkin = color == ColorSpace.RgbCmy.SKIN.color && colorType.isPreset()
                    }
                }.toMutableList()
            }
        }
    }

    /**
     * Builds a SceneTemplateList from the first data item, reading each module as a loose map, and
     * a selected id of 1 becomes null. For GET_ITEM the params are filled per supported key. For
     * UPDATE with a cached list, the function returns a copy of that cache with only the selection
     * changed. Any cast failure, such as a missing templateId or name, is caught and yields null.
     */
    fun parseSceneTemplateListDto(dto: String): DeviceDataEntity.Scene.SceneTemplateList? {
        val type = object : TypeToken<V2DeviceDto.BaseDto<V2DeviceDto.SceneTemplateListDto>>() {}.type
        return (fromJsonSafely(dto, type) as? V2DeviceDto.BaseDto<V2DeviceDto.SceneTemplateListDto>)?.data?.firstOrNull()?.let { itemDto ->
            val sceneOperation = SceneTemplateOperation.fromCode(itemDto.opcode)
            try {
                DeviceDataEntity.Scene.SceneTemplateList().also { list ->
                    list.selectId = itemDto.selectTemplateId.takeIf { it != 1L }
                    itemDto.moduleList.forEach { template ->
                        list.list.add(DeviceDataEntity.Scene.SceneTemplate().also {
                            // Map numbers may arrive as any Number type, so the id is read through
                            // Number and converted to Long.
                            it.id = (template["templateId"] as Number).toLong()
                            it.name = template["name"] as String
                            when (sceneOperation) {
                                SceneTemplateOperation.GET_ITEM -> {
                                    val params = mutableListOf<DeviceDataEntity.Scene.SceneParam>()
                                    // Supported keys are turned into strings and compared with
                                    // each protocol's key. Keys absent from the module are
                                    // skipped, so only listed parameters that the module contains
                                    // produce a param.
                                    itemDto.supportList.map {
                                        "$it"
                                    }.forEach { key ->
                                        template[key]?.also { value ->
                                            when (key) {
                                                wb.key -> RegularList.WB()
                                                zoom.key -> RegularList.Zoom()
                                                iso.key -> IrregularList.ISO()
                                                shutter.key -> IrregularList.Shutter()
                                                ev.key -> RegularList.EV()
                                                aperture.key -> IrregularList.Aperture()
                                                contrast.key -> RegularList.Contrast()
                                                saturation.key -> RegularList.Saturation()
                                                sharpness.key -> RegularList.Sharpness()
                                                hdr.key -> DeviceDataEntity.CameraParam.StateList.HDR()
                                                antiFlicker.key -> DeviceDataEntity.CameraParam.StateList.AntiFlicker()
                                                exposureLock.key -> StateList.ExposureLock()
                                                toningColor.key -> DeviceDataEntity.Toning.ToningColor()
                                                else -> null
                                            }.also {
                                                when (it) {
                                                    is DeviceDataEntity.Toning.ToningColor -> {
                                                        // A toning entry counts only when its value is a map
                                                        // with a non-empty list, and it is stored with the
                                                        // marker + instead of its value; other params store
                                                        // the value's text.
                                                        if ((value as? Map<String, Any>)?.get("list").let { it as? List<*> }.isNullOrEmpty()) return@also
                                                        params.add(DeviceDataEntity.Scene.SceneParam(it, "+"))
                                                    }
                                                    // Keys that match no protocol add nothing to params.
                                                    null -> return@also
                                                    else -> {
                                                        params.add(DeviceDataEntity.Scene.SceneParam(it, "$value"))
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    it.param = params
                                }
                                SceneTemplateOperation.UPDATE -> { // 只更新selectId，不处理template
                                    // Every enclosing lambda is inline, so the return below leaves
                                    // parseSceneTemplateListDto itself, on the first module. With
                                    // no cache, the template is added without params. An empty
                                    // module list returns the freshly built list instead.
                                    dataHandler.sceneTemplateList?.copy()?.let { localList ->
                                        localList.selectId = list.selectId
                                        localList.msg = "MSG_JUST_UPDATE_SELECT_ID" // 仅更新selectId
                                        return localList
                                    }
                                }
                                else -> {}
                            }
                        })
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "parseSceneTemplateListDto: ${e.message}")
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * DeviceUpgradeInfo can yield both a system entry and an IQ entry, and each specific protocol
     * yields at most its own. Each entry is added only when compatManager reports support as true;
     * null counts as unsupported. The result is empty when parsing fails.
     */
    fun parseDeviceUpgradeInfoDto(cmdProtocol: CmdProtocol, dto: String): List<DeviceDataEntity.Upgrade> {
        return arrayListOf<DeviceDataEntity.Upgrade>().apply {
            val type = object : TypeToken<V2DeviceDto.BaseDto<V2DeviceDto.DeviceUpgradeInfoDto>>() {}.type
            (fromJsonSafely(dto, type) as? V2DeviceDto.BaseDto<V2DeviceDto.DeviceUpgradeInfoDto>)?.data?.firstOrNull()?.let {
                if ((cmdProtocol is Upgrade.DeviceSystemUpgradeInfo || cmdProtocol is Upgrade.DeviceUpgradeInfo) && compatManager.isSupportUpgradeSystem() == true) {
                    add(DeviceDataEntity.Upgrade.DeviceSystemUpgradeInfo().also { info ->
                        info.isSuccess = true
                        info.versionName = it.otaSwVer
                        info.versionDesc = it.otaSwDescription
                    })
                }
                if ((cmdProtocol is Upgrade.DeviceIqUpgradeInfo || cmdProtocol is Upgrade.DeviceUpgradeInfo) && compatManager.isSupportUpgradeIQ() == true) {
                    add(DeviceDataEntity.Upgrade.DeviceIqUpgradeInfo().also { info ->
                        info.isSuccess = true
                        info.versionName = it.otaIqVer
                        info.versionDesc = it.otaIqDescription
                    })
                }
            }
        }
    }

    /**
     * Unrecognised type codes read as SYSTEM and unrecognised state codes as UNKNOWN; progress is
     * copied as reported.
     */
    private fun parseDeviceUpgradeStateDto(dto: String): DeviceDataEntity.Upgrade.DeviceUpgradeState? {
        val type = object : TypeToken<V2DeviceDto.BaseDto<V2DeviceDto.DeviceUpgradeStateDto>>() {}.type
        return (fromJsonSafely(dto, type) as? V2DeviceDto.BaseDto<V2DeviceDto.DeviceUpgradeStateDto>)?.data?.firstOrNull()?.let { itemDto ->
            DeviceDataEntity.Upgrade.DeviceUpgradeState().also {
                it.upgradeType = OtaUpgradeTypeRule.fromValue(itemDto.type).type
                it.progress = itemDto.progress
                it.state = UpgradeStateRule.fromValue(itemDto.state).state
            }
        }
    }
    /******************************** - Parse CmdDto ********************************/

    /******************************** - NetworkDataEnum ********************************/
    private fun getWifiStatFromValue(value: Int): WifiState {
        // 1 is connected, 2 and 3 are both saved but not connected, and any other value, including
        // 0, is neither connected nor saved.
        return when (value) {
            1 -> WifiState.CONNECTED
            2, 3 -> WifiState.SAVED_NOT_CONNECTED
            else -> WifiState.NOT_CONNECTED_NOT_SAVED
        }
    }

    /**
     * Only state 1 is success; for every other state, parseNetConnectDto consults the error code.
     */
    private fun getNetConnectResultStatusFromState(state: Int): NetConnectResultStatus {
        return when (state) {
            1 -> NetConnectResultStatus.SUCCESS
            else -> NetConnectResultStatus.FAILURE // 其余为连接失败
        }
    }

    /**
     * Used only when the state was not 1. Code 0 still maps to SUCCESS, and unlisted codes such as
     * 3 give plain FAILURE.
     */
    private fun getNetConnectResultStatusFromErrorCode(value: Int): NetConnectResultStatus {
        return when (value) {
            0 -> NetConnectResultStatus.SUCCESS
            5 -> NetConnectResultStatus.NOT_FOUND
            6 -> NetConnectResultStatus.PWD_ERROR
            7 -> NetConnectResultStatus.REFUSE_JOIN
            else -> NetConnectResultStatus.FAILURE
        }
    }

    private fun getNetworkStateFromValue(state: Int): Boolean {
        return state == 4 // "4": 网络已连接
    }

    /******************************** - SystemDataEnum ********************************/
    /**
     * SDK版本号
     */
    private fun getSdkVersionName(): String {
        return SDK_VERSION_NAME
    }

    /**
     * A new network is requested with 0 and a previously saved one with 2.
     */
    private fun getWifiConnectRequestStateValue(isNew: Boolean): Int {
        return if (!isNew) 2 else 0
    }

    /**
     * Any non-zero value, not just 1, counts as encrypted.
     */
    private fun getWifiEncryptFromValue(value: Int): Boolean {
        return value != 0 // 0=no, 1=yes
    }
    /******************************** - SystemDataEnum ********************************/

}
