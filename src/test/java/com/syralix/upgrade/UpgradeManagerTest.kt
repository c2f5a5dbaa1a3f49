/*
 * Serves a 20,000-byte body from an in-process HTTP server on loopback and lets UpgradeManager
 * download it. It then checks the install intent that UpgradeManager starts and the bytes written
 * to public external storage.
 */
package com.syralix.upgrade

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.os.Looper
import com.sun.net.httpserver.HttpServer
import com.hjq.permissions.Permission
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class UpgradeManagerTest {

    @Test
    fun downloadsTheApkFromTheServerAndHandsItToTheInstaller() {
        // Byte i is i mod 256 as a signed byte (200 becomes -56, 256 becomes 0), so a copy cut
        // short or shifted fails the array comparison.
        val apk = ByteArray(20_000) { it.toByte() }
        // Port 0 lets the OS choose a free port, which is read back from server.address to build
        // the URL.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/app.apk") { it.sendResponseHeaders(200, apk.size.toLong()); it.responseBody.use { b -> b.write(apk) } }
            start()
        }
        try {
            val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            shadowOf(activity.application).grantPermissions(Permission.MANAGE_EXTERNAL_STORAGE)
            val name = UpgradeManager.getApkFileName("2.0.0")
            UpgradeManager.start(activity, "http://127.0.0.1:${server.address.port}/app.apk", name)
            var install: Intent? = null
            // Up to 100 rounds of idling the main looper plus 50 ms real sleeps, about 5 s for the
            // download to finish.
            for (i in 0 until 100) {
                shadowOf(Looper.getMainLooper()).idle()
                // Both the application's and the activity's shadow are checked for the started
                // installer.
                install = shadowOf(activity.application).nextStartedActivity ?: shadowOf(activity).nextStartedActivity
                if (install != null) break
                Thread.sleep(50)
            }
            assertEquals(Intent.ACTION_VIEW, install!!.action)
            assertEquals("com.syralix.macam.fileProvider", install.data!!.authority)
            assertArrayEquals(apk, File(Environment.getExternalStoragePublicDirectory(UpgradeManager.FILE_TYPE), name).readBytes())
        } finally {
            server.stop(0)
        }
    }
}
