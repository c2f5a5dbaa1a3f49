/*
 * Defines the data passed between device code and the rest of the app as a tree of data classes
 * under the sealed DeviceDataEntity. Camera parameters come in three shapes: an index into a list
 * of strings, a continuous Double range with a step, and an index into a list of typed state
 * enums. Each concrete parameter overrides its display name resource, and its auto and enable
 * flags are worked out from the state enums on every read. The other groups are holders for
 * connection, microphone, network, scene, system, register, toning and upgrade data. Every
 * constructor field except ToningTemplate.templateType is a var, so instances are changed in place
 * and shared by reference. A data class copy duplicates only the top level, so lists, Rect and
 * other objects stay shared with the original.
 */
package com.syralix.hdp.data.entity

import android.graphics.Rect
import android.util.Size
import androidx.annotation.StringRes
import com.syralix.hdp.R
import com.syralix.hdp.data.entity.NetworkDataEnum.NetConnectResultStatus
import com.syralix.hdp.data.entity.NetworkDataEnum.WifiState
import com.syralix.hdp.data.entity.ParamDataEnum.AutoState
import com.syralix.hdp.data.entity.ParamDataEnum.EnableState
import com.syralix.hdp.data.entity.SystemDataEnum.MicType
import com.syralix.hdp.device.HollyDevice

/**
 * 与设备相关的数据
 * Device data entities: the camera parameter contract, with its default status checks and display
 * name, and the nested connect, microphone, network, scene, system, register, toning and upgrade
 * entity types, each a data class with its own state.
 */
sealed interface DeviceDataEntity {

    /**
     * 与相机参数相关
     */
    interface CameraParam : DeviceDataEntity {

        /**
         * 显示名称 根据子类显示参数名称.
         * Any parameter that does not override this shows the unknown name.
         */
        @get:StringRes
        val displayNameResId: Int
            get() = R.string.camera_param_name_unknown

        /**
         * 参数的自动状态.
         * Implementations default to UNSUPPORTED, so isAuto and isSupportAuto follow that state
         * until a real value is set. Read from autoState on each access, so assigning autoState
         * also changes isAuto and isSupportAuto.
         */
        var autoState: AutoState

        /** 是否自动 */
        val isAuto: Boolean
            get() = this.autoState.isAuto()

        /** 是否支持 自动或手动 */
        val isSupportAuto: Boolean
            get() = this.autoState.isSupportAuto()

        /** 参数的启用状态 */
        var enableState: EnableState

        /**
         * 是否启用.
         * These checks only forward to the state enums, so an UNSUPPORTED state answers them
         * through its enum.
         */
        fun isEnable(): Boolean = enableState.isEnable()

        /** 是否支持 启用或关闭 */
        val isSupportEnable: Boolean
            get() = this.enableState.isSupportEnable()

        /**
         * 不规则列表型参数。
         * 适用于列表范围内有不规则的值，基于下标Index。
         * Options are held as strings in list; curIndex picks the current one and defIndex the
         * default. Nothing here keeps either index within list, and by default list is empty with
         * both indexes 0.
         */
        interface IrregularList : CameraParam {

            // These are the option texts for the parameter, and curIndex and defIndex point into
            // this list. Replacing or reordering the list without updating both indexes changes
            // which entry they name.
            var list: MutableList<String>

            // With the defaults the list is empty and the index is 0, so reading list[curIndex]
            // directly throws IndexOutOfBoundsException; list.getOrNull(curIndex) returns null
            // instead.
            var curIndex: Int

            // Index of the default entry, with the same bounds caveat as curIndex. Assigning
            // curIndex = defIndex selects the default entry again.
            var defIndex: Int

            // ------------------------------------------- Implement -------------------------------------------

            data class Aperture(
                override var list: MutableList<String> = mutableListOf(),
                override var curIndex: Int = 0,
                override var defIndex: Int = 0,
                override var autoState: AutoState = AutoState.UNSUPPORTED,
                override var enableState: EnableState = EnableState.UNSUPPORTED,
            ) : IrregularList {

                /**
                 * The getter returns a resource id on each read. It is not a constructor property,
                 * so it takes no part in the generated equals, hashCode, toString or copy of this
                 * data class.
                 */
                override val displayNameResId: Int
                    get() = R.string.camera_param_name_aperture

            }

