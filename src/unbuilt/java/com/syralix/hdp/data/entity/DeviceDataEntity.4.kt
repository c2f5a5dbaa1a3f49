package com.syralix.hdp.data.entity

import com.syralix.hdp.R

interface DeviceDataEntity {

    /**
     * 相机参数
     */
    interface CameraParam : DeviceDataEntity {

        fun isAuto(): Boolean {
            return autoState.isAuto()
        }

        fun isSupportAuto(): Boolean {
            return autoState.isSupportAuto()
        }

        fun isEnable(): Boolean {
            return enableState.isEnable()
        }

        fun isSupportEnable(): Boolean {
            return enableState.isSupportEnable()
        }

        // 显示名称
        fun getDisplayNameResId(): Int {
            // Falls back to the unknown name when a parameter type does not override this.
            return R.string.camera_param_name_unknown
        }

        /**
         * 常规列表类参数
         */
        interface RegularList : CameraParam {

            var minValue: Double
            var maxValue: Double
            var curValue: Double
            var defValue: Double
            var step: Double

            /**
             * A default instance has every value at 0.0, including step, and both states
             * UNSUPPORTED. Since this is a data class with var fields, equals and hashCode follow
             * the current values, so changing a field changes the hash of an instance used as a
             * map key.
             */
            data class WB(
                override var minValue: Double = 0.0,
                override var maxValue: Double = 0.0,
                override var curValue: Double = 0.0,
                override var defValue: Double = 0.0,
                override var step: Double = 0.0,
                override var autoState: ParamDataEnum.AutoState = ParamDataEnum.AutoState.UNSUPPORTED,
                override var enableState: ParamDataEnum.EnableState = ParamDataEnum.EnableState.UNSUPPORTED
            ) : RegularList {
                override fun getDisplayNameResId(): Int {
                    return R.string.camera_param_name_wb
                }
            }

            data class Zoom(
                override var minValue: Double = 0.0,
                override var maxValue: Double = 0.0,
                override var curValue: Double = 0.0,
                override var defValue: Double = 0.0,
                override var step: Double = 0.0,
                override var autoState: ParamDataEnum.AutoState = ParamDataEnum.AutoState.UNSUPPORTED,
                override var enableState: ParamDataEnum.EnableState = ParamDataEnum.EnableState.UNSUPPORTED
            ) : RegularList {
                override fun getDisplayNameResId(): Int {
                    return R.string.camera_param_name_zoom
                }
            }

        }


        /**
         * 状态选择参数
         */
        interface StateList<T : ParamDataEnum.StateParam> : CameraParam {

            var list: List<T>
            var curIndex: Int
            var defIndex: Int
            /**
             * On/off for a state list comes from enableState, not from which entry curIndex
             * selects.
             */
            fun isOn(): Boolean {
                return isEnable()
            }

            /**
             * Defaults to an empty list with curIndex 0, so that index names no entry until the
             * list is filled; check the size before reading list[curIndex].
             */
            data class AntiFlicker(
                override var list: List<ParamDataEnum.StateParam.AntiFlicker> = mutableListOf(),
                override var curIndex: Int = 0,
                override var defIndex: Int = 0,
                override var autoState: ParamDataEnum.AutoState = ParamDataEnum.AutoState.UNSUPPORTED,
                override var enableState: ParamDataEnum.EnableState = ParamDataEnum.EnableState.UNSUPPORTED
            ) : StateList<ParamDataEnum.StateParam.AntiFlicker> {
                override fun getDisplayNameResId(): Int {
                    return R.string.camera_param_name_anti_flicker
                }
            }

        }

    }

}
