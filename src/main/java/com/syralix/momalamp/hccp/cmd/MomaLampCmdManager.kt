/*
 * Builds lamp control and node-management commands through two swappable strategies held in this
 * process-wide singleton. lampCmdListener turns a lamp action into a raw payload, and
 * bleCmdListener wraps that payload into a frame for either all nodes or the given node IDs.
 * bleCmdListener also supplies node-management commands, limits, value ranges and notification
 * parsing. Both listeners are shared mutable state, so a setter call changes the output of every
 * later call. Set them first if the defaults are not wanted.
 */
package com.syralix.momalamp.hccp.cmd

import com.syralix.hlog.loggable.LogUtil

object MomaLampCmdManager {
    const val TAG = "MomaLampCmdManager"

    //指令协议监听
    private var bleCmdListener: IBleCmdListener = BleShiDingDynamicRootCmd()

    //指令中间件
    private var lampCmdListener: ILampCmdListener = LampNicefotoCmd()


    /**
     * 设置指令协议监听
     */
    fun setBleCmdListener(bleCmdListener: IBleCmdListener) {
        // Replacing the protocol changes framing, node commands, limits, ranges and notification
        // parsing together.
        this.bleCmdListener = bleCmdListener
    }

    /**
     * 设置指令中间件
     */
    fun setLampCmdListener(lampCmdListener: ILampCmdListener) {
        // Replacing the middleware changes only the payloads for lamp actions; they are still
        // framed by bleCmdListener.
        this.lampCmdListener = lampCmdListener
    }


    /**
     * 色温操作
     */
    fun colorTemperatureCmd(process: Int, nodeIds: ByteArray?): ByteArray {
        // process is passed through as given; nothing here clamps it to getColorTemperatureRange.
        val cmd = lampCmdListener.colorTemperature(process)
        // A null nodeIds selects sendMessageAll for every node; brightness, on/off and status
        // query follow the same rule.
        return if (nodeIds == null) {
            bleCmdListener.sendMessageAll(cmd)
        } else {
            bleCmdListener.sendMessage(nodeIds, cmd)
        }
    }


    /**
     * 亮度操作
     */
    fun brightnessCmd(process: Int, nodeId: ByteArray?): ByteArray {
        val cmd = lampCmdListener.brightness(process)
        return if (nodeId == null) {
            bleCmdListener.sendMessageAll(cmd)
        } else {
            bleCmdListener.sendMessage(nodeId, cmd)
        }
    }

    /**
     * 开关灯操作
     * @param open true 表示开灯， false表示关灯
     */
    fun openLampCmd(open: Boolean, nodeId: ByteArray?): ByteArray {
        val cmd = lampCmdListener.openLamp(open)
        return if (nodeId == null) {
            bleCmdListener.sendMessageAll(cmd)
        } else {
            bleCmdListener.sendMessage(nodeId, cmd)
        }
    }

    /**
     * 查询灯的状态
     */
    fun queryLampStatus(nodeId: ByteArray?): ByteArray {
        val cmd = lampCmdListener.queryLampStatus()
        return if (nodeId == null) {
            bleCmdListener.sendMessageAll(cmd)
        } else {
            bleCmdListener.sendMessage(nodeId, cmd)
        }
    }

    /**
     * 添加设备节点
     * @param netId 组id
     * @param nodeIds 设备mac 列表
     */
    fun addNodes(netId: Byte, nodeIds: List<ByteArray>): ByteArray {
        // Node-management commands skip the lamp middleware and come wholly from the protocol
        // listener.
        return bleCmdListener.addNodes(netId, nodeIds)
    }

    /**
     * 删除设备节点
     * @param netId 组id
     * @param nodeIds 设备mac列表
     */
    fun deleteNodes(netId: Byte, nodeIds: List<ByteArray>): ByteArray {
        return bleCmdListener.deleteNodes(netId, nodeIds)
    }


    /**
     * 删除所有的子节点
     */
    fun clearAllNodes(): ByteArray {
        return bleCmdListener.clearAllNodes()
    }

    /**
     * 查询所有已经绑定的设备
     */
    fun queryAll(): ByteArray {
        return bleCmdListener.queryAll()
    }

    /**
     * 获取组id的最大个数
     */
    fun maxNetIdCount(): Int {
        // Nothing here checks addNodes lists against maxNetIdCount or maxNodeCount; callers must
        // respect them.
        return bleCmdListener.maxNetIdCount()
    }

    /**
     * 获取每个同步组内子节点的最大个数
     */
    fun maxNodeCount(): Int {
        return bleCmdListener.maxNodeCount()
    }


    /**
     * 获取连接检查指令
     */
    fun getConnectCheck(): ByteArray {
        return bleCmdListener.getConnectCheck()
    }

    /**
     * 解析通知结果
     */
    fun parseNotifyResult(data: ByteArray): INotifyResult {
        // Parses with the current protocol listener and logs the result before returning it.
        val result = bleCmdListener.parseNotifyResult(data)
        LogUtil.i(TAG, "parseNotifyResult: $result")
        return result
    }


    /**
     * 获取亮度范围
     */
    fun getBrightnessRange(): Pair<Int, Int> {
        return bleCmdListener.getBrightnessRange()
    }

    /**
     * 获取色温范围
     */
    fun getColorTemperatureRange(): Pair<Int, Int> {
        return bleCmdListener.getColorTemperatureRange()
    }

}
