/*
 * Runs LanConnectionManager against a camera that a plain thread plays on loopback. LanUdpWorker's
 * broadcast host is pointed at loopback, a DatagramSocket bound to port 9999 takes the app's
 * discovery datagram, and the thread answers with a JSON reply sent to port 10010. The first test
 * follows the found device through connect and isDeviceConnected. The second checks that two
 * replies to one discovery both reach the callback. discover runs on Dispatchers.IO while
 * runBlocking waits on a deferred, so each test cancels discovery and closes its own sockets.
 */
package com.syralix.communication.connection

import com.blankj.utilcode.util.Utils
import com.syralix.communication.Working
import com.syralix.communication.core.IWorker
import com.syralix.communication.core.LanUdpWorker
import com.syralix.communication.core.NsdWorker
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.ServerSocket
import kotlin.concurrent.thread
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** LanConnectionManager finds a stand-in camera over UDP on loopback and connects to its TCP port. */
@RunWith(RobolectricTestRunner::class)
class LanDiscoverTest {
    private val app = RuntimeEnvironment.getApplication()
    private val loopback = InetAddress.getLoopbackAddress()

    @Test
    fun discoversDeviceOnLoopbackAndConnects() = runBlocking {
        // Discovery datagrams go to loopback instead of a broadcast address, so the loopback
        // socket bound below on 9999 is the one that receives them.
        LanUdpWorker.broadcastHost = loopback.hostAddress!!
        Utils.init(app)
        // Port 0 lets the system choose a free TCP port. The reply advertises tcp.localPort, and
        // the assertion expects that same value back as device.port.
        val tcp = ServerSocket(0, 5, loopback)
        val udp = DatagramSocket(9999, loopback)
        thread { // the camera answers the app's discovery datagram on the app's reply port
            udp.receive(DatagramPacket(ByteArray(256), 256))
            Thread.sleep(100)
            val reply = """{"auth-key":"SYRALIX_UDP_DEVICE_BROADCAST","tcp-port":${tcp.localPort},"device-sn":"SN7","device-name":"Cam"}""".toByteArray()
            udp.send(DatagramPacket(reply, reply.size, loopback, 10010))
        }
        // Each worker gets its own Working before the manager is built.
        val manager = LanConnectionManager(LanUdpWorker(app).apply { working = Working() }, NsdWorker(app).apply { working = Working() })
        val found = CompletableDeferred<LanDeviceInfo>()
        // discover runs on an IO thread so that runBlocking's thread stays free to await the
        // deferred.
        launch(Dispatchers.IO) {
            manager.discover(object : IWorker.IWorkerCallback<LanDeviceInfo> {
                override fun workDone(result: List<LanDeviceInfo>) {}
                override fun workError(e: Throwable) {}
                override fun working(i: LanDeviceInfo) { found.complete(i) }
            })
        }
        // withTimeout throws after 10 s, which fails the test if no reply is turned into a
        // LanDeviceInfo.
        val device = withTimeout(10_000) { found.await() }
        manager.cancelDiscover()
        // Serial number and port are compared as one pair, so a mismatch in either shows both
        // values.
        assertEquals("SN7" to tcp.localPort, device.sn to device.port)
        assertTrue(manager.connect(device))
        assertTrue(manager.isDeviceConnected(device))
        manager.release()
        udp.close()
        tcp.close()
    }

    @Test
    fun findsEachCameraThatAnswersTheSameDiscoveryAtOnce() = runBlocking {
        LanUdpWorker.broadcastHost = loopback.hostAddress!!
        Utils.init(app)
        val udp = DatagramSocket(9999, loopback)
        thread { // two cameras answer the app's discovery datagram straight away
            udp.receive(DatagramPacket(ByteArray(256), 256))
            for (sn in listOf("SN1", "SN2")) {
                val reply = """{"auth-key":"SYRALIX_UDP_DEVICE_BROADCAST","tcp-port":1,"device-sn":"$sn","device-name":"Cam"}""".toByteArray()
                udp.send(DatagramPacket(reply, reply.size, loopback, 10010))
            }
        }
        val manager = LanConnectionManager(LanUdpWorker(app).apply { working = Working() }, NsdWorker(app).apply { working = Working() })
        // A concurrent set, because working may be called from a thread other than the test's. The
        // set also drops repeated serials, so a size of 2 means two different cameras.
        val found = java.util.concurrent.CopyOnWriteArraySet<String>()
        val both = CompletableDeferred<Unit>()
        launch(Dispatchers.IO) {
            manager.discover(object : IWorker.IWorkerCallback<LanDeviceInfo> {
                override fun workDone(result: List<LanDeviceInfo>) {}
                override fun workError(e: Throwable) {}
                override fun working(i: LanDeviceInfo) { found += i.sn; if (found.size == 2) both.complete(Unit) }
            })
        }
        // Unlike withTimeout, this returns null instead of throwing when time runs out, so the
        // assertion below reports which serials did arrive.
        withTimeoutOrNull(5_000) { both.await() }
        manager.cancelDiscover()
        udp.close()
        assertEquals(setOf("SN1", "SN2"), found.toSet())
    }
}
