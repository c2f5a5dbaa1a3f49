/*
 * Defines the OTA upgrade target and a flat upgrade-state list whose predicate methods sort states
 * into phases. isUpgrading and isDone are built from the narrower checks, so changing one bucket
 * shifts both.
 */
package com.syralix.hdp.data.entity

sealed interface OtaDataEnum {
    enum class UpgradeType : OtaDataEnum {
        SYSTEM, IQ;

        companion object {
            const val TAG = "UpgradeType"
        }
    }

    enum class UpgradeState : OtaDataEnum {
        UNKNOWN,
        CONFIG_NETWORK,
        CONFIG_NETWORK_PWD_ERROR,
        CONFIG_NETWORK_COMMON_ERROR,

        DOWNLOAD_START,
        DOWNLOAD_FAILED,
        DOWNLOADING,
        DOWNLOAD_COMPLETED,

        INSTALL_START,
        INSTALL_FAILED,
        INSTALLING,
        INSTALL_COMPLETED;

        fun isFailed(): Boolean {
            return this in listOf(
                CONFIG_NETWORK_PWD_ERROR, CONFIG_NETWORK_COMMON_ERROR,
                DOWNLOAD_FAILED, INSTALL_FAILED
            )
        }

        fun isSuccess(): Boolean {
            return this == INSTALL_COMPLETED
        }

        /**
         * DOWNLOAD_COMPLETED still counts as downloading, so isUpgrading stays true between the
         * end of the download and INSTALL_START.
         */
        fun isDownloading(): Boolean {
            return this in listOf(DOWNLOAD_START, DOWNLOADING, DOWNLOAD_COMPLETED)
        }

        fun isInstalling(): Boolean {
            return this in listOf(INSTALL_START, INSTALLING)
        }

        /**
         * Unlike isInstalling, this also covers the two install outcomes.
         */
        fun isInstall(): Boolean {
            return this in listOf(INSTALL_START, INSTALLING, INSTALL_FAILED, INSTALL_COMPLETED)
        }

        fun isUpgrading(): Boolean {
            return isDownloading() || isInstalling()
        }

        /**
         * UNKNOWN counts as done, while CONFIG_NETWORK is neither done nor upgrading.
         */
        fun isDone(): Boolean {
            return isFailed() || isSuccess() || this == UNKNOWN
        }
    }
}
