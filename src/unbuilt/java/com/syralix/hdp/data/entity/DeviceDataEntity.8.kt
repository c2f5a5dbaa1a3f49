package com.syralix.hdp.data.entity

// Nested register, scene and system entity types, each as a data class with its own fields.
sealed interface DeviceDataEntity {

    /**
     * Sealed, so a when over Scene types is exhaustive.
     */
    sealed interface Scene : DeviceDataEntity {
        data class SceneTemplateList(
            var selectId: Long? = null,
            var list: MutableList<SceneTemplate> = mutableListOf(),
            var msg: String = ""
        ) : Scene {
            companion object {
                const val MSG_JUST_UPDATE_SELECT_ID = "MSG_JUST_UPDATE_SELECT_ID"
            }
        }

        /**
         * An unset id is -1 rather than null.
         */
        data class SceneTemplate(
            var id: Long = -1,
            var name: String = "",
            var param: MutableList<SceneParam> = mutableListOf()
        ) : Scene

        /**
         * data accepts any DeviceDataEntity, including another Scene, so parameters can nest.
         */
        data class SceneParam(var data: DeviceDataEntity, var displayContent: String) : Scene
    }

    sealed interface System : DeviceDataEntity {
        data class ApInfo(
            var ssid: String = "",
            var pwd: String = ""
        ) : System

        data class DeviceBle(var address: String? = null) : System
        data class DeviceIqVersion(var versionName: String = "", var versionCode: Long = 0L) : System

        data class DeviceIP(var address: String? = null) : System

        data class DeviceBootTime(var time: String? = null) : System
    }

    sealed interface Register : DeviceDataEntity {
        /**
         * Unlike the other entities, every field is required. registerTime is a Number, so any
         * numeric type fits.
         */
        data class DeviceRegisterResult(
            var state: Int,
            var registerTime: Number,
            var registerArea: String
        ) : Register
    }
}
