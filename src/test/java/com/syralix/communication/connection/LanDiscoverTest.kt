package com.syralix.communication.connection

import com.blankj.utilcode.util.Utils
import com.syralix.communication.Working
import com.syralix.communication.core.IWorker
import com.syralix.communication.core.LanUdpWorker
import com.syralix.communication.core.NsdWorker
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.DatagramSocketImpl
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.NetworkInterface
import java.net.ServerSocket
import java.net.SocketAddress
import java.net.SocketException
import java.net.SocketOptions
import java.nio.channels.DatagramChannel
import kotlin.concurrent.thread
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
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
        LoopbackDatagrams.install()
        Utils.init(app)
        val tcp = ServerSocket(0, 5, loopback)
        val udp = DatagramSocket(9999, loopback)
        thread { // the camera answers the app's discovery datagram on the app's reply port
            udp.receive(DatagramPacket(ByteArray(256), 256))
            Thread.sleep(100)
            val reply = """{"auth-key":"SYRALIX_UDP_DEVICE_BROADCAST","tcp-port":${tcp.localPort},"device-sn":"SN7","device-name":"Cam"}""".toByteArray()
            udp.send(DatagramPacket(reply, reply.size, loopback, 10010))
        }
        val manager = LanConnectionManager(LanUdpWorker(app).apply { working = Working() }, NsdWorker(app).apply { working = Working() })
        val found = CompletableDeferred<LanDeviceInfo>()
        launch(Dispatchers.IO) {
            manager.discover(object : IWorker.IWorkerCallback<LanDeviceInfo> {
                override fun workDone(result: List<LanDeviceInfo>) {}
                override fun workError(e: Throwable) {}
                override fun working(i: LanDeviceInfo) { found.complete(i) }
            })
        }
        val device = withTimeout(10_000) { found.await() }
        manager.cancelDiscover()
        assertEquals("SN7" to tcp.localPort, device.sn to device.port)
        assertTrue(manager.connect(device))
        assertTrue(manager.isDeviceConnected(device))
        manager.release()
        udp.close()
        tcp.close()
    }

    /** Sends every datagram to loopback (the app broadcasts to 255.255.255.255), so none leaves the machine. */
    private class LoopbackDatagrams : DatagramSocketImpl() {
        private val socket = DatagramChannel.open().socket()

        companion object {
            private var installed = false

            fun install() {
                if (!installed) DatagramSocket.setDatagramSocketImplFactory { LoopbackDatagrams() }
                installed = true
            }
        }

        override fun create() {}
        override fun bind(lport: Int, laddr: InetAddress) {
            socket.bind(InetSocketAddress(laddr, lport))
            localPort = socket.localPort
        }
        override fun send(p: DatagramPacket) {
            val to = if (p.address.isLoopbackAddress) p.address else InetAddress.getLoopbackAddress()
            socket.send(DatagramPacket(p.data, p.offset, p.length, to, p.port))
        }
        override fun receive(p: DatagramPacket) = socket.receive(p)
        override fun peek(i: InetAddress?): Int = throw SocketException("not supported")
        override fun peekData(p: DatagramPacket?): Int = throw SocketException("not supported")
        @Deprecated("") override fun setTTL(ttl: Byte) {}
        @Deprecated("") override fun getTTL(): Byte = 0
        override fun setTimeToLive(ttl: Int) {}
        override fun getTimeToLive() = 0
        override fun join(inetaddr: InetAddress?) {}
        override fun leave(inetaddr: InetAddress?) {}
        override fun joinGroup(mcastaddr: SocketAddress?, netIf: NetworkInterface?) {}
        override fun leaveGroup(mcastaddr: SocketAddress?, netIf: NetworkInterface?) {}
        override fun close() = socket.close()
        override fun setOption(optID: Int, value: Any?) {
            when (optID) {
                SocketOptions.SO_TIMEOUT -> socket.soTimeout = value as Int
                SocketOptions.SO_REUSEADDR -> socket.reuseAddress = value as Boolean
                SocketOptions.SO_BROADCAST -> socket.broadcast = value as Boolean
            }
        }
        override fun getOption(optID: Int): Any? = when (optID) {
            SocketOptions.SO_TIMEOUT -> socket.soTimeout
            SocketOptions.SO_REUSEADDR -> socket.reuseAddress
            SocketOptions.SO_BROADCAST -> socket.broadcast
            SocketOptions.SO_BINDADDR -> socket.localAddress
            else -> null
        }
    }
}
