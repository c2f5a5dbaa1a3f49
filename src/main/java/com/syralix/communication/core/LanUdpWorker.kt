/*
 * Finds devices on the local network over UDP. Each round binds the receive port, broadcasts a
 * fixed datagram and reads JSON replies for about 300 ms. Rounds repeat with a 200 ms pause until
 * 30 s pass, cancelDiscover sets IDLE, or a newer run starts. New devices join deviceList and go
 * to working, and the list goes to workDone on a normal end. discoverState and discoverRun,
 * updated under the instance lock, keep one run active. Every overload blocks the calling thread
 * for the whole run.
 */
package com.syralix.communication.core

import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.annotations.SerializedName
import com.syralix.communication.Working
import com.syralix.communication.connection.LanDeviceInfo
import com.syralix.hlog.HLog
import com.syralix.protocol.device.DeviceType
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.SocketTimeoutException
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

@Singleton
class LanUdpWorker @Inject constructor(@ApplicationContext private val context: Context) :
    IWorker<LanDeviceInfo> {
    /**
     * Volatile so that a cancelDiscover call from another thread is seen by the loop's next check.
     */
    @Volatile
    private var discoverState: DiscoverState = DiscoverState.IDLE

    /**
     * Id of the newest started run. It starts at 0 and is pre-incremented, so the first run gets 1
     * and 0 can mark a rejected call.
     */
    @Volatile
    private var discoverRun = 0

    private fun stateIdle() = discoverState == DiscoverState.IDLE
    private fun stateDiscovering() = discoverState == DiscoverState.DISCOVERING

    companion object {
        private const val TAG = "LanUdpWorker"
        private const val UDP_SEND_PORT = 9999

        /** Where the discovery datagram goes: the limited broadcast address, or a host set for a test run. */
        internal var broadcastHost = "255.255.255.255"
        private const val UDP_RECEIVE_PORT = 10010

        /**
         * Total discovery window in ms. It is checked only between rounds, so a run can overshoot
         * by one round plus the 200 ms pause.
         */
        private const val DEFAULT_DISCOVER_TIMEOUT = 30000L

        private const val SYRALIX_UDP_CONTROLLER_BROADCAST = "SYRALIX_UDP_CONTROLLER_BROADCAST"

        private const val SYRALIX_UDP_DEVICE_BROADCAST = "SYRALIX_UDP_DEVICE_BROADCAST"
    }

    private enum class DiscoverState {
        IDLE,
        DISCOVERING,
    }

    /**
     * Shape of a device's JSON reply, with the hyphenated keys mapped to these fields. Gson can
     * leave a missing key's field null or 0 despite the non-null types.
     */
    data class UDPReceiveData(
        @SerializedName("auth-key") val authKey: String,
        @SerializedName("tcp-port") val tcpPort: Int,
        @SerializedName("device-sn") val deviceSn: String,
        @SerializedName("device-name") val deviceName: String,
    )

    @Inject
    override lateinit var working: Working

    /**
     * Shared by all runs and cleared when one starts. workDone receives this same list, so a later
     * run empties what an earlier caller holds.
     */
    val deviceList = CopyOnWriteArrayList<LanDeviceInfo>()

    /**
     * Resumes with the found list or the error. Cancelling the coroutine calls cancelDiscover,
     * which stops whatever run is active after its current round and pause.
     */
    suspend fun discover(deviceDiscovered: ((LanDeviceInfo) -> Unit)?) =
        suspendCancellableCoroutine { cancellableContinuation ->
            cancellableContinuation.invokeOnCancellation { cancelDiscover() }
            discover(object : IWorker.IWorkerCallback<LanDeviceInfo> {
                override fun workDone(result: List<LanDeviceInfo>) {
                    cancellableContinuation.resume(result)
                }

                override fun workError(e: Throwable) {
                    cancellableContinuation.resumeWithException(e)
                }

                override fun working(i: LanDeviceInfo) {
                    deviceDiscovered?.invoke(i)
                }
            })
        }


    fun discover(
        callback: IWorker.IWorkerCallback<LanDeviceInfo>,
        deviceDiscovered: ((LanDeviceInfo) -> Unit)? = null
    ) {
        // Resolves to the private overload, since Kotlin prefers the candidate that needs no
        // default argument.
        discover(object : IWorker.IWorkerCallback<LanDeviceInfo> {
            override fun workDone(result: List<LanDeviceInfo>) {
                callback.workDone(result)
            }

            override fun workError(e: Throwable) {
                callback.workError(e)
            }

            override fun working(i: LanDeviceInfo) {
                callback.working(i)
                deviceDiscovered?.invoke(i)
            }
        })
    }

    /**
     * Takes no lock. The running loop notices the change after its current round and pause, then
     * reports workError "discover canceled".
     */
    fun cancelDiscover() {
        discoverState = DiscoverState.IDLE
    }

    private fun discover(callback: IWorker.IWorkerCallback<LanDeviceInfo>) {
        // A call made while a discovery is running returns at once and reports workError.
        val run = synchronized(this) {
            if (stateDiscovering()) 0 else {
                discoverState = DiscoverState.DISCOVERING
                ++discoverRun
            }
        }
        if (run == 0) {
            callback.workError(Throwable("discover already running"))
            return
        }
        val startTs = SystemClock.elapsedRealtime()
        try {
            deviceList.clear()
            do {
                try {
                    doUdpReceive { deviceInfo ->
                        if (!deviceList.contains(deviceInfo)) {
                            deviceList.add(deviceInfo)
                            callback.working(deviceInfo)
                        }
                    }
                } catch (e: SocketTimeoutException) {
                    // no further reply within the receive timeout, poll again
                } catch (e: Exception) {
                    // Other failures, such as a busy receive port at bind or a malformed reply,
                    // are logged and retried next round. Exceptions thrown by the callback's
                    // working also land here.
                    HLog.w(TAG, "discover: can not discover device", e)
                }
                SystemClock.sleep(200)
            } while (((SystemClock.elapsedRealtime() - startTs) < DEFAULT_DISCOVER_TIMEOUT) && stateDiscovering() && run == discoverRun)

            // A run that was cancelled or superseded reports an error instead of the list, even if
            // it found devices.
            if (stateDiscovering() && run == discoverRun) {
                callback.workDone(deviceList)
            } else {
                callback.workError(Throwable("discover canceled"))
            }
        } catch (e: Exception) {
            // Catches failures outside a round, such as one thrown by workDone itself, which then
            // also triggers workError.
            callback.workError(e)
        } finally {
            // Resets the state on every exit path unless a newer run has started, so a later call
            // can start a new discovery.
            synchronized(this) {
                // Example: run 1 is cancelled and run 2 starts before run 1 finishes. Run 1 sees 1
                // != 2 here and leaves DISCOVERING for run 2.
                if (run == discoverRun) discoverState = DiscoverState.IDLE
            }
        }
    }

    @Throws(IOException::class)
    private fun doUdpSend() {
        val datagramSocket = DatagramSocket()
        datagramSocket.use {
            val sendMessage = SYRALIX_UDP_CONTROLLER_BROADCAST
            val byteArray = sendMessage.toByteArray()
            val datagramPacket = DatagramPacket(byteArray, byteArray.size)
            datagramPacket.port = UDP_SEND_PORT
            datagramPacket.address = InetAddress.getByName(broadcastHost)
            datagramSocket.send(datagramPacket)
        }
    }

    @Throws(IOException::class)
    private fun doUdpReceive(deviceFound: (LanDeviceInfo) -> Unit) {
        // Created unbound so that reuseAddress can be set before bind, where it takes effect.
        val datagramSocket = DatagramSocket(null)
        datagramSocket.use {
            val receiveBuffer = ByteArray(1024)
            val receivePacket = DatagramPacket(receiveBuffer, receiveBuffer.size)
            datagramSocket.reuseAddress = true
            // Makes receive throw SocketTimeoutException after 300 ms, which ends the round in
            // discover.
            datagramSocket.soTimeout = 300
            datagramSocket.bind(InetSocketAddress(UDP_RECEIVE_PORT))
            // Sent only once the socket is bound, so a quick reply is not lost; every reply within
            // the round's 300 ms is read.
            doUdpSend()
            // Example: the send ends at 5000 ms, so roundEnd is 5300. A reply read at 5290 lets
            // one more receive block until about 5590, so a round can last up to about 600 ms.
            val roundEnd = SystemClock.elapsedRealtime() + datagramSocket.soTimeout
            while (SystemClock.elapsedRealtime() < roundEnd) {
                datagramSocket.receive(receivePacket)
                val receiveMsg =
                    String(receiveBuffer, 0, receivePacket.length, Charsets.UTF_8)
                if (!TextUtils.isEmpty(receiveMsg)) {
                    // A null result, as for the JSON literal null, skips the reply. Malformed JSON
                    // throws and ends the round.
                    val udpReceiveData = GsonUtils.fromJson(receiveMsg, UDPReceiveData::class.java)
                        ?: continue
                    // Replies that parse but lack this auth-key are ignored.
                    if (TextUtils.equals(SYRALIX_UDP_DEVICE_BROADCAST, udpReceiveData.authKey)) {
                        // The host name comes from the sender's address and may need a reverse
                        // lookup. Every accepted reply is given the C4701 device type.
                        deviceFound(LanDeviceInfo(
                            receivePacket.address.hostName,
                            udpReceiveData.tcpPort,
                            udpReceiveData.deviceSn,
                            DeviceType.C4701.value,
                            udpReceiveData.deviceName
                        ))
                    }
                }
            }
        }
    }

}
