/*
 * Room access to the saved-device table: inserts overwrite by snId, reads return the newest first,
 * and removal works on batches.
 */
package com.syralix.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ConnectDeviceDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertConnectDevice(connectDeviceEntity: ConnectDeviceEntity)

    @Query("SELECT * FROM t_my_device_v2 ORDER BY createTime DESC")
    fun getAllConnectDevice(): MutableList<ConnectDeviceEntity>

    /**
     * Only this call suspends; deleted rows are matched by snId.
     */
    @Delete(entity = ConnectDeviceEntity::class)
    suspend fun delete(connectDeviceEntity: MutableList<ConnectDeviceEntity>)
}
