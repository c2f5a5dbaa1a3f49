package com.syralix.hdp.data.entity

import com.syralix.hdp.R

// Device data entities: the camera parameter contract, with its default status checks and display
// name, and the irregular-list camera parameters (aperture, focus mode and ISO) that hold a list of
// options and a current and default index.
interface DeviceDataEntity {

    interface CameraParam : DeviceDataEntity {

        /**
         * Any parameter that does not override this shows the unknown name.
         */
        val displayNameResId: Int
            get() = R.string.camera_param_name_unknown

        /**
         * Read from autoState on each access, so assigning autoState also changes isAuto and
         * isSupportAuto.
         */
        val isAuto: Boolean
            get() = this.autoState.isAuto

        val isSupportAuto: Boolean
            get() = this.autoState.isSupportAuto

        var autoState: ParamDataEnum.AutoState

        val isEnable: Boolean
            get() = this.enableState.isEnable

        val isSupportEnable: Boolean
            get() = this.enableState.isSupportEnable

        var enableState: ParamDataEnum.EnableState


        /**
         * Options are held as strings in list; curIndex picks the current one and defIndex the
         * default. Nothing here keeps either index within list, and by default list is empty with
         * both indexes 0.
         */
        interface IrregularList : CameraParam {

            var list: List<String>

            var curIndex: Int

            var defIndex: Int

            /**
             * As a data class, equals and copy cover only the constructor values; displayNameResId
             * is a getter and is not compared.
             */
            data class Aperture(
                override var list: List<String> = mutableListOf(),
                override var curIndex: Int = 0,
                override var defIndex: Int = 0,
                override var autoState: ParamDataEnum.AutoState = ParamDataEnum.AutoState.UNSUPPORTED,
                override var enableState: ParamDataEnum.EnableState = ParamDataEnum.EnableState.UNSUPPORTED,
            ) : IrregularList {

                override val displayNameResId: Int
                    get() = R.string.camera_param_name_aperture

            }

            data class FocusMode(
                override var list: List<String> = mutableListOf(),
                override var curIndex: Int = 0,
                override var defIndex: Int = 0,
                override var autoState: ParamDataEnum.AutoState = ParamDataEnum.AutoState.UNSUPPORTED,
                override var enableState: ParamDataEnum.EnableState = ParamDataEnum.EnableState.UNSUPPORTED,
            ) : IrregularList {

                override val displayNameResId: Int
                    get() = R.string.camera_param_name_focus_mode

            }

            data class ISO(
                override var list: List<String> = mutableListOf(),
                override var curIndex: Int = 0,
                override var defIndex: Int = 0,
                override var autoState: ParamDataEnum.AutoState = ParamDataEnum.AutoState.UNSUPPORTED,
                override var enableState: ParamDataEnum.EnableState = ParamDataEnum.EnableState.UNSUPPORTED,
            ) : IrregularList{

                override val displayNameResId: Int
                    get() = R.string.camera_param_name_iso

            }

        }

    }

}
