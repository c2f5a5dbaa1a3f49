/*
 * Drives the device setting screens under Robolectric against a simulated C4702. connect() fills
 * one GATT service with characteristics that hold the camera's settings and makes the shadow
 * adapter advertise the camera and accept a connection to it. It then scans, connects, records the
 * camera as the last connected device and reads every setting once, so each test starts connected.
 * Tests launch screens through TestScreens, tap views found by id or text, and wait until the app
 * writes a value back into a characteristic. Version and about checks go to the StandInApiServer
 * set in connect(). tearDown resets the shared singletons so other test classes in the JVM start
 * clean.
 */
package com.syralix.setting

import android.bluetooth.*
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE
import android.bluetooth.le.*
import android.content.Context
import android.os.Looper
import android.view.*
import android.widget.*
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleGattCallback
import com.hjq.bar.TitleBar
import com.kongzue.dialogx.DialogX
import com.syralix.TestRoutes
import com.syralix.TestScreens
import com.syralix.ble.BleClientManager
import com.syralix.ble.model.BleSnDevice
import com.syralix.ble.scan.BleScanListener
import com.syralix.common.activity.*
import com.syralix.common.config.IConfigService
import com.syralix.hcpp.*
import com.syralix.http.HttpManager
import com.syralix.http.standin.StandInApiServer
import com.syralix.http.url.UrlInfo
import com.syralix.http.url.UrlManager.UrlType
import com.syralix.protocol.device.MomaDevice
import com.syralix.protocol.option.IDeviceOptionListener
import com.syralix.protocol.wifi.ParamData
import com.syralix.setting.app.*
import com.syralix.setting.inner.*
import com.syralix.setting.language.LanguageViewModel
import com.syralix.setting.ota.*
import com.syralix.setting.rtsp.SettingRtspUrlActivity
import com.syralix.setting.rtsp.edit.SettingRtspUrlEditActivity
import com.syralix.setting.store.Setting
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.UUID
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The device setting screens against a C4702 camera made of Robolectric's Bluetooth shadows (as BleCctTest), and the about screen against the HTTP stand-in. */
@RunWith(RobolectricTestRunner::class)
class SettingDeviceScreensTest {
    /**
     * Utils and DialogX are initialised here, as the first field, before any screen or dialog in a
     * test is built.
     */
    private val app = RuntimeEnvironment.getApplication().also { Utils.init(it); DialogX.init(it) }
    /**
     * Each test instance gets its own server. It starts during construction and is stopped in
     * tearDown.
     */
    private val server = StandInApiServer().start()
    private val mac = "00:11:22:33:44:66"
    /**
     * Every cct() adds its characteristic to this service. The connection interceptor in connect()
     * then offers the service for discovery.
     */
    private val settings = BluetoothGattService(uuid("18aa"), BluetoothGattService.SERVICE_TYPE_PRIMARY)
    /**
     * Expands a 16-bit short form into the Bluetooth base UUID, for example "2a00" to
     * 00002a00-0000-1000-8000-00805f9b34fb.
     */
    private fun uuid(prefix: String) = UUID.fromString("0000$prefix-0000-1000-8000-00805f9b34fb")

    /** A setting of the camera: its value, and a descriptor with the option list or info where it has one. */
    private fun cct(prefix: String, value: String, help: String? = null) = BluetoothGattCharacteristic(uuid(prefix), PROPERTY_READ or PROPERTY_WRITE or PROPERTY_NOTIFY, 0).apply {
        // Tests read this value back with getStringValue(0) to see what the app wrote.
        setValue(value)
        help?.let { addDescriptor(BluetoothGattDescriptor(uuid("2901"), BluetoothGattDescriptor.PERMISSION_READ).apply { this.value = it.toByteArray() }) }
        // Because adding to the service happens here as a side effect, the field initialisers
        // below and the loop in connect() fill the service before the GATT interceptor publishes
        // it.
        settings.addCharacteristic(this)
    }
    /**
     * The screens show the version 1.0.0 from this JSON. The OTA test also expects the app to
     * write the chosen Wi-Fi into this same characteristic.
     */
    private val version = cct("9002", "0", """{"version":"1.0.0","update":0,"versionCode":100,"IQversion":"","IQversionCode":0}""")
    private val noise = cct("900e", "1")
    /**
     * Value "1" out of options 0, 1 and 2. The anti-flicker test expects the row index to equal
     * the value: row 1 starts checked, and tapping row 2 writes "2".
     */
    private val antiFlicker = cct("900f", "1", """{"param":["0","1","2"]}""")
    private val reset = cct("9008", "0")
    /**
     * The param field is a JSON array stored as a string inside JSON, so it is escaped twice. It
     * lists the entries Live and Mine, and rtspChoice below holds the selected name.
     */
    private val rtsp = cct("1f02", "0", """{"auto":false,"param":"[{\"name\":\"Live\",\"serverAddress\":\"rtmp://localhost/a/\",\"iconType\":3},{\"name\":\"Mine\",\"serverAddress\":\"rtmp://localhost/b/\",\"iconType\":3}]"}""")
    private val rtspChoice = cct("1f01", "Live")
    /**
     * Only a context for SettingJump and SettingOtaActivity.go. It is lazy so tests that never use
     * it create no extra activity.
     */
    private val host by lazy { launch(FragmentActivity::class.java) }

