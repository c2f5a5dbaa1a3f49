package com.syralix.hdp.data.entity

import com.syralix.hdp.data.entity.NetworkDataEnum.NetConnectResultStatus
import com.syralix.hdp.data.entity.NetworkDataEnum.WifiState
import com.syralix.hdp.data.entity.SystemDataEnum.MicType
import com.syralix.hdp.device.HollyDevice

// Nested connect, microphone and network entity types, each a data class with its own state.
interface DeviceDataEntity {

    /**
     * 连接实体
     */
    sealed interface Connect : DeviceDataEntity {

        data class DeviceDisconnectResult(
            var hollyDevice: HollyDevice,
            var needShowDisconnectUI: Boolean
        ) : Connect

    }

    /**
     * 麦克风实体
     */
    sealed interface Mic : DeviceDataEntity {

        /** 麦克风信息 **/
        data class MicInfo(
            var name: String = "",
            var type: MicType = MicType.UNKNOWN,
            var minValue: Double = 0.0,
            var maxValue: Double = 100.0,
            var curValue: Double = 50.0,
            var defValue: Double = 50.0,
            var step: Double = 1.0,
            var isInsert: Boolean = false
        ) : Mic

        /**
         * copy() is shallow, so a copied MicInfoList shares this same mutable list.
         */
        data class MicInfoList(
            var list: MutableList<MicInfo> = mutableListOf()
        ) : Mic {
            /**
             * Defaults to the first microphone. Returns null rather than throwing when the list is
             * empty or the index is out of range, including negative indexes.
             */
            fun getItem(index: Int = 0): MicInfo? = list.getOrNull(index)
        }

    }

    /**
     * 网络实体
     */
    sealed interface Network : DeviceDataEntity {

        /**
         * wifi 信息
         */
        data class WifiInfo(
            var ssid: String = "",
            var uuid: String = "",
            var isEncrypt: Boolean = true,
            var state: WifiState = WifiState.NOT_CONNECTED_NOT_SAVED,
            var id: Int = -1
        ) : Network {

            /**
             * Updates the existing object in place. Because state is part of the data class's
             * equals and hashCode, changing it while the object is a hash key or set member breaks
             * lookups.
             */
            fun changeState(state: WifiState) {
                this.state = state
            }

        }

        /**
         * 扫描 wifi 列表结果
         */
        data class ScannedWifiList(
            var list: MutableList<WifiInfo> = mutableListOf()
        ) : Network

        /**
         * 网络连接结果
         */
        data class NetConnectResult(
            var status: NetConnectResultStatus = NetConnectResultStatus.FAILURE
        ) : Network


        /**
         * 网络状态
         */
        data class NetState(
            var work: Boolean = false
        ) : Network

    }


}
