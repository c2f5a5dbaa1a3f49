/*
 * Timer task that runs the given callback each time its Timer fires it.
 */
package com.telbetia.comm.wlan.core

import java.util.TimerTask

/**
 * 心跳任务
 * @property callback () -> Unit
 */
class HeartbeatTask(val callback: () -> Unit) : TimerTask() {

    override fun run() {
        callback()
    }

}
