/*
 * Defines the Room row for one lamp in the MomaLamp table, keyed by the id column, and derives
 * values from stored fields: a serial via MomaLampDbUtils, MAC bytes parsed from address and
 * cached, and a display name.
 */
package com.syralix.momalamp.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.syralix.momalamp.hccp.ble.BleUtils

@Entity(tableName = "MomaLamp")
data class MomaLampEntity constructor(
    @PrimaryKey @ColumnInfo(name = "id") val snId: String,
    val deviceType: Int,
    val address: String,
    val deviceName: String,
    @ColumnInfo(defaultValue = "0") val createTime: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "group_id") var groupId: Int,
    var netId: Int,
    @ColumnInfo(name = "name") var newName: String,
    @ColumnInfo(name = "root") var isRoot: Boolean = false,
    @ColumnInfo(defaultValue = "0") val hide: Boolean = false,
) {
    // Parsed form of address, computed on first access
    @Ignore
    private var macBytes: ByteArray? = null

    val deviceSn: String
        get() {
            return MomaLampDbUtils.getDeviceSn(snId)
        }

    val macByteArray: ByteArray
        get() {
            // The cache stays in step because address is a val: the first read parses it through
            // BleUtils, and later reads return that same array.
            return macBytes ?: BleUtils.mac2ByteArray(address).also {
                macBytes = it
            }
        }
    val showName: String
        get() {
            // A user-set name wins; an empty newName falls back to deviceName.
            return if (newName.isNotEmpty()) newName else deviceName
        }

}
