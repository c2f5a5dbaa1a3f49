/*
 * Shared Bluetooth task manager, which sets defaultTaskDelayTime to 100.
 */
package com.syralix.hdp.task.ble

import com.syralix.hdp.task.BaseHollyTaskManager

/**
 * 蓝牙任务 管理对象
 */
object BleTaskManager : BaseHollyTaskManager() {
    override val defaultTaskDelayTime: Long = 100
}