            // Has the same fields as Aperture, but generated equals also checks the class. A
            // FocusMode therefore never equals an Aperture that holds the same list, indexes and
            // states.
            data class FocusMode(
                override var list: MutableList<String> = mutableListOf(),
                override var curIndex: Int = 0,
                override var defIndex: Int = 0,
                override var autoState: AutoState = AutoState.UNSUPPORTED,
                override var enableState: EnableState = EnableState.UNSUPPORTED,
            ) : IrregularList {

                override val displayNameResId: Int
                    get() = R.string.camera_param_name_focus_mode

            }

            // The options are kept as text like the other IrregularList types, so this class does
            // no numeric ordering or parsing of them.
            data class ISO(
                override var list: MutableList<String> = mutableListOf(),
                override var curIndex: Int = 0,
                override var defIndex: Int = 0,
                override var autoState: AutoState = AutoState.UNSUPPORTED,
                override var enableState: EnableState = EnableState.UNSUPPORTED,
            ) : IrregularList{

                override val displayNameResId: Int
                    get() = R.string.camera_param_name_iso

            }

            // Shutter() with no arguments has an empty list, both indexes 0 and both states
            // UNSUPPORTED. Each call gets its own new list, because default arguments are
            // evaluated per construction.
            data class Shutter(
                override var list: MutableList<String> = mutableListOf(),
                override var curIndex: Int = 0,
                override var defIndex: Int = 0,
                override var autoState: AutoState = AutoState.UNSUPPORTED,
                override var enableState: EnableState = EnableState.UNSUPPORTED
            ) : IrregularList {
                /**
                 * The type of this override is inferred as Int from the resource reference, so it
                 * needs no explicit type.
                 */
                override val displayNameResId get() = R.string.camera_param_name_shutter
            }

        }

        /**
         * 规则范围型参数 / 常规列表的基础数据接口。
         * 适用于列表范围内有规则的值，基于连续值; 常规指的是只`range`数据类型、有`auto`、`enable` 属性
         */
        interface RegularList : CameraParam {
            /**
             * Values are continuous, so a setting is a Double in this range rather than a list
             * entry. With all defaults at 0.0, a new instance has min equal to max and a zero
             * step.
             */
            /** 最小值 */
            var minValue: Double
            /** 最大值 */
            var maxValue: Double
            /** 当前值 */
            var curValue: Double
            /** 默认值 */
            var defValue: Double
            /** 步长 */
            var step: Double

            // ------------------------------------------- Implement -------------------------------------------

            data class Contrast(
                override var minValue: Double = 0.0,
                override var maxValue: Double = 0.0,
                override var curValue: Double = 0.0,
                override var defValue: Double = 0.0,
                override var step: Double = 0.0,
                override var autoState: AutoState = AutoState.UNSUPPORTED,
                override var enableState: EnableState = EnableState.UNSUPPORTED,
            ) : RegularList {
                /**
                 * Worked example of a range: minValue -2.0, maxValue 2.0 and step 0.5 span (2.0 -
                 * (-2.0)) / 0.5 = 8 steps, which is nine positions counting both ends. Nothing
                 * here checks that curValue or defValue falls on one of those positions or between
                 * the bounds.
                 */
                override val displayNameResId get() = R.string.camera_param_name_contrast
            }

            /** 曝光补偿 */
            data class EV(
                override var minValue: Double = 0.0,
                override var maxValue: Double = 0.0,
                override var curValue: Double = 0.0,
                override var defValue: Double = 0.0,
                override var step: Double = 0.0,
                override var autoState: AutoState = AutoState.UNSUPPORTED,
                override var enableState: EnableState = EnableState.UNSUPPORTED,
            ): RegularList {
                /**
                 * curValue is a Double, so values built by adding step repeatedly can drift.
                 * Adding 0.1 three times does not give exactly 0.3, so an exact comparison against
                 * maxValue or defValue can miss.
                 */
                override val displayNameResId get() = R.string.camera_param_name_ev
            }

            /** 饱和度 */
            data class Saturation(
                override var minValue: Double = 0.0,
                override var maxValue: Double = 0.0,
                override var curValue: Double = 0.0,
                override var defValue: Double = 0.0,
                override var step: Double = 0.0,
                override var autoState: AutoState = AutoState.UNSUPPORTED,
                override var enableState: EnableState = EnableState.UNSUPPORTED,
            ): RegularList {
                /**
                 * Saturation has the same fields and defaults as Contrast. Because it is a
                 * separate class, a when over RegularList can tell the two apart and pick this
                 * name.
                 */
                override val displayNameResId get() = R.string.camera_param_name_saturation
            }

