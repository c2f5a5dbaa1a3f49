/*
 * Finds devices on the local network over UDP. Each search round binds a receive socket, sends a
 * fixed broadcast probe, and turns JSON replies into DeviceInfo objects that reach the callback on
 * the main thread. discover stores the callback and runs the doDiscover loop, which repeats a
 * round every five seconds while state reports searching. stopDiscover changes that state and
 * releases the multicast lock. A failed round stops the search and raises retryDiscoverCount, and
 * the collector started in init then waits and calls discover again with the stored callback.
 */
package com.telbetia.comm.wlan.core.search

import android.content.Context
import android.net.wifi.WifiManager
import android.os.SystemClock
import android.util.Log
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.telbetia.comm.wlan.LanClientManager
import com.telbetia.comm.wlan.data.DeviceInfo
import com.telbetia.comm.wlan.data.Feature
import com.telbetia.comm.wlan.data.UdpAckData
import com.telbetia.comm.wlan.enums.SearchState
import com.telbetia.comm.wlan.utils.WLog
import com.telbetia.comm.wlan.utils.dispatchOnIo
import com.telbetia.comm.wlan.utils.dispatchOnMainImd
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.SocketTimeoutException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * 通过UDP广播发现局域网设备
 */
internal class Searcher {

    /**
     * The retry collector reuses this stored callback, so a retry after discover(null) starts no
     * search.
     */
    var discoverCallback: DiscoverCallback? = null

    private val ioCoroutine = CoroutineScope(Dispatchers.IO)

    /**
     * Written by stopDiscover on any thread and read by the doDiscover loop on an IO thread.
     */
    @Volatile
    private var state: SearchState = SearchState.IDLE

    private val deviceInfoList = mutableListOf<DeviceInfo>()

    /**
     * Lazy, so WifiManager is looked up only on the first acquire or release.
     */
    private val multicastLock by lazy {
        LanClientManager.getApplication().getSystemService(Context.WIFI_SERVICE)
            .let {
                (it as WifiManager).createMulticastLock(this.javaClass.simpleName)
            }
    }

    /**
     * 再次发现的控制流
     */
    val retryDiscoverCount = MutableStateFlow<Int>(0)

    companion object {
        private const val TAG = "SearchRunnable"

        private const val UDP_RECEIVE_PORT = 14549
        private const val UDP_SEND_PORT = 14548
        internal var BROADCAST_ADDRESS: InetAddress = InetAddress.getByName("255.255.255.255")

        private const val RETRY_SEARCH_MIN_INTERVAL = 1000L
        private const val MAX_RETRY_SEARCH_COUNT = 3
        private const val RETRY_SEARCH_MAX_INTERVAL = 5000L
    }

    init {
        ioCoroutine.launch {
            retryDiscoverCount.collect {
                //控制是否再次执行搜索
                if (it <= 0) return@collect
                // Counts 1 to 3 wait one second before retrying. A count of 4 resets the flow to 0
                // and waits five seconds. StateFlow drops equal values, so writing 0 again emits
                // nothing.
                if (it <= MAX_RETRY_SEARCH_COUNT) {
                    delay(RETRY_SEARCH_MIN_INTERVAL)
                } else {
                    //重置
                    retryDiscoverCount.value = 0
                    delay(RETRY_SEARCH_MAX_INTERVAL)
                }
                // While this retried search loops, new counts are not handled. The collector picks
                // up only the latest value after discover returns.
                discover(discoverCallback)
            }
        }
    }

    /**
     * 启动搜索
     */
    suspend fun discover(callback: DiscoverCallback?) = dispatchOnIo {
        WLog.d(TAG, "discover")
        discoverCallback = callback
        callback?.let {
            doDiscover(it)
        }
    }

    /**
     * 停止搜索
     */
    fun stopDiscover() {
        WLog.d(TAG, "stopDiscover")
        releaseMulticastLock()
        state = SearchState.STOP
        discoverCallback?.onStop()
    }

    fun isDiscovering(): Boolean {
        return state.isSearching
    }

