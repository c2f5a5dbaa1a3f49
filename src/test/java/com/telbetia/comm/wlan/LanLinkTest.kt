/*
 * Runs the LAN client against the server side on loopback under Robolectric, with both managers in
 * one process. Before each test, the server and client are initialised with the same serial, name
 * and model, listeners are registered that echo request types and grant permissions, and the
 * server is started. The tests wait until it reports running before using it. The client listener
 * appends every connect status to statuses, which the discovery test reads after connecting and
 * disconnecting. Suspend manager calls are wrapped in await, and state changes on other threads
 * are polled with waitUntil.
 */
package com.telbetia.comm.wlan

import android.net.Uri
import com.syralix.device.await
import com.syralix.device.waitUntil
import com.telbetia.comm.wlan.core.file.FileServerSender
import com.telbetia.comm.wlan.core.search.DiscoverCallback
import com.telbetia.comm.wlan.core.search.Searcher
import com.telbetia.comm.wlan.data.ClientInfo
import com.telbetia.comm.wlan.data.ConnectStatus
import com.telbetia.comm.wlan.data.Constants
import com.telbetia.comm.wlan.data.ControllerRequest
import com.telbetia.comm.wlan.data.ControllerResultMessage
import com.telbetia.comm.wlan.data.DeviceInfo
import com.telbetia.comm.wlan.data.Feature
import com.telbetia.comm.wlan.data.Options
import com.telbetia.comm.wlan.data.RejectReason
import com.telbetia.comm.wlan.data.TransCode
import com.telbetia.comm.wlan.utils.Utils
import io.netty.channel.nio.NioEventLoopGroup
import io.netty.channel.socket.nio.NioSocketChannel
import java.io.File
import java.net.DatagramSocket
import java.net.InetAddress
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app's LAN client against the project's own server side, all on loopback. */
@OptIn(DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class LanLinkTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Lazy so the application exists before filesDir is read; mkdirs makes sure the server has a
     * directory to write into, and sendsFileThroughFileServer reads the received copy back from
     * here.
     */
    private val fileDir by lazy { File(app.filesDir, "received").apply { mkdirs() } }
    /**
     * Filled from the client listener's callback under its own lock; the tests check its last
     * entry and whether it contains DISCONNECTED.
     */
    private val statuses = mutableListOf<Int>()
    /**
     * Points at localhost with the serial SN1 the server is given, so tests can connect without
     * running discovery first.
     */
    private val device = DeviceInfo("Cam", "localhost", "SN1", "M1", hashMapOf(Feature.CONTROL to true))

    @Before
    fun startServer() {
        com.blankj.utilcode.util.Utils.init(app)
        // Both managers share these options; the serial SN1 is what the discovery test expects to
        // find.
        val options = Options.Builder().setSn("SN1").setName("Cam").setModel("M1").setFileDir(fileDir).build()
        LanServerManager.init(app, options)
        LanClientManager.init(app, options)
        LanServerManager.registerMessageListener(object : IMessageListener {
            // The reply embeds the request type, so ControllerRequest(7) from the client comes
            // back as "pong 7".
            override suspend fun onMessage(controllerRequest: ControllerRequest) = ControllerResultMessage(0, "pong ${controllerRequest.type}")
            override suspend fun onControlPermissionRequest() = true
            override suspend fun onFeaturePermissionRequest(deviceInfo: ClientInfo, feature: Feature) = 0
            override fun onConnectedDeviceChanged(deviceIp: String, connectedDeviceAmount: Int) {}
            override suspend fun onControlActivationCheck(feature: Feature) = 0
        })
        LanClientManager.setOnConnectListener(object : IClientListener {
            override fun onConnectStatusChanged(status: Int) { synchronized(statuses) { statuses.add(status) } }
            // Server-to-client requests are answered the same way, so type 8 yields "client 8".
            override suspend fun onMessage(controllerRequest: ControllerRequest) = ControllerResultMessage(0, "client ${controllerRequest.type}")
            override fun onFeatureStatusChanged(feature: Feature, status: Boolean) {}
            override fun onAuthorizeRejection(reason: RejectReason, feature: Feature, message: Int) {}
            override fun onDeviceListChanged(list: List<DeviceInfo>) {}
        })
        LanServerManager.start()
        // Tests must not connect before the server reports running.
        waitUntil { LanServerManager.isRunning() }
    }

    @Test
    fun findsConnectsTalksBothWaysAndDisconnects() {
        // Assigned on Searcher itself, so later tests in the same run also see loopback unless
        // they set it again.
        Searcher.BROADCAST_ADDRESS = InetAddress.getLoopbackAddress() // the searcher's broadcast goes to loopback
        val found = CompletableDeferred<DeviceInfo>()
        // Discovery runs in the background while the test thread waits on found.
        GlobalScope.launch(Dispatchers.IO) {
            LanClientManager.discover(object : DiscoverCallback {
                override fun onStart() {}
                // complete only takes the first value, so later discoveries of the same device are
                // ignored.
                override fun onDiscover(deviceInfo: DeviceInfo) { found.complete(deviceInfo) }
                override fun onStop() {}
                override fun onError(errorCode: Int) {}
            })
        }
        val seen = await { found.await() }
        await { LanClientManager.stopDiscover() }
        assertEquals("SN1", seen.sn)

        assertTrue(await { LanClientManager.connect(seen, Feature.CONTROL) })
        // After a successful connect, the latest status the listener received must be ACTIVE.
        assertEquals(ConnectStatus.ACTIVE, statuses.last())
        assertEquals("pong 7", await { LanClientManager.sendData(ControllerRequest(7)) }.msg)
        // single fails unless exactly one server-side client is active, which is the one just
        // connected.
        val client = LanServerManager.getClients().single { it.isActive }
        assertEquals("client 8", await { LanServerManager.sendData(client, ControllerRequest(8)) }.msg)
        // inner commands (> 10000) are not custom data and are refused with code 1
        assertEquals(1, await { LanClientManager.sendData(ControllerRequest(10007)) }.code)

        await { LanClientManager.disconnect(seen) }
        // Both sides must settle: the client listener sees DISCONNECTED and the server's client
        // list empties.
        waitUntil { statuses.contains(ConnectStatus.DISCONNECTED) && LanServerManager.getClients().isEmpty() }
    }

    @Test
    fun sendsFileThroughFileServer() {
        assertTrue(await { LanClientManager.connect(device, Feature.CONTROL) })
        // Byte i holds i % 251, so byte 251 is 0 again; a dropped or shifted chunk in the 70,000
        // bytes changes the content the array comparison checks.
        val src = File(app.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(70_000) { (it % 251).toByte() }) }
        val result = await { LanClientManager.sendFile(src, null) }
        assertEquals(0, result.code)
        // The server stores the upload under the result's requestId with the source's extension.
        assertArrayEquals(src.readBytes(), File(fileDir, "${result.requestId}.mp4").readBytes())
        await { LanClientManager.disconnectAll() }
    }

    @Test
    fun fileSentToAClosedChannelEndsAsFailed() {
        val group = NioEventLoopGroup(1)
        // The channel is registered and then closed before use, so every write on it fails.
        val channel = NioSocketChannel().also { group.register(it).sync(); it.close().sync() }
        val src = File(app.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(5_000)) }
        // The sender is built directly on the dead channel, without going through the client
        // manager.
        val result = await { FileServerSender(channel, "android", "U1").sendFile(Uri.fromFile(src), null) }
        // The failure has to arrive as a result code rather than an exception.
        assertEquals(TransCode.ERROR_FILE_TRANS_FAILED, result.code)
        group.shutdownGracefully()
    }

    @Test
    fun asksForControlWhenTheClientIdWasGrantedAtAnotherAddressButNotOnItsReconnect() {
        // Re-initialised with control verification on, replacing the listener and options from the
        // setup.
        LanServerManager.init(app, Options.Builder().setSn("SN1").setName("Cam").setModel("M1").setControlVerify(true).build())
        val asked = AtomicInteger()
        LanServerManager.registerMessageListener(object : IMessageListener {
            override suspend fun onMessage(controllerRequest: ControllerRequest) = ControllerResultMessage(0)
            override suspend fun onControlPermissionRequest() = true
            // Counts how often the server asks for feature permission.
            override suspend fun onFeaturePermissionRequest(deviceInfo: ClientInfo, feature: Feature) = 0.also { asked.incrementAndGet() }
            override fun onConnectedDeviceChanged(deviceIp: String, connectedDeviceAmount: Int) {}
            override suspend fun onControlActivationCheck(feature: Feature) = 0
        })
        Utils.getClientIp2IdSP().clear() // this address has claimed no id yet
        Utils.getClientId2PermissionSP().put(Utils.getUUID(), true) // the client's id was granted at another address
        assertTrue(await { LanClientManager.connect(device, Feature.CONTROL) })
        // The first connect from this address asks once, even though the id was already granted
        // elsewhere.
        assertEquals(1, asked.get())
        await { LanClientManager.disconnectAll() }
        waitUntil { LanServerManager.getClients().isEmpty() }
        assertTrue(await { LanClientManager.connect(device, Feature.CONTROL) })
        // Still one after reconnecting, so this address's earlier grant means no second prompt.
        assertEquals(1, asked.get())
        await { LanClientManager.disconnectAll() }
    }

    @Test
    fun searchesAgainAfterARoundFails() {
        Searcher.BROADCAST_ADDRESS = InetAddress.getLoopbackAddress()
        val starts = AtomicInteger()
        val found = CompletableDeferred<DeviceInfo>()
        await { LanClientManager.stopDiscover() } // the searches that earlier tests' device tabs left running end with their round
        // Polls until the ACK port can be bound, meaning no earlier search still holds it.
        waitUntil { runCatching { DatagramSocket(Constants.BROADCAST_ACK_PORT).close() }.isSuccess }
        GlobalScope.launch(Dispatchers.IO) {
            LanClientManager.discover(object : DiscoverCallback {
                override fun onStart() { starts.incrementAndGet() }
                // Any device found in the first round fails the check, so only a later round can
                // complete found.
                override fun onDiscover(deviceInfo: DeviceInfo) { check(starts.get() > 1) { "the first round fails" }; found.complete(deviceInfo) }
                // the failed round ends as late as the searcher's 5 s pause makes it on a device (Robolectric's SystemClock.sleep doesn't wait)
                override fun onStop() { if (starts.get() == 1) Thread.sleep(2000) }
                override fun onError(errorCode: Int) {}
            })
        }
        // A second onStart shows a new round began for the same search after the first one
        // stopped.
        waitUntil { starts.get() == 2 } // the retry starts a new round for this search
        assertEquals("SN1", await { found.await() }.sn)
        await { LanClientManager.stopDiscover() }
    }
}