            /** 锐度 */
            data class Sharpness(
                override var minValue: Double = 0.0,
                override var maxValue: Double = 0.0,
                override var curValue: Double = 0.0,
                override var defValue: Double = 0.0,
                override var step: Double = 0.0,
                override var autoState: AutoState = AutoState.UNSUPPORTED,
                override var enableState: EnableState = EnableState.UNSUPPORTED,
            ): RegularList {
                override val displayNameResId get() = R.string.camera_param_name_sharpness
            }

            /**
             * WB is kept as a continuous range with a step, like the other RegularList types, not
             * as a list of entries.
             */
            data class WB(
                override var minValue: Double = 0.0,
                override var maxValue: Double = 0.0,
                override var curValue: Double = 0.0,
                override var defValue: Double = 0.0,
                override var step: Double = 0.0,
                override var autoState: AutoState = AutoState.UNSUPPORTED,
                override var enableState: EnableState = EnableState.UNSUPPORTED
            ) : RegularList {
                override val displayNameResId get() = R.string.camera_param_name_wb
            }

            /**
             * copy(curValue = x) returns a new instance with the same range and states and leaves
             * this one unchanged. Assigning curValue instead changes this instance for every
             * holder of the reference.
             */
            data class Zoom(
                override var minValue: Double = 0.0,
                override var maxValue: Double = 0.0,
                override var curValue: Double = 0.0,
                override var defValue: Double = 0.0,
                override var step: Double = 0.0,
                override var autoState: AutoState = AutoState.UNSUPPORTED,
                override var enableState: EnableState = EnableState.UNSUPPORTED
            ) : RegularList {
                override val displayNameResId get() = R.string.camera_param_name_zoom
            }

        }

        /**
         * 状态列表 见 [ParamDataEnum.StateParam]
         * A parameter whose value is chosen from a list. curIndex is the selected entry and
         * defIndex is the default entry.
         */
        interface StateList<T : ParamDataEnum.StateParam> : CameraParam {

            /** 当前列表 */
            var list: MutableList<T>

            /** 当前参数所在列表的下标 */
            var curIndex: Int

            /** 默认下标 */
            var defIndex: Int

            /**
             * 是否当前项启用
             */
            val isOn: Boolean get() = list.getOrNull(curIndex)?.isOn() ?: false

            /**
             * Binding T to the AntiFlicker state enum keeps list typed, so the inherited isOn
             * calls isOn() on that entry type. An empty list or an out-of-range curIndex makes
             * isOn false instead of throwing.
             */
            data class AntiFlicker(
                override var list: MutableList<ParamDataEnum.StateParam.AntiFlicker> = mutableListOf(),
                override var curIndex: Int = 0,
                override var defIndex: Int = 0,
                override var autoState: AutoState = AutoState.UNSUPPORTED,
                override var enableState: EnableState = EnableState.UNSUPPORTED
            ) : StateList<ParamDataEnum.StateParam.AntiFlicker> {
                override val displayNameResId get() = R.string.camera_param_name_anti_flicker
            }

            /**
             * 曝光锁定
             */
            data class ExposureLock(
                override var list: MutableList<ParamDataEnum.StateParam.ExposureLock> = mutableListOf(),
                override var curIndex: Int = 0,
                override var defIndex: Int = 0,
                override var autoState: AutoState = AutoState.UNSUPPORTED,
                override var enableState: EnableState = EnableState.UNSUPPORTED,
            ) : StateList<ParamDataEnum.StateParam.ExposureLock> {

                override val displayNameResId: Int
                    @StringRes get() = R.string.camera_param_name_auto_exposure
            }

            /**
             * 面部自动曝光
             */
            data class FaceAE(
                override var list: MutableList<ParamDataEnum.StateParam.FaceAE> = mutableListOf(),
                override var curIndex: Int = 0,
                override var defIndex: Int = 0,
                override var autoState: AutoState = AutoState.UNSUPPORTED,
                override var enableState: EnableState = EnableState.UNSUPPORTED,
            ) : StateList<ParamDataEnum.StateParam.FaceAE> {

                override val displayNameResId: Int
                    @StringRes get() = R.string.camera_param_name_face_auto_exposure
            }

