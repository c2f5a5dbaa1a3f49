package com.syralix.hdp.data.entity

import com.syralix.hdp.R
import com.syralix.hdp.data.entity.ParamDataEnum.AutoState
import com.syralix.hdp.data.entity.ParamDataEnum.EnableState

interface DeviceDataEntity {
    /**
     * 摄像机参数。
     */
    interface CameraParam : DeviceDataEntity {
        /**
         * Subtypes override this to give their own name; any parameter that does not override it
         * shows the unknown name.
         */
        fun getDisplayNameResId(): Int = R.string.camera_param_name_unknown
        /**
         * Implementations default to UNSUPPORTED, so isAuto and isSupportAuto follow that state
         * until a real value is set.
         */
        var autoState: AutoState
        fun isAuto(): Boolean {
            return autoState.isAuto()
        }

        fun isSupportAuto(): Boolean {
            return autoState.isSupportAuto()
        }

        var enableState: EnableState
        fun isEnable(): Boolean {
            return enableState.isEnable()
        }

        fun isSupportEnable(): Boolean {
            return enableState.isSupportEnable()
        }

        /**
         * 不规则列表型参数。
         * 适用于列表范围内有不规则的值，基于下标Index。
         */
        interface IrregularList : CameraParam {
            var list: MutableList<String>
            /**
             * curIndex and defIndex are positions in list, not values; with the default empty
             * list, index 0 names no entry.
             */
            var curIndex: Int
            var defIndex: Int

            // ------------------------------------------- Implement -------------------------------------------

            data class Shutter(
                override var list: MutableList<String> = mutableListOf(),
                override var curIndex: Int = 0,
                override var defIndex: Int = 0,
                override var autoState: AutoState = AutoState.UNSUPPORTED,
                override var enableState: EnableState = EnableState.UNSUPPORTED
            ) : IrregularList {
                override fun getDisplayNameResId() = R.string.camera_param_name_shutter
            }
        }

        /**
         * 规则范围型参数。
         * 适用于列表范围内有规则的值，基于连续值
         */
        interface RegularList : CameraParam {
            /**
             * Values are continuous, so a setting is a Double in this range rather than a list
             * entry. With all defaults at 0.0, a new Contrast has min equal to max and a zero
             * step.
             */
            var minValue: Double
            var maxValue: Double
            var curValue: Double
            var defValue: Double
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
                override fun getDisplayNameResId() = R.string.camera_param_name_contrast
            }
        }
    }
}
