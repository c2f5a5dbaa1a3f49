package com.syralix.hdp.data.entity

import android.util.Size

/**
 * Marker root for device data. System is sealed, so a when over its subtypes can be exhaustive
 * without an else branch.
 */
interface DeviceDataEntity {
    /**
     * 系统数据
     */
    sealed interface System : DeviceDataEntity {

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
             * These flags are read from state on each access, so they follow reassignment of the
             * var. Declared in the body, they stay out of equals, hashCode, toString and copy.
             */
            val isOtaUpgrading: Boolean
                get() = state.isOtaUpgrading
            val isOtaDownloading: Boolean
                get() = state.isOtaDownloading
            val isOtaInstalling: Boolean
                get() = state.isOtaInstalling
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
}