            /**
             * 面部自动对焦
             */
            data class FaceAF(
                override var list: MutableList<ParamDataEnum.StateParam.FaceAF> = mutableListOf(),
                override var curIndex: Int = 0,
                override var defIndex: Int = 0,
                override var autoState: AutoState = AutoState.UNSUPPORTED,
                override var enableState: EnableState = EnableState.UNSUPPORTED,
            ) : StateList<ParamDataEnum.StateParam.FaceAF> {

                override val displayNameResId: Int
                    @StringRes get() = R.string.camera_param_name_face_auto_focus
            }

            /**
             * FocusFrame adds position, base frame, lock flags, a fence Rect and a list of sizes
             * to the usual StateList fields. The size list is read with curIndex, the same index
             * used for list. Rect(0, 160, 0, 160) means left 0, top 160, right 0, bottom 160, so
             * the default fence has zero width and zero height. A new Rect is built per instance,
             * but copy() shares the same mutable Rect with the original.
             */
            data class FocusFrame(
                var centerX: Int = 0,
                var centerY: Int = 0,
                var baseWidth: Int = 1080,
                var baseHeight: Int = 1920,
                var isLocked: Boolean = false,
                var lockable: Boolean = false,
                var fence: Rect = Rect(0, 160, 0, 160),
                var size: MutableList<Size> = ArrayList(),
                override var list: MutableList<ParamDataEnum.StateParam.FocusFrame> = ArrayList(),
                override var curIndex: Int = 0,
                override var defIndex: Int = 0,
                override var autoState: AutoState = AutoState.UNSUPPORTED,
                override var enableState: EnableState = EnableState.UNSUPPORTED
            ): StateList<ParamDataEnum.StateParam.FocusFrame> {

                // Size for the current index, or 0x0 when there is none
                val curSize get() = size.getOrNull(curIndex) ?: Size(0, 0)
                /**
                 * This is computed from curSize on every read, so it follows curIndex. Integer
                 * division truncates, so a width of 1081 gives 540. When size has no entry at
                 * curIndex, curSize is 0x0 and the result is 0.
                 */
                val halfSizeWidth get() = curSize.width / 2
                /**
                 * Height is worked out the same way as the width: a current size of 720x1280 gives
                 * 640.
                 */
                val halfSizeHeight get() = curSize.height / 2

                @get:StringRes
                override val displayNameResId: Int get() = R.string.camera_param_name_focus_frame
            }

            /**
             * The default is ArrayList() instead of mutableListOf(); both satisfy MutableList, and
             * each instance still gets its own new list.
             */
            data class HDR(
                override var list: MutableList<ParamDataEnum.StateParam.HDR> = ArrayList(),
                override var curIndex: Int = 0,
                override var defIndex: Int = 0,
                override var autoState: AutoState = AutoState.UNSUPPORTED,
                override var enableState: EnableState = EnableState.UNSUPPORTED
            ): StateList<ParamDataEnum.StateParam.HDR> {

                @get:StringRes
                override val displayNameResId: Int get() = R.string.camera_param_name_hdr
            }

        }

    }

    /**
     * 连接实体
     */
    sealed interface Connect : DeviceDataEntity {

        /**
         * Unlike most entities here, this class has no defaults, so the device and the flag must
         * both be passed when it is built.
         */
        data class DeviceDisconnectResult(
            var hollyDevice: HollyDevice,
            var needShowDisconnectUI: Boolean
        ) : Connect

    }

    /**
     * 麦克风实体
     */
    sealed interface Mic : DeviceDataEntity {

        /** 麦克风信息 **/
        data class MicInfo(
            var name: String = "",
            var type: MicType = MicType.UNKNOWN,
            var minValue: Double = 0.0,
            var maxValue: Double = 100.0,
            var curValue: Double = 50.0,
            var defValue: Double = 50.0,
            var step: Double = 1.0,
            var isInsert: Boolean = false
        ) : Mic

        /**
         * The list is the only field, so two MicInfoList values are equal when their lists hold
         * equal MicInfo entries in the same order.
         */
        data class MicInfoList(
            var list: MutableList<MicInfo> = mutableListOf()
        ) : Mic {
            /**
             * With no argument this returns the first entry. It returns null for an empty list and
             * for any index outside 0 until size, including negative ones.
             */
            fun getItem(index: Int = 0): MicInfo? = list.getOrNull(index)
        }

    }

    /**
     * 网络实体
     */
    sealed interface Network : DeviceDataEntity {

