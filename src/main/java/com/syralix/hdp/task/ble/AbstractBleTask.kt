/*
 * Base for Bluetooth tasks: passes the command protocol and the distinct flag up to BaseHollyTask
 * and gives every subclass the shared BleOptionManager as bleOperator.
 */
package com.syralix.hdp.task.ble

import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.device.ble.BleOptionManager
import com.syralix.hdp.task.BaseHollyTask

/**
 * 蓝牙的  任务基类
 */
abstract class AbstractBleTask(
    /** cmd协议模型  */
    override val cmdProtocol: CmdProtocol,

    /** 是否去重相同的任务 */
    override val needDistinct: Boolean
) : BaseHollyTask(cmdProtocol, needDistinct), IBleTask {
    internal val bleOperator = BleOptionManager

}
