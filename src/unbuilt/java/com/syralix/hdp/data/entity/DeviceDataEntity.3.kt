package com.syralix.hdp.data.entity

import androidx.annotation.StringRes
import com.syralix.hdp.R
import com.syralix.hdp.data.entity.ParamDataEnum.AutoState
import com.syralix.hdp.data.entity.ParamDataEnum.EnableState

/**
 * 与设备相关的数据
 */
interface DeviceDataEntity {

    /**
     * 与相机参数相关
     */
    interface CameraParam : DeviceDataEntity {
        /** AutoState */
        var autoState: AutoState
        /** EnableState */
        var enableState: EnableState

        /** 是否支持自动 */
        fun isSupportAuto(): Boolean = autoState.isSupportAuto()
        /** 是否自动 */
        fun isAuto(): Boolean = autoState.isAuto()
        /** 是否支持启用 */
        fun isSupportEnable(): Boolean = enableState.isSupportEnable()
        /** 是否启用 */
        fun isEnable(): Boolean = enableState.isEnable()

        /** 返回参数名称资源ID */
        @StringRes
        fun getDisplayNameResId(): Int = R.string.camera_param_name_unknown

        /**
         * 常规列表的基础数据接口
         * 常规指的是只`range`数据类型、有`auto`、`enable` 属性
         */
        interface RegularList : CameraParam {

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
                 * Without this override the default from CameraParam is used, and the parameter is
                 * labelled unknown. As a data class, equals and hashCode cover all seven var
                 * properties, so changing any of them after the object is put in a hash set or
                 * used as a map key makes it unfindable there.
                 */
                override fun getDisplayNameResId() = R.string.camera_param_name_ev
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
                 * Equal field values do not make a Saturation equal to an EV or Sharpness, because
                 * data class equality also checks the class.
                 */
                override fun getDisplayNameResId() = R.string.camera_param_name_saturation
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
                /**
                 * All fields default to zero and both states to UNSUPPORTED until real values are
                 * assigned.
                 */
                override fun getDisplayNameResId() = R.string.camera_param_name_sharpness
            }

        }
    }
}
