/*
 * Room access to saved Wi-Fi credentials keyed by SSID.
 */
package com.syralix.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import io.reactivex.rxjava3.core.Single

@Dao
interface WifiDao {

    // 插入数据，存在则替换
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertWifi(wifiEntity: WifiEntity)

    /**
     * No row changes if the SSID isn't stored.
     */
    @Update
    fun updateWifi(wifiEntity: WifiEntity)

    /**
     * The list holds at most one row and is empty when the SSID is unknown.
     */
    @Query("SELECT * FROM t_my_wifi Where wifi_ssid =:ssid LIMIT 1")
    fun queryWifiBySsid(ssid: String): Single<MutableList<WifiEntity>>

    @Query("DELETE FROM t_my_wifi Where wifi_ssid =:ssid")
    fun deleteWifiById(ssid: String)
}