        /**
         * wifi 信息
         */
        data class WifiInfo(
            var ssid: String = "",
            var uuid: String = "",
            var isEncrypt: Boolean = true,
            var state: WifiState = WifiState.NOT_CONNECTED_NOT_SAVED,
            var id: Int = -1
        ) : Network {

            /**
             * This has the same effect as assigning state directly. Because state is a constructor
             * property, the change alters equals and hashCode, so an instance already stored in a
             * HashSet or used as a map key can no longer be found there.
             */
            fun changeState(state: WifiState) {
                this.state = state
            }

        }

        /**
         * 扫描 wifi 列表结果
         */
        data class ScannedWifiList(
            var list: MutableList<WifiInfo> = mutableListOf()
        ) : Network

        /**
         * 网络连接结果
         */
        data class NetConnectResult(
            var status: NetConnectResultStatus = NetConnectResultStatus.FAILURE
        ) : Network


        /**
         * 网络状态
         */
        data class NetState(
            var work: Boolean = false
        ) : Network

    }

    sealed interface Scene : DeviceDataEntity {
        /**
         * selectId is nullable, and null means no template id is set. The msg field defaults to an
         * empty string and can carry the marker constant below.
         */
        data class SceneTemplateList(
            var selectId: Long? = null,
            var list: MutableList<SceneTemplate> = mutableListOf(),
            var msg: String = ""
        ) : Scene {
            companion object {
                /**
                 * The constant's text equals its own name, and a msg matches it only on that exact
                 * text. As a const val it is inlined at each use and can serve as a when branch
                 * value.
                 */
                const val MSG_JUST_UPDATE_SELECT_ID = "MSG_JUST_UPDATE_SELECT_ID"
            }
        }

        /**
         * id defaults to -1 and name to an empty string until real values are assigned. The param
         * entries belong to this template's mutable list.
         */
        data class SceneTemplate(
            var id: Long = -1,
            var name: String = "",
            var param: MutableList<SceneParam> = mutableListOf()
        ) : Scene

        /**
         * data is typed as the root interface, so a SceneParam can hold any entity here, including
         * camera parameters or another Scene type. Neither field has a default.
         */
        data class SceneParam(var data: DeviceDataEntity, var displayContent: String) : Scene
    }

    /**
     * 系统数据. System is sealed, so a when over its subtypes can be exhaustive without an else
     * branch.
     */
    sealed interface System : DeviceDataEntity {
        /**
         * Both values are plain strings, and this class checks neither their format nor their
         * length.
         */
        data class ApInfo(
            var ssid: String = "",
            var pwd: String = ""
        ) : System

        /**
         * address is nullable and defaults to null, unlike DeviceModel or DeviceName, which
         * default to empty strings. Readers must handle the null case.
         */
        data class DeviceBle(var address: String? = null) : System
        /**
         * An unset instance reports an empty versionName and a versionCode of 0.
         */
        data class DeviceIqVersion(var versionName: String = "", var versionCode: Long = 0L) : System

        /**
         * The address is kept as an optional string, with no parsing or format check here.
         */
        data class DeviceIP(var address: String? = null) : System

        /**
         * time is a nullable string, so this class neither converts nor validates it as a time
         * value.
         */
        data class DeviceBootTime(var time: String? = null) : System

        //设备MAC地址
        data class DeviceMAC(var address: String? = null) : System

        //设备内存
        data class DeviceMemory(var size: String? = null) : System

        //设备模组
        data class DeviceModel(var model: String = "") : System

        //设备名字
        data class DeviceName(var name: String = "") : System

        //设备序列号
        data class DeviceSN(var sn: String = "") : System

        //设备状态
        data class DeviceState(var state: SystemDataEnum.DeviceState = SystemDataEnum.DeviceState.DEFAULT) :
            System {
            /**
             * This forwards to the state enum on every read, so it changes as soon as state is
             * reassigned. The two flags below work the same way.
             */
            val isOtaUpgrading: Boolean
                get() = state.isOtaUpgrading()
            val isOtaDownloading: Boolean
                get() = state.isOtaDownloading()
            val isOtaInstalling: Boolean
                get() = state.isOtaInstalling()
        }

        //设备系统版本
        data class DeviceSystemVersion(
            var versionName: String = "",
            var versionCode: Long = 0L
        ) : System

        //RTSP地址
        data class RtspAddress(var address: String = "") : System

        //RTSP旋转
        data class RtspOrientation(var orientation: SystemDataEnum.RtspOrientation = SystemDataEnum.RtspOrientation.D_0) :
            System

        //RTSP状态
        data class RtspState(var enable: Boolean = true) : System

