/*
 * Runs a foreground service that shows an ongoing, low-importance notification. The companion
 * start and stop build an explicit intent on the application context from Utils.getApp(), so they
 * can be called from anywhere. The system then calls onStartCommand, which promotes the service
 * with startForeground and a notification built on each start. The start is not redelivered after
 * the process dies, and onDestroy removes the notification.
 */
package com.syralix.hdp.core.connect.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import com.blankj.utilcode.util.Utils

/**
 * Keeps the process alive while a device stays connected with the app in the background: started
 * when a device screen is left connected, stopped on disconnect.
 */
class DeviceForegroundService : Service() {

    companion object {
        private const val TAG = "DeviceForegroundService"
        private const val CHANNEL_ID = "device_keep_alive"
        private const val NOTIFICATION_ID = 0x4850

        fun start() {
            Log.d(TAG, "start: ")
            val app = Utils.getApp()
            val intent = Intent(app, DeviceForegroundService::class.java)
            // A start that the system refuses (e.g. from the background) leaves the app as it was.
            try {
                // From API 26 a foreground start needs startForegroundService, after which the
                // service must soon call startForeground; onStartCommand does this on every start.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) app.startForegroundService(intent)
                else app.startService(intent)
            } catch (e: Exception) {
                Log.e(TAG, "start: ${e.message}")
            }
        }

        fun stop() {
            Log.d(TAG, "stop: ")
            val app = Utils.getApp()
            // Stopping a service that is not running has no effect.
            app.stopService(Intent(app, DeviceForegroundService::class.java))
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startForeground(NOTIFICATION_ID, createNotification())
        // START_NOT_STICKY: if the process is killed, the system does not restart the service, so
        // a new start() call is needed.
        return START_NOT_STICKY
    }

    private fun createNotification(): Notification {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(NotificationManager::class.java)
            // Creating a channel whose id already exists does not add a second one, so repeating
            // this on every start keeps a single channel.
            manager?.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW)
            )
        }
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(applicationInfo.icon)
            .setContentTitle(applicationInfo.loadLabel(packageManager))
            .setOngoing(true)
            .build()
    }

    override fun onDestroy() {
        // Passing true removes the notification along with the foreground state.
        stopForeground(true)
        super.onDestroy()
    }
}
