/*
 * Saved-device row keyed by snId, a type-prefixed id; missing Wi-Fi fields default to empty.
 */
package com.syralix.room

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "t_my_device_v2")
data class ConnectDeviceEntity(
    @PrimaryKey val snId: String,
    val deviceType: Int,
    val address: String,
    val deviceName: String, val apSsid: String = "", val apPwd: String = "",
    val createTime: Long = System.currentTimeMillis(),
){
    /**
     * Computed, not stored: snId 2_AB gives AB.
     */
    val deviceSn: String
        get() = getDeviceSn(snId)
}
