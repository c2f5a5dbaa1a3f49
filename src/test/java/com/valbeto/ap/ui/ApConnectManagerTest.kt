/*
 * Checks the three outcomes of ApConnectManager.connect under simulated time. It returns FAIL with
 * no saved hotspot and TIMEOUT with one saved but not joined. It returns SUCCESS once the shadow
 * Wi-Fi reports the saved SSID.
 */
package com.valbeto.ap.ui

import android.net.wifi.WifiManager
import android.os.Looper
import com.blankj.utilcode.util.Utils
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWifiInfo

@OptIn(DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class ApConnectManagerTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun connect(waitSeconds: Long): ApConnectManager.Status {
        // Launched on Main so it runs on the main looper, which idleFor then drives; simulated
        // seconds pass at once, so the 31-second case takes no real time.
        val result = GlobalScope.async(Dispatchers.Main) { ApConnectManager.connect(deviceName = "") }
        shadowOf(Looper.getMainLooper()).idleFor(waitSeconds, TimeUnit.SECONDS)
        // getCompleted throws if connect has not finished within the idled time.
        return result.getCompleted()
    }

    @Test
    fun connectsToTheSavedHotspotOrTimesOut() {
        Utils.init(app)
        ApConnectManager.wifiInfo = null
        assertEquals(ApConnectManager.Status.FAIL, connect(1))

        ApConnectManager.setWifiInfo(ApInfo("CAM_AP", "12345678"))
        // Whatever wait connect uses before giving TIMEOUT must end within 31 simulated seconds.
        assertEquals(ApConnectManager.Status.TIMEOUT, connect(31))

        val wifi = app.getSystemService(WifiManager::class.java)
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("CAM_AP") })
        assertEquals(ApConnectManager.Status.SUCCESS, connect(1))
        assertEquals(true, ApConnectManager.isApConnected(app))
    }
}
