/*
 * Serves a LAN camera on loopback through the telbetia server library, and holds the helpers the
 * device tests share. start configures and starts the server, records every controller request in
 * requests, answers it through the given reply, and then blocks until the status listener reports
 * the server running; stop blocks until it reports stopped. The top-level helpers reset state kept
 * in statics between tests, namely ARouter's application and the app's HTTP service. They wait by
 * polling while draining the Robolectric main looper, which callbacks posted to it need in order
 * to run.
 */
package com.syralix.device

import android.os.Looper
import android.provider.Settings
import com.alibaba.android.arouter.launcher.ARouter
import com.syralix.TestRoutes
import com.syralix.hdp.device.HollyDevice
import com.syralix.hdp.device.lan.LanOptionManager
import com.syralix.http.HttpManager
import com.syralix.http.HttpService
import com.syralix.http.standin.StandInApiServer
import com.telbetia.comm.wlan.IMessageListener
import com.telbetia.comm.wlan.IServerListener
import com.telbetia.comm.wlan.LanServerManager
import com.telbetia.comm.wlan.data.ClientInfo
import com.telbetia.comm.wlan.data.ControllerRequest
import com.telbetia.comm.wlan.data.ControllerResultMessage
import com.telbetia.comm.wlan.data.DeviceInfo
import com.telbetia.comm.wlan.data.Feature
import com.telbetia.comm.wlan.data.Options
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A V4 (LAN) camera for the device screens: the project's own telbetia server side on loopback, keeping what reaches it. */
object StandInCamera {
    /**
     * CopyOnWriteArrayList lets the server's suspend listener append while a test thread reads the
     * list.
     */
    val requests = CopyOnWriteArrayList<ControllerRequest>()
    /**
     * Written by the server status listener and read by waitUntil on the test thread.
     */
    private var running = false
    /**
     * mkdirs runs on each read, so the directory under the current Application's files directory
     * exists once it is read.
     */
    val fileDir: File get() = File(RuntimeEnvironment.getApplication().filesDir, "camera").apply { mkdirs() }

    /**
     * The default reply answers every request with 0 and an empty JSON object.
     */
    fun start(reply: (ControllerRequest) -> ControllerResultMessage = { ControllerResultMessage(0, "{}") }) {
        val app = RuntimeEnvironment.getApplication()
        com.blankj.utilcode.util.Utils.init(app)
        // Cleared at each start, so requests holds only what reached this server since then.
        requests.clear()
        LanServerManager.init(app, Options.Builder().setSn("SN47").setName("Pro").setModel("MOMAC4703").setFileDir(fileDir).build())
        LanServerManager.registerMessageListener(object : IMessageListener {
            // The request is recorded before reply runs, so it is in requests even if reply
            // throws.
            override suspend fun onMessage(controllerRequest: ControllerRequest) = reply(controllerRequest.also { requests += it })
            // Control is always allowed, and the feature permission and activation checks always
            // answer 0.
            override suspend fun onControlPermissionRequest() = true
            override suspend fun onFeaturePermissionRequest(deviceInfo: ClientInfo, feature: Feature) = 0
            override fun onConnectedDeviceChanged(deviceIp: String, connectedDeviceAmount: Int) {}
            override suspend fun onControlActivationCheck(feature: Feature) = 0
        })
        LanServerManager.registerListener(object : IServerListener {
            override fun onClientStatusChanged(changedDevice: ClientInfo) {}
            override fun onClientListChanged(deviceList: List<ClientInfo>) {}
            override fun onServerStatusChanged(isRunning: Boolean) { running = isRunning }
        })
        LanServerManager.start()
        LanServerManager.setFeature(Feature.PROJECTION, true)
        // Blocks for up to 30 s; waitUntil throws if the server has not reported running by then.
        waitUntil { running }
    }

    /** The server stops itself once more when its channel closes: waited for here, or it would stop the next test's server. */
    fun stop() {
        LanServerManager.stop()
        waitUntil { !running }
    }

    /**
     * The SN and model match the Options given in start, so the device describes this server. !!
     * throws if the conversion yields null.
     */
    fun device(): HollyDevice = LanOptionManager.lanDeviceInfo2HollyDevice(
        DeviceInfo("Pro", "localhost", "SN47", "MOMAC4703", hashMapOf(Feature.CONTROL to true, Feature.PROJECTION to true), 4))!!
}

/** ARouter keeps the Application of the first test in the JVM in its statics: hand it this test's one. */
fun routeFromThisApp() {
    TestRoutes.reset()
    ARouter.init(RuntimeEnvironment.getApplication())
}

/** Points the app's HTTP setting at the stand-in server; the app's HTTP service is made once, for the first test's server: a fresh one for this test's. */
fun useStandInApi(server: StandInApiServer) {
    val app = RuntimeEnvironment.getApplication()
    // Both values are written before HttpService.create below, so the service made there is made
    // with them.
    Settings.System.putInt(app.contentResolver, "holly_debug_mode", 4)
    Settings.System.putString(app.contentResolver, "holly_specific_url", server.baseUrl)
    fun Any.field(name: String) = javaClass.getDeclaredField(name).apply { isAccessible = true }
    // Walks HttpManager.service to its repo and then to httpRepo, by reflection on private fields.
    val repo = HttpManager.service.let { it.field("repo").get(it) }.let { it.field("httpRepo").get(it) }
    // service$delegate is the backing field of a Kotlin by-lazy property. It is replaced with an
    // already-initialised lazy that holds the new service.
    repo.field("service\$delegate").set(repo, lazyOf(HttpService.create()))
}

@OptIn(DelicateCoroutinesApi::class)
fun <T> await(block: suspend () -> T): T {
    // The block runs on the IO dispatcher while this thread keeps draining the main looper, so a
    // block that waits on a main-thread callback can still finish.
    val job = GlobalScope.async(Dispatchers.IO) { block() }
    waitUntil { job.isCompleted }
    // getCompleted rethrows the block's exception if the block failed.
    return job.getCompleted()
}

fun waitUntil(condition: () -> Boolean) {
    // The deadline is a fixed 30 s; once it passes, check throws IllegalStateException with "timed
    // out".
    val end = System.currentTimeMillis() + 30_000
    // The condition is tested before any idling, so one that is already true returns at once.
    // Otherwise each round drains the main looper, then sleeps 10 ms to let other threads run.
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
