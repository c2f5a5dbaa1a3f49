package com.syralix.hdp.data.entity

import androidx.annotation.StringRes
import com.syralix.hdp.R

/**
 * Root type for values read from the device; it declares no members itself, so callers must check
 * the concrete subtype.
 */
interface DeviceDataEntity {

    /**
     * 相机参数
     */
    interface CameraParam : DeviceDataEntity {

        /**
         * 参数的自动状态
         */
        var autoState: ParamDataEnum.AutoState

        /**
         * 参数的启用状态
         */
        var enableState: ParamDataEnum.EnableState

        /**
         * 是否自动
         */
        val isAuto: Boolean
            get() = autoState.isAuto()

        /**
         * 是否支持 自动或手动
         */
        val isSupportAuto: Boolean
            get() = autoState.isSupportAuto()

        /**
         * 是否启用
         */
        val isEnable: Boolean
            get() = enableState.isEnable()

        /**
         * 是否支持 启用或关闭
         */
        val isSupportEnable: Boolean
            get() = enableState.isSupportEnable()

        /**
         * 显示名称 根据子类显示参数名称
         */
        val displayNameResId: Int
            /**
             * Fallback label: a parameter type that does not override this shows the "unknown"
             * name instead of failing.
             */
            @StringRes get() = R.string.camera_param_name_unknown

        /**
         * 状态列表 见 [ParamDataEnum.StateParam]
         */
        interface StateList<T : ParamDataEnum.StateParam> : CameraParam {

            /**
             * 当前列表
             */
            var list: List<T>

            /**
             * 当前参数所在列表的下标
             */
            var curIndex: Int

            /**
             * 默认下标
             */
            var defIndex: Int

            /**
             * 是否当前项启用
             */
            val isOn: Boolean get() = list.getOrNull(curIndex)?.isOn ?: false

            /**
             * 曝光锁定
             */
            data class ExposureLock(
                override var list: List<ParamDataEnum.StateParam.ExposureLock> = mutableListOf(),
                override var curIndex: Int = 0,
                override var defIndex: Int = 0,
                override var autoState: ParamDataEnum.AutoState = ParamDataEnum.AutoState.UNSUPPORTED,
                override var enableState: ParamDataEnum.EnableState = ParamDataEnum.EnableState.UNSUPPORTED,
            ) : StateList<ParamDataEnum.StateParam.ExposureLock> {

                /**
                 * Declared in the class body, not the constructor, so it is left out of equals,
                 * hashCode, copy and toString. Two instances with equal fields always compare
                 * equal whatever label they show.
                 */
                override val displayNameResId: Int
                    @StringRes get() = R.string.camera_param_name_auto_exposure
            }

            /**
             * 面部自动曝光
             */
            data class FaceAE(
                override var list: List<ParamDataEnum.StateParam.FaceAE> = mutableListOf(),
                override var curIndex: Int = 0,
                override var defIndex: Int = 0,
                override var autoState: ParamDataEnum.AutoState = ParamDataEnum.AutoState.UNSUPPORTED,
                override var enableState: ParamDataEnum.EnableState = ParamDataEnum.EnableState.UNSUPPORTED,
            ) : StateList<ParamDataEnum.StateParam.FaceAE> {

                /**
                 * With the defaults (empty list, curIndex 0), isOn is false until a list is
                 * assigned, because getOrNull returns null for any index outside the list.
                 */
                override val displayNameResId: Int
                    @StringRes get() = R.string.camera_param_name_face_auto_exposure
            }

            /**
             * 面部自动对焦
             */
            data class FaceAF(
                override var list: List<ParamDataEnum.StateParam.FaceAF> = mutableListOf(),
                override var curIndex: Int = 0,
                override var defIndex: Int = 0,
                override var autoState: ParamDataEnum.AutoState = ParamDataEnum.AutoState.UNSUPPORTED,
                override var enableState: ParamDataEnum.EnableState = ParamDataEnum.EnableState.UNSUPPORTED,
            ) : StateList<ParamDataEnum.StateParam.FaceAF> {

                /**
                 * Each subtype returns a fixed resource id, so the label never depends on list,
                 * curIndex or state.
                 */
                override val displayNameResId: Int
                    @StringRes get() = R.string.camera_param_name_face_auto_focus
            }
        }
    }
}