    @Before
    fun connect() {
        // Name, model and serial come back as "Cam", "C4702" and "SN1" on the about rows. 900a and
        // 9a00 have no field because no test reads them.
        for ((prefix, value) in listOf("2a00" to "Cam", "2a24" to "C4702", "2a25" to "SN1", "900a" to "1", "9a00" to "")) cct(prefix, value)
        // Sends the version checks to this test's server.
        HttpManager.setUrlInfo(app, UrlInfo(UrlType.Custom, server.baseUrl))
        OtaC4702Manager.deviceVersionNewMap.clear() // other tests of this JVM may have checked already
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        // The adapter must report ON, or scanning and connecting never start.
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON)
        val device = adapter.getRemoteDevice(mac)
        shadowOf(device).setName("TanJingMini")
        // Runs when the app calls connectGatt. It publishes the settings service and reports the
        // connection, so the connect completes without a radio.
        shadowOf(device).setGattConnectionInterceptor { gatt -> shadowOf(gatt).addDiscoverableService(settings); shadowOf(gatt).notifyConnection(mac) }
        // advertisement: product line 1 (camera), model 2 (C4702), then "ssid:password"
        val data = byteArrayOf(0xBB.toByte(), 0xBB.toByte(), 1, 2) + "MomaNet-0001:secret-9999".toByteArray()
        // Wraps data as one advertising structure. The length byte counts the 0xFF
        // manufacturer-data type plus the data: 4 + 24 bytes of text gives 29. The RSSI is -40.
        shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(device, ScanRecord.parseFromBytes(byteArrayOf((data.size + 1).toByte(), 0xFF.toByte()) + data), -40, 0))
        Hccp.init(app, false)
        val found = mutableListOf<MomaDevice>()
        BleClientManager.scan(object : BleScanListener {
            override fun onScanning(bleDevice: MomaDevice) { found += bleDevice }
            override fun onScanStarted(success: Boolean) {}; override fun onScanFinished(scanResultList: List<MomaDevice>) {}; override fun onLeScan(bleDevice: MomaDevice) {}
        })
        // Idling delivers the queued scan result to onScanning.
        idle()
        BleClientManager.cancelScan()
        // single() fails setup if the scan found no device or more than one.
        BleClientManager.connect(found.single().deviceInfo as BleSnDevice, object : BleGattCallback() {})
        idle()
        LastConnectManager.onConnected(found.single())
        // what the device settings list does on a C4702 first: read every setting once
        var read = false
        DeviceOptionServiceImpl().apply { bleDeviceOption = BleDeviceOption(); lanDeviceOption = LanDeviceOption() }
            .multiReadAsync("18aa", emptyList(), object : IDeviceOptionListener {
                override fun onMultiSuccess(dataList: List<ParamData>) { read = true }
                override fun onSuccess(data: ParamData) {}; override fun onFailed(errorCode: Int, errorMsg: String) {}
            })
        // Only onMultiSuccess sets read. If the read fails, setup throws "condition not reached"
        // after the wait runs out.
        waitFor { read }
    }

    @After
    fun tearDown() {
        TestScreens.end()
        BleClientManager.onDestroy()
        BleManager.getInstance().destroy()
        LastConnectManager.onDestroy()
        server.stop()
        TestRoutes.reset()
        // Clears the private static sign key by reflection, so no key fetched from this test's
        // server is reused by the next test.
        HttpManager::class.java.getDeclaredField("signKeyResponse").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Advances the main looper by 100 ms of simulated time, running whatever is due in that
     * window.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    /**
     * Up to 300 rounds of looper idling plus a 20 ms real sleep: about 6 s of wall time and 30 s
     * of looper time. This leaves room for work done off the main thread.
     */
    private fun waitFor(check: () -> Boolean) {
        repeat(300) { idle(); if (check()) return; Thread.sleep(20) }
        throw AssertionError("condition not reached")
    }
    /**
     * The RecyclerView binds children only after measure and layout at 1080x1920. Only rows that
     * fit on that screen are returned.
     */
    private fun rows(rv: RecyclerView): List<View> { rv.measure(0, 0); rv.layout(0, 0, 1080, 1920); return (0 until rv.childCount).map { rv.getChildAt(it) } }
    /**
     * Lists the view and all its descendants, depth first, with each parent before its children.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
    private fun texts(v: View) = views(v).filterIsInstance<TextView>()
    /**
     * Takes the last visible match, because views added later, such as a newer dialog, come later
     * in the tree.
     */
    private fun shown(root: View, text: String) = texts(root).lastOrNull { it.text.toString() == text && it.isShown }
    /** Taps the last shown view with this text once there is one: a dialog opened after another lies above it. */
    private fun tap(root: View, text: String) { waitFor { shown(root, text) != null }; shown(root, text)!!.performClick() }
    /**
     * Takes the next started intent off the queue and fails if there is none. Each call consumes
     * one intent.
     */
    private fun started() = shadowOf(app).nextStartedActivity.also { assertTrue(it != null) }
    /**
     * setup() takes the activity through create, start and resume before it is returned.
     */
    private fun <T : android.app.Activity> launch(cls: Class<T>, intent: android.content.Intent? = null) = TestScreens.build(cls, intent).setup().get()
    /**
     * Launches T with the intent the previous action started, so the screen gets the extras the
     * app put into it.
     */
    private inline fun <reified T : android.app.Activity> open() = launch(T::class.java, started())
    private val ok get() = app.getString(com.syralix.common.R.string.ok)

    @Test
    fun settingsListShowsTheCameraAndItsAboutRowsOpenTheirScreens() {
        val list = launch(SettingActivity::class.java).findViewById<RecyclerView>(R.id.setting_rv)!!
        // Row 2 shows the device name once the connected camera's "Cam" has been loaded.
        waitFor { rows(list).getOrNull(2)?.findViewById<TextView>(R.id.subTitle)?.text == "Cam" }
        rows(list)[2].findViewById<View>(R.id.item_layout)!!.performClick()
        // The tap on row 2 started SettingListActivity. open() launches it from that intent.
        val about = rows(open<SettingListActivity>().findViewById(R.id.setting_rv)!!)
        assertEquals(listOf("Cam", "C4702", "SN1"), about.take(3).map { it.findViewById<TextView>(R.id.sl_subTitle)!!.text.toString() })
        // name, model, serial, memory, system, status, reset: a C4702 has no storage row
        for ((row, screen) in listOf(0 to SettingDeviceRenameActivity::class.java, 4 to CameraVersionActivity::class.java, 6 to SettingResetDeviceActivity::class.java)) {
            about[row].findViewById<View>(R.id.sl_item_layout)!!.performClick()
            // started() consumes the intent, so each loop round checks only the screen its own tap
            // started.
            assertEquals(screen.name, started().component!!.className)
        }
    }

    @Test
    fun settingsListRecreatedShowsOneList() {
        // recreate() destroys and restores the activity. The restored fragment must not sit beside
        // a second one added again.
        val screen = TestScreens.build(SettingActivity::class.java).setup().recreate().get()
        assertEquals(1, screen.supportFragmentManager.fragments.filterIsInstance<SettingFragment>().size)
    }

    @Test
    fun audioNoiseReductionShowsTheCamerasAndWritesTheChoice() {
        // Queues the start of the audio screen with the 6501 type, which open() then launches.
        SettingJump.gotoAudio(host, SettingAudioActivity.VALUE_AUDIO_TYPE_6501)
        val screen = open<SettingAudioActivity>()
        // The camera's noise value "1" shows as weak selected. Tapping strong is expected to write
        // "2".
        waitFor { screen.findViewById<View>(R.id.st_noise_reduction_weak)!!.isSelected }
        screen.findViewById<View>(R.id.st_noise_reduction_strong)!!.performClick()
        waitFor { noise.getStringValue(0) == "2" }
    }

    @Test
    fun antiFlickerListsTheModesAndWritesTheChosenOneAfterTheWarning() {
        val screen = launch(SettingAntiFlickerActivity::class.java)
        val modes = rows(screen.findViewById(R.id.stAntiFlickerRv)!!)
        // The first row is skipped. The mode rows follow it in option order.
        assertEquals(listOf("50Hz", "60Hz"), modes.drop(1).map { it.findViewById<TextView>(R.id.stItemTitle)!!.text.toString() })
        assertTrue(modes[1].findViewById<CheckBox>(R.id.stItemCb)!!.isChecked)
        modes[2].performClick()
        screen.findViewById<View>(R.id.st_button)!!.performClick()
        // Confirms the warning dialog that the button opens. Nothing is written before this tap.
        tap(screen.window.decorView, ok)
        waitFor { antiFlicker.getStringValue(0) == "2" && screen.isFinishing }
    }

    @Test
    fun resetAsksTwiceThenResetsTheCamera() {
        val screen = launch(SettingResetDeviceActivity::class.java)
        screen.findViewById<View>(R.id.st_ok)!!.performClick()
        // The two confirmations come in this order. Each loop round waits for its message, then
        // taps ok in the dialog that shows it.
        for (message in listOf(R.string.st_title_reset_device_desc_1, R.string.st_title_reset_tips_desc)) {
            waitFor { shown(screen.window.decorView, app.getString(message)) != null }
            tap(screen.window.decorView, ok)
        }
        // Only after both confirmations does the reset characteristic receive "1".
        waitFor { reset.getStringValue(0) == "1" }
    }

    @Test
    fun cameraVersionShowsTheFirmwareAndOpensTheUpdateWhenTheServerHasANewerOne() {
        Thread.sleep(600) // the version check refuses a repeat within 500 ms
        val screen = launch(CameraVersionActivity::class.java)
        // Row 0 is the system row. Its subtitle is the 1.0.0 from the version characteristic's
        // JSON.
        val system = rows(screen.findViewById(R.id.setting_rv)!!)[0]
        assertEquals("1.0.0", system.findViewById<TextView>(R.id.sl_subTitle)!!.text.toString())
        system.findViewById<View>(R.id.sl_item_layout)!!.performClick()
        // Uses peek, not take, so started() below still finds the intent.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(SettingOtaActivity::class.java.name, started().component!!.className)
        // True once the server's reply for this MAC has been stored.
        assertTrue(OtaC4702Manager.hasNerVersionByLocal(mac))
    }

    @Test
    fun otaShowsBothVersionsThenSendsTheWifiToTheCamera() {
        // Waits out the same 500 ms guard on repeated version checks.
        Thread.sleep(600)
        SettingOtaActivity.go(host, mac)
        val screen = open<SettingOtaActivity>()
        val newer = screen.findViewById<TextView>(R.id.st_version_name_new)!!
        waitFor { newer.text.isNotEmpty() }
        // The server reports 1.2.0 as the newer firmware.
        assertEquals(app.getString(R.string.st_ota_update_version_new, "1.2.0"), newer.text.toString())
        screen.findViewById<View>(R.id.st_pb)!!.performClick()
        // After this confirmation the Wi-Fi dialog is the latest one shown, so ShadowDialog
        // returns it.
        tap(screen.window.decorView, app.getString(R.string.sure))
        val wifi = ShadowDialog.getLatestDialog()
        wifi.findViewById<EditText>(R.id.name_et)!!.setText("CamNet")
        wifi.findViewById<EditText>(R.id.pwd_et)!!.setText("longenough")
        wifi.findViewById<View>(R.id.btn_selectPositive)!!.performClick()
        // The app sends the chosen network by writing it into the version characteristic.
        waitFor { version.getStringValue(0).contains("CamNet") }
        waitFor { screen.findViewById<TextView>(R.id.st_update_tv)!!.text == app.getString(R.string.st_ota_update_wifi_loading) }
    }

    @Test
    fun rtspListShowsTheCamerasUrlsWritesTheChosenOneAndItsEditScreenAddsOne() {
        val screen = launch(SettingRtspUrlActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)!!
        // Both rows must be bound, and the first carries the selection mark because rtspChoice is
        // "Live".
        waitFor { rows(list).size == 2 && rows(list)[0].findViewById<View>(R.id.sl_select_iv)!!.visibility == View.VISIBLE }
        rows(list)[1].findViewById<View>(R.id.sl_item_layout)!!.performClick()
        idle()
        screen.findViewById<View>(R.id.st_ok)!!.performClick()
        // Confirming writes the chosen entry's name and closes the list.
        waitFor { rtspChoice.getStringValue(0) == "Mine" && screen.isFinishing }

        // The title bar's right view opens the edit screen. The click still starts it while the
        // list screen is finishing.
        screen.findViewById<TitleBar>(R.id.titleBar)!!.rightView.performClick()
        val edit = open<SettingRtspUrlEditActivity>()
        edit.findViewById<EditText>(R.id.st_name)!!.setText("Show")
        for (address in listOf("rtmps://localhost/live", "rtmp://localhost/live")) {
            edit.findViewById<EditText>(R.id.st_server_address)!!.setText(address)
            edit.findViewById<View>(R.id.st_ok)!!.performClick()
            // An rtmps address brings up the support-agreement message. The loop then retries with
            // rtmp.
            if (address.startsWith("rtmps")) waitFor { shown(edit.window.decorView, app.getString(R.string.st_address_support_agreement)) != null }
        }
        waitFor { rtsp.getStringValue(0).contains("\"serverAddress\":\"rtmp://localhost/live/\"") && edit.isFinishing }
    }

    @Test
    fun aboutShowsTheVersionOpensTheTermsAndFindsTheNewerApp() {
        // Registers the routes that rows 1 and 2 use to open WebViewActivity.
        TestRoutes.start(app)
        val screen = launch(AboutActivity::class.java)
        val items = rows(screen.findViewById(R.id.setting_rv)!!)
        assertEquals("1.9.4", items[0].findViewById<TextView>(R.id.subTitle)!!.text.toString())
        for ((row, page) in listOf(1 to "private_policy.html", 2 to "user_agreement.html")) {
            items[row].findViewById<View>(R.id.item_layout)!!.performClick()
            val intent = started()
            assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
            // The URL extra picks the page: row 1 opens the privacy policy and row 2 the user
            // agreement.
            assertTrue(intent.getStringExtra(WebViewManager.PARAM_URL)!!.endsWith(page))
        }
        // as an older build than the stand-in's 2.0.0
        ViewModelProvider(screen)[SettingViewModel::class.java].configService = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IConfigService::class.java)) { _, m, _ ->
            mapOf("applicationId" to "com.syralix.macam", "versionCode" to 100, "versionName" to "1.0.0")[m.name] } as IConfigService
        items[0].findViewById<View>(R.id.item_layout)!!.performClick()
        waitFor { screen.window.decorView.findViewById<View>(R.id.version_name_tips) != null }
        // The tip joins the current versionName from the proxy with the server's version:
        // "V1.0.0-V2.0.0".
        assertEquals("V1.0.0-V2.0.0", screen.window.decorView.findViewById<TextView>(R.id.version_name_tips)!!.text.toString())
    }

    @Test
    fun languageChoiceIsStoredThroughSetting() {
        val screen = launch(LanguageActivity::class.java)
        // Reads the first value the setting flow emits. It defaults to LANGUAGE_AUTO when nothing
        // is stored.
        fun stored() = runBlocking { Setting.readSetting(app, Setting.KEY_LANGUAGE, LanguageViewModel.LANGUAGE_AUTO).first() }
        // Picks a language different from the stored one, so the tap always changes the stored
        // value.
        val target = if (stored() == LanguageViewModel.LANGUAGE_ENGLISH) LanguageViewModel.LANGUAGE_AUTO else LanguageViewModel.LANGUAGE_ENGLISH
        val list = views(screen.window.decorView).filterIsInstance<RecyclerView>().first()
        // Waits until the status icons are bound, which shows the list has its data.
        waitFor { rows(list).any { it.findViewById<ImageView>(R.id.iv_status)!!.drawable != null } }
        // The language constant is used as the row position.
        rows(list)[target].performClick()
        waitFor { stored() == target }
    }
}
