/*
 * Provides a LifecycleService base that logs each lifecycle callback and adds coroutine launch
 * helpers tied to lifecycleScope. startForegroundNotification is an empty hook for subclasses. It
 * runs on every onStartCommand, and from onCreate only when notification permission is already
 * granted. Removing the app's task stops the service.
 */
package com.syralix.common.base

import android.content.Intent
import android.os.IBinder
import android.util.Log
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

abstract class BaseService : LifecycleService() {
    private val TAG = javaClass.simpleName

    open fun getTAG(): String {
        return TAG
    }

    open override fun onCreate() {
        Log.i(getTAG(), "onCreate: $this")
        super.onCreate()
        // With permission granted, the hook can run twice for one start: once here and again in
        // onStartCommand.
        innerCheckPermission()
    }

    open override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.i(getTAG(), "onStartCommand: $this")
        startForegroundNotification()
        return super.onStartCommand(intent, flags, startId)
    }

    open fun startForegroundNotification() {
        Log.i(getTAG(), "startForegroundNotification: $this")
    }

    open override fun onBind(intent: Intent): IBinder? {
        Log.i(getTAG(), "onBind: $this")
        return super.onBind(intent)
    }

    open override fun onUnbind(intent: Intent?): Boolean {
        Log.i(getTAG(), "onUnbind: $this")
        return super.onUnbind(intent)
    }

    open override fun onRebind(intent: Intent?) {
        Log.i(getTAG(), "onRebind: $this")
        super.onRebind(intent)
    }

    /**
     * Stopping here ties the service's life to the app's task, so swiping the task away ends it.
     */
    open override fun onTaskRemoved(rootIntent: Intent?) {
        Log.i(getTAG(), "onTaskRemoved: $this")
        super.onTaskRemoved(rootIntent)
        stopSelf()
    }

    open override fun onDestroy() {
        Log.i(getTAG(), "onDestroy: $this")
        super.onDestroy()
    }

    private fun innerCheckPermission() {
        Log.i(getTAG(), "innerCheckPermission: $this")
        // Only checks and returns early; no permission request is made, so no notification starts
        // until it is granted.
        if (!XXPermissions.isGranted(
                this, Permission.POST_NOTIFICATIONS
            )
        ) {
            return
        }
        // Skips the hook once lifecycleScope has been cancelled, which happens when the lifecycle
        // reaches destroyed.
        if (lifecycleScope.isActive) {
            startForegroundNotification()
        }
    }

    /**
     * All three helpers launch in lifecycleScope, so their jobs are cancelled when the service is
     * destroyed; this one uses the scope's main dispatcher.
     */
    protected fun launchOnMain(block: suspend CoroutineScope.() -> Unit): Job {
        return lifecycleScope.launch {
            block()
        }
    }

    protected fun launchOnIo(block: suspend CoroutineScope.() -> Unit): Job {
        return lifecycleScope.launch(Dispatchers.IO) {
            block()
        }
    }

    protected fun launchOnDefault(block: suspend CoroutineScope.() -> Unit): Job {
        return lifecycleScope.launch(Dispatchers.Default) {
            block()
        }
    }


}
