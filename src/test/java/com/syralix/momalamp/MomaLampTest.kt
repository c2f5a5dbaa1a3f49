package com.syralix.momalamp

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.BLUETOOTH_CONNECT
import android.Manifest.permission.BLUETOOTH_SCAN
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syralix.TestScreens
import com.syralix.hstat.local.HStatLocalDb
import com.syralix.hui.edittext.MaxLengthEditTextShowLength
import com.syralix.momalamp.db.MomaLampDb
import com.syralix.momalamp.db.MomaLampDbUtils
import com.syralix.momalamp.db.MomaLampGroupEntity
import com.syralix.momalamp.hccp.ble.BleSnDevice
import com.syralix.momalamp.hccp.ble.BleUtils
import com.syralix.momalamp.hccp.cmd.MomaLampCmdManager
import com.syralix.momalamp.hccp.device.MOMA_LAMP_TYPE_SHIDING
import com.syralix.momalamp.hccp.device.MomaLamp
import com.syralix.momalamp.stat.StatDebugActivity
import com.syralix.momalamp.ui.add.AddDeviceActivity
import com.syralix.momalamp.ui.control.DeviceControlActivity
import com.syralix.momalamp.ui.control.DeviceControlDialog
import com.syralix.momalamp.ui.control.DeviceControlView
import com.syralix.momalamp.ui.group.GroupActivity
import com.syralix.momalamp.ui.my.MyDeviceActivity
import java.time.Duration
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** Lamp screens against a stand-in lamp made of Robolectric's Bluetooth shadows: service fff0, characteristic fff1. */
@RunWith(RobolectricTestRunner::class)
class MomaLampTest {
    private val app = RuntimeEnvironment.getApplication()
    private val mac = "A4:C1:38:00:00:01"
    private val dao get() = MomaLampDb.getInstance(app).momaLampDao()
    private fun uuid(p: String) = UUID.fromString("0000$p-0000-1000-8000-00805f9b34fb")
    private fun ByteArray.hex() = joinToString("") { "%02x".format(it) }

    /** What the app wrote to the lamp, one command a line. */
    private val written = mutableListOf<String>()
    private val fff1 = object : BluetoothGattCharacteristic(uuid("fff1"), PROPERTY_WRITE or PROPERTY_NOTIFY, 0) {
        override fun setValue(value: ByteArray?) = super.setValue(value).also { written += value!!.hex() }
    }
    private lateinit var gatt: BluetoothGatt