    private suspend fun doDiscover(callback: DiscoverCallback) = dispatchOnIo {
        WLog.d(TAG, "doDiscover")
        acquireMulticastLock()

        state = SearchState.SEARCHING
        callback.onStart()
        // Each pass runs one receive window of up to five seconds, then blocks the thread for five
        // seconds with SystemClock.sleep instead of suspending.
        while (true) {

            if (!state.isSearching) {
                callback.onStop()
                break
            }
            try {
                doBroadcastReceive {
                    callback.onDiscover(it)
                }
                // Any round without an exception clears the retry count, including a round that
                // only timed out.
                retryDiscoverCount.value = 0
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e(TAG, "doDiscover: " + e.message)
                callback.onError(e.hashCode())
                // Sets state to STOP, so the loop exits on the check after the sleep.
                stopDiscover()
                retryDiscoverCount.value = retryDiscoverCount.value + 1
            }

            SystemClock.sleep(5000L)
        }
    }

    private suspend fun doBroadcast() = dispatchOnIo {
        DatagramSocket().use {
            it.broadcast = true
            val data = "SYRALIX_UDP_BROADCAST"
            val packet = DatagramPacket(data.toByteArray(), data.toByteArray().size)
            packet.port = UDP_SEND_PORT
            packet.address = BROADCAST_ADDRESS
            it.send(packet)
            WLog.d(TAG, "doBroadcast : ${packet.address}:${packet.port}")
        }
    }

    private suspend fun doBroadcastReceive(callback: (DeviceInfo) -> Unit) = dispatchOnIo {
        // Created unbound so reuseAddress can be set before bind.
        DatagramSocket(null).use {
            it.reuseAddress = true
            it.bind(InetSocketAddress(UDP_RECEIVE_PORT))
            // A single receive wait longer than three seconds ends the round early, even inside
            // the five-second window.
            it.soTimeout = 3000
            // Broadcast only once the socket is bound, so a quick reply is not lost.
            doBroadcast()
            val buffer = ByteArray(1024)
            val packet = DatagramPacket(buffer, buffer.size)
            val startTime = SystemClock.elapsedRealtime()
            val duration = 5000
            // The window is measured from before the broadcast. For example, replies at 1 s and 2
            // s followed by silence end the loop by timeout at about 5 s.
            while (SystemClock.elapsedRealtime() - startTime < duration) {
                try {
                    it.receive(packet)
                    // packet.length limits the decoded text to the bytes of this datagram in the
                    // shared buffer.
                    val data = String(buffer, 0, packet.length)
                    if (data.isNotEmpty()) {
                        // Malformed JSON throws out of this method, and doDiscover counts it as a
                        // failed round.
                        val ackData = GsonUtils.fromJson(data, UdpAckData::class.java)
                        WLog.i(TAG, "doBroadcastReceive -> ackData :$ackData")
                        // Replies without a version are treated as version 1.
                        val version = ackData.version ?: 1
                        val feature = parseFeature(ackData.feature, version)
                        val deviceInfo = DeviceInfo(
                            ackData.name,
                            packet.address.hostName,
                            ackData.sn,
                            ackData.model,
                            feature,
                            version
                        )
                        WLog.d(TAG, "doBroadcastReceive -> deviceInfo : $deviceInfo")
                        // Posted to the main thread, so listeners may touch UI directly.
                        dispatchOnMainImd { callback(deviceInfo) }
                    }
                    WLog.d(TAG, "doBroadcastReceive: $data")
                } catch (e: SocketTimeoutException) {
                    WLog.d(TAG, "doBroadcastReceive: timeout")
                    break
                }
            }
        }
    }

    /**
     * For version 1 or an empty feature string the map is just {CONTROL=true}. Otherwise the
     * string is read as a JSON object keyed by Feature names, for example {"CONTROL":true}.
     */
    private fun parseFeature(feature: String?, sdkVersion: Int): HashMap<Feature, Boolean> {
        return if (feature.isNullOrEmpty() || sdkVersion == 1) {
            hashMapOf<Feature, Boolean>().apply {
                put(Feature.CONTROL, true)
            }
        } else {
            GsonUtils.fromJson<Any>(feature, object : TypeToken<HashMap<Feature, Boolean>>() {}.type) as HashMap<Feature, Boolean>
        }
    }

    private fun acquireMulticastLock() {
        // The isHeld checks keep repeated discover and stop calls from stacking acquires or
        // releasing a lock that is not held.
        if (!multicastLock.isHeld) multicastLock.acquire()
    }

    private fun releaseMulticastLock() {
        if (multicastLock.isHeld) multicastLock.release()
    }

}
