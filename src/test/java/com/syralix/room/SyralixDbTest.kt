/*
 * Checks the Room database through its two DAOs on one shared instance. A second WifiEntity under
 * the same SSID replaces the first, and deleting by SSID empties the query. Connected devices are
 * expected back with the later createTime first, and deleting one leaves only the other.
 */
package com.syralix.room

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SyralixDbTest {

    @Test
    fun storesWifiAndConnectedDeviceThroughDaos() {
        val db = SyralixDb.getInstance(RuntimeEnvironment.getApplication())
        db.clearAllTables() // the devices earlier tests in this JVM connected
        val wifiDao = db.wifiDao()
        wifiDao.insertWifi(WifiEntity("camera_ap", "first"))
        // Same SSID as the line above, so the query that follows must find a single row that holds
        // "second".
        wifiDao.insertWifi(WifiEntity("camera_ap", "second"))
        assertEquals(listOf("second"), wifiDao.queryWifiBySsid("camera_ap").blockingGet().map { it.wifiPwd })
        wifiDao.deleteWifiById("camera_ap")
        assertTrue(wifiDao.queryWifiBySsid("camera_ap").blockingGet().isEmpty())

        val deviceDao = db.connectDeviceDao()
        deviceDao.insertConnectDevice(ConnectDeviceEntity(snToId("ABC", 2), 2, "AA:BB:CC:DD:EE:FF", "Cam", createTime = 1))
        deviceDao.insertConnectDevice(ConnectDeviceEntity(snToId("XYZ", 4), 4, "cam.local", "Lan", createTime = 2))
        val all = deviceDao.getAllConnectDevice()
        // XYZ was inserted with createTime 2 and ABC with 1, so this order is the one the DAO is
        // expected to return.
        assertEquals(listOf("XYZ", "ABC"), all.map { it.deviceSn })
        runBlocking { deviceDao.delete(all.filter { it.deviceSn == "ABC" }.toMutableList()) }
        // The assertion expects snToId("XYZ", 4) to be "4_XYZ": the prefix number, an underscore,
        // then the serial.
        assertEquals(listOf("4_XYZ"), deviceDao.getAllConnectDevice().map { it.snId })
    }
}
