/*
 * Acts as a landing target for notification taps and shows nothing of its own, since finish runs
 * in onCreate before any view is set.
 */
package com.syralix.notification.ui

import android.app.Activity
import android.os.Bundle

/**
 * Opened from a notification: starting it brings the app's task to the front, and it closes at
 * once so the screen the user left shows again.
 */
class NotificationActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
