package com.syralix.hdp.data.entity

import android.graphics.Rect
import android.util.Size
import androidx.annotation.StringRes
import com.syralix.hdp.R

sealed interface DeviceDataEntity {
    interface CameraParam : DeviceDataEntity {

        /**
         * Parameters that do not override this show the generic unknown name.
         */
        @get:StringRes
        val displayNameResId: Int get() = R.string.camera_param_name_unknown

        val autoState: ParamDataEnum.AutoState
        val enableState: ParamDataEnum.EnableState

        /**
         * These checks only forward to the state enums, so an UNSUPPORTED state answers them
         * through its enum.
         */
        fun isAuto(): Boolean = autoState.isAuto()
        fun isSupportAuto(): Boolean = autoState.isSupportAuto()
        fun isEnable(): Boolean = enableState.isEnable()
        fun isSupportEnable(): Boolean = enableState.isSupportEnable()

        /**
         * A parameter whose value is chosen from a list. curIndex is the selected entry and
         * defIndex is the default entry. Auto and enable states become mutable here so they can be
         * updated in place.
         */
        interface StateList<T: ParamDataEnum.StateParam>: CameraParam {
            var list: List<T>
            var curIndex: Int
            var defIndex: Int
            override var autoState: ParamDataEnum.AutoState
            override var enableState: ParamDataEnum.EnableState

            data class FocusFrame(
                var centerX: Int = 0,
                var centerY: Int = 0,
                var baseWidth: Int = 1080,
                var baseHeight: Int = 1920,
                var isLocked: Boolean = false,
                var lockable: Boolean = false,
                var fence: Rect = Rect(0, 160, 0, 160),
                var size: List<Size> = ArrayList(),
                override var list: List<ParamDataEnum.StateParam.FocusFrame> = ArrayList(),
                override var curIndex: Int = 0,
                override var defIndex: Int = 0,
                override var autoState: ParamDataEnum.AutoState = ParamDataEnum.AutoState.UNSUPPORTED,
                override var enableState: ParamDataEnum.EnableState = ParamDataEnum.EnableState.UNSUPPORTED
            ): StateList<ParamDataEnum.StateParam.FocusFrame> {

                // Size for the current index, or 0x0 when there is none
                val curSize get() = size.getOrNull(curIndex) ?: Size(0, 0)
                /**
                 * Integer division rounds down, so a width of 1081 gives 540. Both halves are 0
                 * when size has no entry at curIndex.
                 */
                val halfSizeWidth get() = curSize.width / 2
                val halfSizeHeight get() = curSize.height / 2

                @get:StringRes
                override val displayNameResId: Int get() = R.string.camera_param_name_focus_frame
            }

            data class HDR(
                override var list: List<ParamDataEnum.StateParam.HDR> = ArrayList(),
                override var curIndex: Int = 0,
                override var defIndex: Int = 0,
                override var autoState: ParamDataEnum.AutoState = ParamDataEnum.AutoState.UNSUPPORTED,
                override var enableState: ParamDataEnum.EnableState = ParamDataEnum.EnableState.UNSUPPORTED
            ): StateList<ParamDataEnum.StateParam.HDR> {

                @get:StringRes
                override val displayNameResId: Int get() = R.string.camera_param_name_hdr
            }

        }
    }
}
