package com.syralix.momalamp.db

import androidx.room.ColumnInfo
import androidx.room.PrimaryKey
import com.syralix.momalamp.hccp.ble.BleUtils

data class MomaLampEntity constructor(
    @PrimaryKey val snId: String,
    val deviceType: Int,
    val address: String,
    val deviceName: String,
    @ColumnInfo(defaultValue = "0") val createTime: Long = System.currentTimeMillis(),
    var groupId: Int,
    var netId: Int,
    var newName: String,
    var isRoot: Boolean = false,
) {
    // Parsed form of address, computed on first access
    private var macBytes: ByteArray? = null

    val deviceSn: String
        get() {
            return MomaLampDbUtils.getDeviceSn(snId)
        }

    val macByteArray: ByteArray
        get() {
            // Parsed once and cached; address is a val, so the cached bytes cannot go stale. The
            // cache sits outside the constructor, so equals and copy ignore it.
            return macBytes ?: BleUtils.mac2ByteArray(address).also {
                macBytes = it
            }
        }
    val showName: String
        get() {
            // An empty newName counts as unset, so the device's own name is shown.
            return if (newName.isNotEmpty()) newName else deviceName
        }

}
