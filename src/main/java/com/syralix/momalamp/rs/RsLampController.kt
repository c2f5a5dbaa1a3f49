/*
 * Drives a set of lamps over BLE through one root lamp. initOptionManager caches the lamp and
 * group lists, picks the root lamp and connects DeviceOptionManager to it. After a successful
 * connect it sends one add-nodes command listing every cached lamp, then queries their status, and
 * a handler-driven flush repeats the status queries every 5 s on an IO coroutine. A disconnect or
 * failed connect starts a reconnect loop, and incoming notifications become ILampListener
 * callbacks. Every command goes through tryWriteCmd, which suspends on the write callback and
 * retries on failure.
 */
package com.syralix.momalamp.rs

import android.os.Handler
import android.os.Looper
import android.util.Log

import com.clj.fastble.data.BleDevice
import com.syralix.momalamp.db.MomaLampEntity
import com.syralix.momalamp.db.MomaLampGroupEntity
import com.syralix.momalamp.hccp.CONNECT_TYPE_BLE
import com.syralix.momalamp.hccp.DeviceData
import com.syralix.momalamp.hccp.DeviceOptionManager
import com.syralix.momalamp.hccp.IDeviceConnectListener
import com.syralix.momalamp.hccp.IDeviceNotifyListener
import com.syralix.momalamp.hccp.IDeviceWriteListener
import com.syralix.momalamp.hccp.ble.BleDeviceCollection
import com.syralix.momalamp.hccp.ble.BleSnDevice
import com.syralix.momalamp.hccp.ble.BleUtils
import com.syralix.momalamp.hccp.cmd.ConfigNetResult
import com.syralix.momalamp.hccp.cmd.DeviceDataReportResult
import com.syralix.momalamp.hccp.cmd.DeviceKey
import com.syralix.momalamp.hccp.cmd.INotifyResult
import com.syralix.momalamp.hccp.cmd.MomaLampCmdManager
import com.syralix.momalamp.hccp.cmd.NodeStatusReportResult
import com.syralix.momalamp.hccp.cmd.QueryDeviceResult
import com.syralix.momalamp.hccp.device.MOMA_LAMP_TYPE_SHIDING
import com.syralix.momalamp.hccp.device.MomaLamp
import com.syralix.momalamp.hccp.scan.DeviceScanServiceImpl
import com.syralix.momalamp.hccp.scan.IDeviceScanListener
import com.syralix.momalamp.hccp.scan.IDeviceScanService
import com.syralix.momalamp.rs.entity.LampStatus
import com.syralix.momalamp.rs.utils.RsUtils

import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * listener receives disconnects, node status reports and decoded property reports; scan events are
 * only logged.
 */
class RsLampController(val listener: ILampListener) {

    /**
     * Guards the one-time DeviceOptionManager init and listener registration; release clears it so
     * a later initOptionManager sets everything up again.
     */
    @Volatile
    private var deviceInitialized: Boolean = false
    /**
     * Replaced wholesale by initLamps; getRootLamp and buildNetwork read it, and allLamps[0] in
     * getRootLamp throws if it is empty.
     */
    private val allLamps = mutableListOf<MomaLampEntity>()                    // db缓存
    private val allGroups = mutableListOf<MomaLampGroupEntity>()

    private var buildNetworkRetry = 0

