/*
 * Clears the devices bound to each root node by working through the roots one at a time: it
 * connects to a root over BLE, writes the clear-all-nodes command, disconnects, and then moves on
 * to the next root. `init` must be called before `startConnectARootAndClearLoop`. Every connection
 * uses the shared `DeviceOptionManager`, so roots are never handled in parallel. A shared counter
 * records how many roots have finished and also serves as the index of the next root to start.
 * When it reaches the list size, the completion callback runs and all state resets.
 */
package com.syralix.momalamp.ui.add

import com.syralix.hlog.loggable.LogUtil
import com.syralix.momalamp.blehlep.ConfigNetInfo
import com.syralix.momalamp.hccp.CONNECT_TYPE_BLE
import com.syralix.momalamp.hccp.DeviceOptionManager
import com.syralix.momalamp.hccp.DeviceData
import com.syralix.momalamp.hccp.IDeviceConnectListener
import com.syralix.momalamp.hccp.IDeviceWriteListener
import com.syralix.momalamp.hccp.cmd.MomaLampCmdManager
import com.syralix.momalamp.hccp.device.MomaLamp
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * @Description: 依次连接每个根节点，清空其绑定的所有设备
 */
object ConnectARootManager {
    /**
     * Roots are handled in list order. Once this is null after `clear`, no count can equal its
     * size, so the loop stops.
     */
    private var rootNodes: List<ConfigNetInfo>? = null
    private var doWhenAllConnectAndClear: () -> Unit = {}
    /**
     * Incremented once per finished root, whether the write succeeded, the write failed or the
     * connection failed. With 3 roots, the value 1 starts `rootNodes[1]`, 2 starts `rootNodes[2]`,
     * and 3 equals the size, so the callback runs.
     */
    private var atomicInteger = AtomicInteger(0)
    /**
     * Re-initializes the shared manager for this root. The listener is added before `connect` so
     * this root's callbacks reach it.
     */
    private fun connectARoot(configNetInfo: ConfigNetInfo) {
        LogUtil.d(TAG, "connectARoot: ${configNetInfo.momaLamp.deviceInfo.deviceSn}")
        DeviceOptionManager.init(configNetInfo.momaLamp, CONNECT_TYPE_BLE)
        DeviceOptionManager.addConnectListener(connectARootConnectListener)
        DeviceOptionManager.connect()
    }

    private val connectARootConnectListener = object : IDeviceConnectListener{
        override fun onStartConnect(momaDevice: MomaLamp) {
            LogUtil.d(TAG, "onStartConnect: ${momaDevice.deviceInfo.deviceSn}")

        }

        override fun onConnectSuccess(momaDevice: MomaLamp) {
            LogUtil.d(TAG, "onConnectSuccess: ${momaDevice.deviceInfo.deviceSn}")
            // The write runs in a new IO scope that is not tied to any lifecycle, 500 ms after the
            // connection succeeds.
            CoroutineScope(Dispatchers.IO).launch {
                delay(500)
                DeviceOptionManager.write(MomaLampCmdManager.clearAllNodes(),object : IDeviceWriteListener {
                    override fun onSuccess(data: DeviceData) {
                        // The current root is disconnected and torn down before the next one is
                        // initialized, so the manager holds one connection at a time.
                        DeviceOptionManager.disconnect()
                        DeviceOptionManager.onDestroy()
                        val currentCount = atomicInteger.incrementAndGet()
                        LogUtil.d(TAG, "onSuccess: ${momaDevice.deviceInfo.deviceSn},${currentCount}")
                        // On the last root, the callback runs before `clear` resets the list and
                        // counter.
                        if (currentCount == rootNodes?.size) {
                            // 如果是最后一个，就执行后续操作
                            doWhenAllConnectAndClear()
                            clear()
                        } else {
                            rootNodes?.getOrNull(currentCount)?.let { connectARoot(it) }
                        }
                    }

                    // A failed write still counts as a finished root, so one failing root does not
                    // stop the loop. Here teardown happens only when another root follows.
                    override fun onFailed(errorCode: Int, errorMsg: String) {
                        val currentCount = atomicInteger.incrementAndGet()
                        LogUtil.d(TAG, "onFailure: ${momaDevice.deviceInfo.deviceSn}, 当前计数${currentCount}, errorCode:$errorCode, errorMsg:${errorMsg}")
                        if (currentCount == rootNodes?.size) {
                            // 如果是最后一个，就执行后续操作
                            doWhenAllConnectAndClear()
                            clear()
                        } else {
                            rootNodes?.getOrNull(currentCount)?.let {
                                DeviceOptionManager.disconnect()
                                DeviceOptionManager.onDestroy()
                                connectARoot(it)
                            }
                        }
                    }

                })
            }
        }

        override fun onDisconnected(momaDevice: MomaLamp, status: Int) {
            LogUtil.d(TAG, "onDisconnected: ${momaDevice.deviceInfo.deviceSn},${status}")
        }

        override fun onConnectFailed(momaDevice: MomaLamp, errorCode: Int, errorMsg: String) {
            LogUtil.d(TAG, "onConnectFailed: ${momaDevice.deviceInfo.deviceSn},${errorCode},${errorMsg}")
            // A failed connection also counts as a finished root. In this case only `onDestroy` is
            // called before the next root starts.
            val currentCount = atomicInteger.incrementAndGet()
            LogUtil.d(TAG, "onConnectFailed: ${momaDevice.deviceInfo.deviceSn}, 当前计数${currentCount}")
            if (currentCount == rootNodes?.size) {
                // 如果是最后一个，就执行后续操作
                doWhenAllConnectAndClear()
                clear()
            } else {
                rootNodes?.getOrNull(currentCount)?.let {
                    DeviceOptionManager.onDestroy()
                    connectARoot(it)
                }
            }
        }
    }

    /**
     * Replaces any earlier list and callback and resets the counter to 0. It does not start
     * connecting.
     */
    fun init(rootNodesParam: List<ConfigNetInfo>, doWhenAllConnectAndClearParam: () -> Unit = {}) {
        LogUtil.d(TAG, "init")
        doWhenAllConnectAndClear = doWhenAllConnectAndClearParam
        rootNodes = rootNodesParam
        atomicInteger.set(0)
    }

    /**
     * Does nothing if `init` was not called or the list is empty, and in that case the callback
     * never runs.
     */
    fun startConnectARootAndClearLoop() {
        LogUtil.d(TAG, "startConnectARootAndClearLoop")
        // Starts the first root; each finished root starts the next one.
        rootNodes?.firstOrNull()?.let {
            connectARoot(it)
        }
    }

    /**
     * Also runs automatically after the last root, so the same callback never fires twice.
     */
    fun clear() {
        LogUtil.d(TAG, "clear")
        rootNodes = null
        doWhenAllConnectAndClear = {}
        atomicInteger.set(0)
    }

    private const val TAG = "ConnectARootManager"
}
