/*
 * Posts and cancels app notifications. Each kind is an object that fixes a channel id and a
 * notification id, and the channel id also serves as the channel's visible name.
 */
package com.syralix.notification.data

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.blankj.utilcode.util.Utils

/**
 * The app's notifications: each has its channel and its id, so it can be posted and taken back.
 */
sealed class HLNotification(val channel: String, val id: Int) {

    sealed class DeviceService(id: Int) : HLNotification("device_service", id) {
        /** 投屏已结束 */
        object ProjectionFinished : DeviceService(1001)
    }

    private val manager: NotificationManager
        get() = Utils.getApp().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun notify(notification: Notification) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8 and later need the channel before posting. Creating one that already
            // exists keeps the importance it has, so repeating it on each notify is allowed.
            manager.createNotificationChannel(NotificationChannel(channel, channel, NotificationManager.IMPORTANCE_HIGH))
        }
        // Posting again with the same id replaces the shown notification, and cancel removes it by
        // that id.
        manager.notify(id, notification)
    }

    fun cancel() {
        manager.cancel(id)
    }
}
