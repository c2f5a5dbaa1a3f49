package com.syralix.hdp.data.entity

interface DeviceDataEntity {

    interface Upgrade : DeviceDataEntity {

        /**
         * All fields default, so a no-argument constructor exists; isSuccess starts false.
         */
        data class DeviceIqUpgradeInfo(
            var versionName: String = "",
            var versionCode: Long = 0,
            var versionDesc: String = "",
            var isSuccess: Boolean = false,
            var errorMsg: String = ""
        ) : Upgrade

        data class DeviceSystemUpgradeInfo(
            var versionName: String = "",
            var versionCode: Long = 0,
            var versionDesc: String = "",
            var isSuccess: Boolean = false,
            var errorMsg: String = ""
        ) : Upgrade

        /**
         * Every field has a default, so a fresh instance reads as a system upgrade at download
         * start with zero progress.
         */
        data class DeviceUpgradeState(
            var upgradeType: OtaDataEnum.UpgradeType = OtaDataEnum.UpgradeType.SYSTEM,
            var progress: Double = 0.0,
            var state: OtaDataEnum.UpgradeState = OtaDataEnum.UpgradeState.DOWNLOAD_START
        ) : Upgrade
    }
}
