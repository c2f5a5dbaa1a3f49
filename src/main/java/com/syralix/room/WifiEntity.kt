/*
 * Saved Wi-Fi password per SSID; the SSID is the primary key, so saving it again replaces the row.
 */
package com.syralix.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "t_my_wifi")
data class WifiEntity(
    @PrimaryKey @ColumnInfo(name = "wifi_ssid") val wifiSsid: String,
    @ColumnInfo(name = "wifi_pwd") val wifiPwd: String,
    @ColumnInfo(name = "create_time") val createTime: Long = System.currentTimeMillis()
)