    /**
     * All retry and flush scheduling is posted to this main-looper handler, so removeCallbacks can
     * cancel a pending step.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val deviceScan: IDeviceScanService = DeviceScanServiceImpl().apply { init(PROTOCOL) }
    /**
     * Coroutines from runOnIo are not kept; only the flush coroutine is stored, in flushJob, for
     * cancelling.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)
    @Volatile
    private var flushJob: Job? = null

    private val connectListener = object : IDeviceConnectListener {
        override fun onStartConnect(momaDevice: MomaLamp) {
            Log.i(TAG, "onStartConnect: $momaDevice")
        }

        override fun onConnectSuccess(momaDevice: MomaLamp) {
            Log.i(TAG, "onConnectSuccess: $momaDevice")
            // The 500 ms wait runs before the add-nodes command; buildNetwork also restarts the
            // flush cycle.
            handler.postDelayed({
                buildNetworkRetry = 0
                buildNetwork()
            }, 500L)
            // 连接上
            handler.removeCallbacks(retryConnectRunnable)
        }

        override fun onDisconnected(momaDevice: MomaLamp, status: Int) {
            Log.i(TAG, "onDisconnected: $momaDevice")
            // Lamp id is "<deviceType>_<deviceSn>", e.g. type A with serial 12 gives "A_12".
            listener.onLampDisconnect("${momaDevice.deviceType}_${momaDevice.deviceInfo.deviceSn}")
            // 没连上，500ms稍后再连
            handler.removeCallbacks(retryConnectRunnable)
            handler.postDelayed(retryConnectRunnable, 500L)
        }

        override fun onConnectFailed(momaDevice: MomaLamp, errorCode: Int, errorMsg: String) {
            Log.i(TAG, "onConnectFailed: $momaDevice")
            handler.removeCallbacks(retryConnectRunnable)
            handler.postDelayed(retryConnectRunnable, 500L)
            listener.onLampDisconnect("${momaDevice.deviceType}_${momaDevice.deviceInfo.deviceSn}")
        }
    }

    private val notifyListener = object : IDeviceNotifyListener() {
        override fun onNotifySuccess() {
        }

        override fun onNotifyFailure(errorCode: Int, errorMsg: String) {
        }

        /**
         * 数据通知回调
         */
        override fun onCharacteristicChanged(result: INotifyResult) {
            // Only NodeStatusReportResult and DeviceDataReportResult reach the listener; the other
            // result types are just logged.
            if (result is QueryDeviceResult) {
                Log.i(TAG, "QueryDeviceResult: $result")
            } else if (result is NodeStatusReportResult) {
                // 属性通知
                listener.onLampStatusChanged(result)
            } else if (result is ConfigNetResult) {
                Log.i(TAG, "ConfigNetResult: $result")
            } else if (result is DeviceDataReportResult) {
                Log.i(TAG, "DeviceDataReportResult: $result")
                // The same MAC bytes yield both the snId and the address string through RsUtils.
                listener.onLampPropertyChanged(
                    LampStatus(
                        snId = RsUtils.bytesMacToSnString(result.deviceMac),
                        address = RsUtils.bytesMacToAddressString(result.deviceMac),
                        brightness = result.brightness,
                        colorTemperature = result.colorTemperature,
                        Scenes = result.Scenes,
                        supportCT = result.supportCT,
                        switch = result.switch,
                        version = result.version
                    )
                )
            }
        }
    }

    /**
     * Runs on the main thread and only launches the work on IO, keeping the job so buildNetwork
     * and release can cancel it.
     */
    private val flushRunnable = Runnable {
        flushJob = coroutineScope.launch {
            Log.i(TAG, "flush status")
            flushLampStatus()
        }
    }

    /**
     * Re-posts itself only after both queries finish, so the 5 s interval counts from their end;
     * if both queries fail all five attempts, their retry delays alone add 5 s per cycle.
     */
    private suspend fun flushLampStatus() {
        queryAllLampStatus()
        queryOnlineLamps()
        // A cancelled flushJob does not re-post, which ends the cycle after buildNetwork or
        // release cancels it.
        if (coroutineContext.isActive) handler.postDelayed(flushRunnable, FLUSH_INTERVAL)
    }

    private val retryConnectRunnable = Runnable {
        retryConnect()
    }

    /**
     * Each attempt re-posts itself 5 s later, so retries continue until onConnectSuccess or
     * release removes the runnable.
     */
    private fun retryConnect() {
        initOptionManagerInternal()
        handler.postDelayed(retryConnectRunnable, 5000L)
    }

    /**
     * 启动设备
     */
    internal fun initOptionManager(
        allLamps: List<MomaLampEntity>,
        allGroups: List<MomaLampGroupEntity>
    ) {
        // The cache is replaced before the empty check, so an empty list still clears the old
        // lamps.
        initLamps(allLamps, allGroups)
        // With no lamps nothing connects, and neither the reconnect loop nor the flush cycle
        // starts.
        if (allLamps.isEmpty()) {
            // 未配网
            return
        }
        initOptionManagerInternal()
    }

    private fun initOptionManagerInternal() {
        val rootLamp = getRootLamp()
        // If the root MAC yields no BleDevice, nothing is initialized or connected on this call.
        val bleDevice = BleUtils.getBleDeviceFromMac(rootLamp.address)
        bleDevice?.let {
            Log.i(TAG, "initOptionManagerInternal init = $deviceInitialized")
            // Later calls only reconnect; they keep the device passed on the first init even if
            // the cached root lamp has since changed.
            if (!deviceInitialized) {
                // 第一次
                val bleSnDevice = BleSnDevice(it, rootLamp.deviceSn)
                val momaLamp = MomaLamp(MOMA_LAMP_TYPE_SHIDING, bleSnDevice)
                DeviceOptionManager.init(momaLamp, CONNECT_TYPE_BLE)
                DeviceOptionManager.addNotifyListener(notifyListener)
                DeviceOptionManager.addConnectListener(connectListener)
                deviceInitialized = true
            }
            DeviceOptionManager.connect()
        }
    }

    /**
     * Does nothing unless initialized. removeCallbacksAndMessages(null) also drops the pending
     * delayed buildNetwork post and any other queued runnable on the handler.
     */
    internal fun release() {
        if (deviceInitialized) {
            handler.removeCallbacks(retryConnectRunnable)
            handler.removeCallbacks(flushRunnable)
            handler.removeCallbacksAndMessages(null)
            flushJob?.cancel()
            BleDeviceCollection.clearScanAllDeviceList()
            DeviceOptionManager.removeConnectListener(connectListener)
            DeviceOptionManager.removeNotifyListener(notifyListener)
            DeviceOptionManager.disconnect()
            DeviceOptionManager.onDestroy()
            deviceInitialized = false
        }
    }

    /**
     * 开始扫描
     */
    internal fun startScan() {
        // Scan results are only logged; nothing is stored or forwarded.
        deviceScan.startScan(object : IDeviceScanListener {
            override fun onScanStarted(success: Boolean) {
                Log.i(TAG, "onScanStarted: $success")
            }

            override fun onScanning(bleDevice: MomaLamp?) {
                Log.i(TAG, "onScanning: $bleDevice")
            }

            override fun onScanFinished(scanResultList: List<MomaLamp>) {
                Log.i(TAG, "onScanFinished: $scanResultList")
            }
        })
    }

    internal fun stopScan() {
        deviceScan.stopScan()
    }

    internal suspend fun setLampSwitch(nodeId: ByteArray?, switch: Boolean): Boolean {
        Log.i(TAG, "setLampSwitch: $switch, nodeId: ${nodeId?.let { RsUtils.bytesMacToAddressString(it) } ?: "unknown"}")
        // openLampCmd is given the negation of switch.
        val cmd = MomaLampCmdManager.openLampCmd(!switch, nodeId)
        return tryWriteCmd(cmd)
    }

    internal suspend fun setBrightness(nodeId: ByteArray?, brightness: Int): Boolean {
        Log.i(TAG, "setBrightness: $brightness")
        val cmd = MomaLampCmdManager.brightnessCmd(brightness, nodeId)
        val success = tryWriteCmd(cmd)
        // The cached device info is updated only after a confirmed write with a known nodeId,
        // looked up by DeviceKey(nodeId).
        if (success && nodeId != null)
            DeviceOptionManager.getDeviceInfo(DeviceKey(nodeId))?.brightness = brightness
        return success
    }

    internal suspend fun setColorTemperature(nodeId: ByteArray?, colorTemperature: Int): Boolean {
        Log.i(TAG, "setColorTemperature: $colorTemperature")
        val cmd = MomaLampCmdManager.colorTemperatureCmd(colorTemperature, nodeId)
        val success = tryWriteCmd(cmd)
        if (success && nodeId != null)
            DeviceOptionManager.getDeviceInfo(DeviceKey(nodeId))?.colorTemperature = colorTemperature
        return success
    }

    /**
     * Re-queries the node so its reported status follows the setting writes.
     */
    internal suspend fun onSetCompleted(nodeId: ByteArray?) {
        Log.i(TAG, "onSetCompleted: $nodeId")
        queryLampStatus(nodeId)
    }

    interface ILampListener {

        /**
         * Lamp 断连
         */
        fun onLampDisconnect(snId: String)

        /**
         * Lamp 状态变更
         */
        fun onLampStatusChanged(status: NodeStatusReportResult)

        /**
         * Lamp 状态变更（new）
         */
        fun onLampPropertyChanged(lamp: LampStatus)
    }

    /**
     * Makes up to CONFIG_NET_RETRY_MAX (5) attempts and waits 500 ms after every failure, the last
     * included. Success on the third try costs two failures and 1 s of delay; five failures cost
     * 2.5 s and return false.
     */
    private suspend fun tryWriteCmd(cmd: ByteArray): Boolean {
        var hasWriteSuccess = false
        for (i in 0 until CONFIG_NET_RETRY_MAX) {
            val success = writeCmd(cmd)
            if (success) {
                hasWriteSuccess = true
                break
            }
            delay(500L)
        }
        return hasWriteSuccess
    }

    /**
     * Suspends until one write callback fires; the isActive checks ignore a callback that arrives
     * after cancellation or after an earlier resume.
     */
    private suspend fun writeCmd(cmd: ByteArray): Boolean = suspendCancellableCoroutine { continuation->
        Log.i(TAG, "writeCmd: $cmd")
        DeviceOptionManager.write(cmd, object : IDeviceWriteListener {
            override fun onSuccess(data: DeviceData) {
                if (continuation.isActive) {
                    continuation.resume(true)
                }
            }

            override fun onFailed(errorCode: Int, errorMsg: String) {
                Log.i(TAG, "writeCmd -> onFailed: $errorCode, $errorMsg")
                if (continuation.isActive) {
                    continuation.resume(false)
                }
            }

        })
    }

    /**
     * addAll copies the elements, so later changes to the caller's lists leave the cache
     * unchanged.
     */
    private fun initLamps(
        allLamps: List<MomaLampEntity>,
        allGroups: List<MomaLampGroupEntity>) {
        this.allLamps.clear()
        this.allGroups.clear()
        this.allLamps.addAll(allLamps)
        this.allGroups.addAll(allGroups)
    }

    // 配网：把所有灯加入主灯的网络
    private fun buildNetwork() {
        Log.i(TAG, "buildNetwork")
        val nodes = mutableListOf<ByteArray>()
        val rootLamp = getRootLamp()

        for (lamp in allLamps) {
            nodes.add(lamp.macByteArray)
        }

        val cmd = MomaLampCmdManager.addNodes(rootLamp.netId.toByte(), nodes)
        runOnIo {
            val success = tryWriteCmd(cmd)
            if (success) {
                // Status queries follow only a successful add-nodes write.
                queryLamps()
            }
        }
        handler.removeCallbacks(flushRunnable)
        flushJob?.cancel()
        handler.postDelayed(flushRunnable, FLUSH_INTERVAL)
    }

    /**
     * Queries the online list first, then status, which is the reverse of the flush order.
     */
    private fun queryLamps() {
        runOnIo {
            queryOnlineLamps()
            queryAllLampStatus()
        }
    }

    private suspend fun queryOnlineLamps(): Boolean {
        Log.i(TAG, "queryOnlineLamps")
        val cmd = MomaLampCmdManager.queryAll()
        val success = tryWriteCmd(cmd)
        Log.i(TAG, "queryOnlineLamps -> $success")
        return success
    }

    internal suspend fun queryAllLampStatus(): Boolean {
        Log.i(TAG, "queryAllLampStatus")
        // Passes null as the node id; queryLampStatus(null) sends the same command.
        val cmd = MomaLampCmdManager.queryLampStatus(null)
        val success = tryWriteCmd(cmd)
        Log.i(TAG, "queryAllLampStatus -> $success")
        return success
    }

    internal suspend fun queryLampStatus(nodeId: ByteArray?): Boolean {
        Log.i(TAG, "queryLampStatus")
        val cmd = MomaLampCmdManager.queryLampStatus(nodeId)
        val success = tryWriteCmd(cmd)
        Log.i(TAG, "queryLampStatus -> $success")
        return success
    }

    /**
     * Prefers the first lamp flagged isRoot, else the first cached lamp; it throws on an empty
     * cache.
     */
    private fun getRootLamp() = allLamps.firstOrNull { it.isRoot } ?: allLamps[0]

    /**
     * Fire-and-forget: the caller gets no result and no failure signal.
     */
    private fun runOnIo(block: suspend CoroutineScope.() -> Unit) {
        coroutineScope.launch { block() }
    }


    companion object {

        private val PROTOCOL = listOf(CONNECT_TYPE_BLE)
        private const val FLUSH_INTERVAL = 5000L
        private const val TAG = "RsLampRepo"
        /**
         * Limits the attempts for every command write, not only the network setup.
         */
        private const val CONFIG_NET_RETRY_MAX = 5
    }
}
