/*
 * Holds group and placeholder constants and converts between a lamp's stored id, formed as
 * deviceType_sn, and its plain serial.
 */
package com.syralix.momalamp.db

import com.syralix.momalamp.hccp.device.MomaLamp

class MomaLampDbUtils{

    companion object{
        const val DEFAULT_GROUP_ID = 1
        const val DEFAULT_ALL_GROUP_ID = -1
        const val DEFAULT_GROUP_NAME = "Default grouping"

        const val SN_UNKNOWN_LAN = "unknown_lan"
        const val SN_UNKNOWN_BLE = "unknown_ble"

        @JvmStatic
        fun snToId(sn:String, deviceType:Int) = "${deviceType}_$sn"
        @JvmStatic
        fun idToSn(sn:String) = sn.split("_")
        /**
         * For "3_AB_CD" the split gives ["3","AB","CD"], and dropping the first part returns
         * "AB_CD"; an id without an underscore comes back whole.
         */
        @JvmStatic
        fun getDeviceSn(sn:String):String{
            val snList = idToSn(sn)
            return if(snList.isNotEmpty())
                when (snList.size) {
                    1 -> snList[0]
                    else -> snList.drop(1).joinToString("_")
                }
            else ""
        }
        @JvmStatic
        fun momaDeviceToEntity(momaLamp: MomaLamp, netId:Int, groupId:Int, newName:String = "",isRoot:Boolean = false):MomaLampEntity{
            return MomaLampEntity(snToId(momaLamp.deviceInfo.deviceSn,momaLamp.deviceType), momaLamp.deviceType, momaLamp.deviceInfo.address, momaLamp.deviceInfo.name,
                System.currentTimeMillis(), groupId, netId, newName, isRoot)
        }
    }
}
