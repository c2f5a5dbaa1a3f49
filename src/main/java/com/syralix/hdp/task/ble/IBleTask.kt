package com.syralix.hdp.task.ble

/**
 * 支持 蓝牙操作任务的 接口
 */
interface IBleTask