        //屏幕分辨率
        data class ScreenResolution(var size: Size) : System
    }

    /**
     * Register is sealed, so DeviceRegisterResult is its only subtype, and a when over Register
     * needs no else branch.
     */
    sealed interface Register : DeviceDataEntity {
        /**
         * registerTime is typed as Number, so it may hold an Int, Long or Double. Generated equals
         * uses Number.equals, so an Int 5 and a Long 5L in this field make two otherwise equal
         * results unequal. No field has a default.
         */
        data class DeviceRegisterResult(
            var state: Int,
            var registerTime: Number,
            var registerArea: String
        ) : Register
    }

    /**
     * Toning is a plain interface, not sealed, so other code can implement it, and a when over it
     * needs an else branch.
     */
    interface Toning : DeviceDataEntity {
        /**
         * selectTemplateId is nullable, and null means no id is set. Nothing here checks that a
         * non-null id matches a template in templateList.
         */
        data class ToningTemplateList(
            var selectTemplateId: Int? = null,
            var templateList: MutableList<ToningTemplate> = mutableListOf(),
        ) : Toning

        /**
         * templateType is a val, so it can only change by building a new template, for example
         * with copy(templateType = ...). selectColor is a Long with a default of 0.
         */
        data class ToningTemplate(
            var id: Int = 0,
            var name: String = "",
            val templateType: ToningDataEnum.TemplateType = ToningDataEnum.TemplateType.CUSTOM,
            var selectColor: Long = 0, // 选中的颜色
            var toningColorList: MutableList<ToningColor> = mutableListOf(),
        ) : Toning

        /**
         * createTime and updateTime each call currentTimeMillis at construction, so the two can
         * differ by a millisecond. copy() keeps the original times unless new ones are passed,
         * because copy defaults to the current property values.
         */
        data class ToningColor(
            var color: Long = 0,
            var colorType: ToningDataEnum.ColorType = ToningDataEnum.ColorType.PRESET,
            var isSkin: Boolean = false,

            var hueCur: Int = 0, // 当前色相
            var hueDef: Int = 0, // 默认色相

            var saturationCur: Int = 0, // 当前饱和度
            var saturationDef: Int = 0, // 默认饱和度

            var valueCur: Int = 0, // 当前亮度
            var valueDef: Int = 0, // 默认亮度

            var createTime: Long = java.lang.System.currentTimeMillis(), // 颜色添加时间
            var updateTime: Long = java.lang.System.currentTimeMillis(), // 当前时间
        ) : Toning {
            /**
             * This copies each default into its current value, so isAllDefault returns true right
             * after the call. It does not touch updateTime, color, colorType or isSkin.
             */
            fun reset() {
                hueCur = hueDef
                saturationCur = saturationDef
                valueCur = valueDef
            }

            /**
             * This compares only the three current and default pairs; color, type, skin flag and
             * times are ignored. For example, hueCur 10 with hueDef 0 returns false even if the
             * other two pairs match.
             */
            fun isAllDefault(): Boolean {
                return hueCur == hueDef && saturationCur == saturationDef && valueCur == valueDef
            }
        }

    }

    /**
     * Upgrade is a plain interface, so its subtypes are not a closed set, and a when over it needs
     * an else branch.
     */
    interface Upgrade : DeviceDataEntity {

        data class DeviceIqUpgradeInfo(
            var versionName: String = "",
            var versionCode: Long = 0,
            var versionDesc: String = "",
            var isSuccess: Boolean = false,
            var errorMsg: String = ""
        ) : Upgrade

        /**
         * This class has the same fields as DeviceIqUpgradeInfo, but because the classes differ,
         * instances of the two are never equal.
         */
        data class DeviceSystemUpgradeInfo(
            var versionName: String = "",
            var versionCode: Long = 0,
            var versionDesc: String = "",
            var isSuccess: Boolean = false,
            var errorMsg: String = ""
        ) : Upgrade

        /**
         * progress is a Double with a default of 0.0, and no range is enforced here. Both enum
         * fields also carry defaults, so DeviceUpgradeState() can be built with no arguments.
         */
        data class DeviceUpgradeState(
            var upgradeType: OtaDataEnum.UpgradeType = OtaDataEnum.UpgradeType.SYSTEM,
            var progress: Double = 0.0,
            var state: OtaDataEnum.UpgradeState = OtaDataEnum.UpgradeState.DOWNLOAD_START
        ) : Upgrade
    }

}