    @Before
    fun lamp() {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, BLUETOOTH_SCAN, BLUETOOTH_CONNECT)
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON)
        val device = adapter.getRemoteDevice(mac)
        shadowOf(device).setName("MomaLamp")
        shadowOf(device).setGattConnectionInterceptor { g ->
            gatt = g
            shadowOf(g).allowCharacteristicNotification(fff1)
            shadowOf(g).addDiscoverableService(BluetoothGattService(uuid("fff0"), 0).apply { addCharacteristic(fff1) })
            shadowOf(g).notifyConnection(mac)
        }
        // flags; then ab aa, a byte, the sn, and 05 fe with the scan info: not root, net 0, no child, may connect
        val data = byteArrayOf(0xAB.toByte(), 0xAA.toByte(), 0, 1, 2, 3, 4, 5, 6, 5, 0xFE.toByte(), 0, 0, 0, 0)
        val record = byteArrayOf(2, 1, 6, (data.size + 1).toByte(), 0xFF.toByte()) + data
        shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(device, ScanRecord.parseFromBytes(record), -40, 0))
        MomaLampInit.onCreate(app)
    }

    @After
    fun tearDown() {
        TestScreens.end()
        // ending its host leaves the lamp dialog showing (the app only drops its reference); its dismiss listener pauses its panel
        ShadowDialog.getShownDialogs().filterIsInstance<DeviceControlDialog>().forEach { it.dismiss(); shadowOf(Looper.getMainLooper()).idle() }
        MomaLampInit.onDestroy()
        MomaLampDb.getInstance(app).clearAllTables()
        HStatLocalDb.getInstance(app).clearAllTables()
    }

    /** Lets the main looper and Room's and Rx's threads run until [done] or [ms] of clock time. */
    // without a condition it runs the clock for ms; with one it waits for it, on Room's real threads too, and fails if it never holds
    private fun runUntil(ms: Long = 3000, done: (() -> Boolean)? = null) {
        val end = System.currentTimeMillis() + 15_000
        var i = 0L
        while (if (done == null) i++ < ms / 50 else !done() && System.currentTimeMillis() < end) {
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        if (done != null) assertTrue("not reached in 15 s", done())
    }

    private fun <T : View> Activity.view(id: Int): T = findViewById<T>(id)!!
    private fun <T : View> View.view(id: Int): T = findViewById<T>(id)!!
    private fun Activity.click(id: Int) = view<View>(id).performClick()

    /** The lamp, stored as root in the default group, as adding leaves it. */
    private fun storedLamp() {
        dao.insertGroup(MomaLampGroupEntity(MomaLampDbUtils.DEFAULT_GROUP_ID, "Default grouping"))
        val lamp = MomaLamp(MOMA_LAMP_TYPE_SHIDING, BleSnDevice(BleUtils.getBleDeviceFromMac(mac)!!, "010203040506"))
        dao.insertMomaLamps(listOf(MomaLampDbUtils.momaDeviceToEntity(lamp, 7, MomaLampDbUtils.DEFAULT_GROUP_ID, isRoot = true)))
    }

    /** The control panel, connected to the lamp, which answers the list query with no child. */
    private fun panel(): ActivityController<DeviceControlActivity> =
        TestScreens.build(DeviceControlActivity::class.java).setup().also { connected(it.get().window.decorView) }

    private fun connected(panel: View) {
        runUntil { written.contains(MomaLampCmdManager.queryAll().hex()) }
        fff1.value = byteArrayOf(0xFF.toByte(), 0xDD.toByte(), 0, 0)
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, fff1)
        runUntil { panel.view<View>(R.id.ml_lamp_switch).visibility == View.VISIBLE }
    }

    @Test
    fun findsAndAddsLampThenListsItInMyDevices() {
        val add = TestScreens.build(AddDeviceActivity::class.java).setup().get()
        runUntil { add.adapter?.itemCount == 1 }
        assertEquals("010203040506", add.adapter!!.datas.single().momaLamp.deviceInfo.deviceSn)
        add.click(R.id.ml_all_select_layout)
        runUntil(100)
        add.click(R.id.ml_add_btn)
        runUntil(8000) { add.isFinishing }
        val next = shadowOf(add).nextStartedActivity
        assertEquals(MyDeviceActivity::class.java.name, next.component?.className)
        val my = TestScreens.build(MyDeviceActivity::class.java, next).setup().get()
        val list = my.view<RecyclerView>(R.id.ml_list)
        runUntil { list.childCount == 1 }
        assertEquals("MomaLamp", list.getChildAt(0).view<TextView>(R.id.device_title).text)
        assertTrue(dao.queryMomaLampsSync().single().isRoot)
    }

    @Test
    fun controlsLampWithSwitchBrightnessAndWhiteBalance() {
        storedLamp()
        val control = panel().get()
        written.clear()
        control.click(R.id.ml_lamp_switch)
        control.click(R.id.lamp_brightness_add)
        control.click(R.id.lamp_wb_add)
        runUntil(1000)
        val node = BleUtils.mac2ByteArray(mac)
        val sent = listOf(MomaLampCmdManager.openLampCmd(true, node), MomaLampCmdManager.brightnessCmd(1, node),
            MomaLampCmdManager.colorTemperatureCmd(1, node)).map { it.hex() }
        assertEquals(sent, written.filter { it in sent })
    }

    @Test
    fun lampOptionOpensControlDialogWhoseSwitchReachesLamp() {
        storedLamp()
        // what the camera control screen's Lamp option calls
        DeviceControlActivity.go(TestScreens.build(Activity::class.java).setup().get())
        runUntil { ShadowDialog.getShownDialogs().any { it is DeviceControlDialog } }
        val panel = ShadowDialog.getShownDialogs().single { it is DeviceControlDialog }.window!!.decorView
        connected(panel)
        written.clear()
        panel.view<View>(R.id.ml_lamp_switch).performClick()
        runUntil(500)
        assertTrue(MomaLampCmdManager.openLampCmd(true, BleUtils.mac2ByteArray(mac)).hex() in written)
    }

    @Test
    fun createsRenamesAndDeletesGroupFromPanelMenu() {
        storedLamp()
        // a second lamp, so that each new group takes two
        val lamp2 = MomaLamp(MOMA_LAMP_TYPE_SHIDING, BleSnDevice(BleUtils.getBleDeviceFromMac("A4:C1:38:00:00:02")!!, "010203040507"))
        dao.insertMomaLamps(listOf(MomaLampDbUtils.momaDeviceToEntity(lamp2, 7, MomaLampDbUtils.DEFAULT_GROUP_ID)))
        val page = panel()
        val control = page.get()
        fun menu(item: Int) {
            control.click(R.id.ml_menu)
            shadowOf(app).latestPopupWindow.contentView.view<View>(item).performClick()
        }
        fun group(name: String, pickLamp: Boolean) {
            // the group screen covers the panel until it closes
            page.pause()
            val screen = TestScreens.build(GroupActivity::class.java, shadowOf(control).nextStartedActivity).setup().get()
            val list = screen.view<RecyclerView>(R.id.ml_list)
            runUntil { list.childCount == 2 }
            // a write delivers the lamp list again, which clears the selection the list shows
            dao.updateMomaLamps(dao.queryMomaLampsSync())
            // Room may deliver the lamp list twice, and each delivery clears the selection: let it settle
            Thread.sleep(300)
            runUntil(100)
            if (pickLamp) (0 until 2).forEach { list.getChildAt(it).performClick() }
            (screen.view<ViewGroup>(R.id.ml_group_name_et_layout).getChildAt(0) as MaxLengthEditTextShowLength).textInput = name
            screen.click(R.id.ml_right_iv)
            runUntil { screen.isFinishing }
            page.resume()
            // the panel reloads its groups and shows the new or renamed group's tab
            val panel = control.view<DeviceControlView>(R.id.ml_layout)
            runUntil { panel.viewModel.groupWithMomaLamps.getOrNull(panel.getGroupPosition())?.group?.groupName == name }
        }
        // several in a row: each insert makes the lamp list emit again and clear the selection
        listOf("Desk", "Shelf", "Studio").forEachIndexed { i, name ->
            menu(R.id.menu_add_group)
            group(name, true)
            assertEquals(listOf(i + 2, i + 2), dao.queryMomaLampsSync().map { it.groupId })
        }
        menu(R.id.menu_edit_group)
        group("Window", false)
        assertEquals(listOf("Default grouping", "Desk", "Shelf", "Window"), dao.queryGroups().blockingGet().map { it.groupName })
        menu(R.id.menu_delete_group)
        ShadowDialog.getLatestDialog().findViewById<View>(com.syralix.hui.R.id.btn_selectPositive)!!.performClick()
        runUntil { dao.queryGroups().blockingGet().size == 3 }
        assertEquals(listOf(1, 1), dao.queryMomaLampsSync().map { it.groupId })
    }

    @Test
    fun lampUntickedFromEditedGroupStaysUntickedWhenItsRowIsRebound() {
        dao.insertGroup(MomaLampGroupEntity(MomaLampDbUtils.DEFAULT_GROUP_ID, "Default grouping"))
        dao.insertGroup(MomaLampGroupEntity(2, "Desk"))
        dao.insertMomaLamps(listOf("010203040506" to mac, "010203040507" to "A4:C1:38:00:00:02").map { (sn, address) ->
            MomaLampDbUtils.momaDeviceToEntity(MomaLamp(MOMA_LAMP_TYPE_SHIDING, BleSnDevice(BleUtils.getBleDeviceFromMac(address)!!, sn)), 7, 2) })
        val edit = Intent(app, GroupActivity::class.java).putExtra(GroupActivity.KEY_TYPE, GroupActivity.VALUE_TYPE_EDIT_GROUP)
            .putExtra(GroupActivity.KEY_GROUP, MomaLampGroupEntity(2, "Desk"))
        val screen = TestScreens.build(GroupActivity::class.java, edit).setup().get()
        val list = screen.view<RecyclerView>(R.id.ml_list)
        runUntil { list.childCount == 2 }
        Thread.sleep(300) // Room may deliver the lamp list twice, and each delivery clears the selection: let it settle
        runUntil(100)
        list.getChildAt(0).view<CheckBox>(R.id.ml_item_cb).performClick() // takes the first lamp out of the group
        list.adapter!!.notifyItemChanged(0) // its row is bound again, as scrolling does
        runUntil(100)
        screen.click(R.id.ml_right_iv)
        runUntil { screen.isFinishing }
        assertEquals(listOf(MomaLampDbUtils.DEFAULT_GROUP_ID, 2), dao.queryMomaLampsSync().map { it.groupId }.sorted())
    }

    @Test
    fun lampStatsAreCountedInHStatLocalDb() {
        storedLamp()
        panel()
        val stats = TestScreens.build(StatDebugActivity::class.java).setup().get()
        val connect = stats.view<TextView>(R.id.connect)
        runUntil { connect.text.isNotEmpty() }
        // the panel may start a second connection while the first is under way (the lamp list
        // emits again); one connection succeeds
        assertTrue(Regex("连接次数：[1-9]，成功：1，失败：0，.*").matches(connect.text))
        // the commands written while connected are counted, with no failure
        assertTrue(Regex("写入次数：[1-9]\\d*，成功：[1-9]\\d*，失败：0，.*").matches(stats.view<TextView>(R.id.write).text))
    }
}
