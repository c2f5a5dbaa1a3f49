@file:JvmName("ConnectDeviceEntityKt")

package com.syralix.room

const val SN_UNKNOWN_BLE = "unknown_ble"
const val SN_UNKNOWN_LAN = "unknown_lan"

/**
 * Builds the primary key, e.g. type 2 and sn "ABC" give "2_ABC".
 */
fun snToId(sn: String, deviceType: Int): String {
    return "${deviceType}_${sn}"
}

fun idToSn(sn: String): List<String> {
    return sn.split("_")
}

/**
 * 拿到真实sn
 */
fun getDeviceSn(sn: String): String {
    val ids = idToSn(sn)
    return when {
        ids.isEmpty() -> ""
        // One part means no prefix; otherwise everything after the first underscore is the sn.
        ids.size >= 2 -> sn.substringAfter("_")
        else -> ids[0]
    }
}
