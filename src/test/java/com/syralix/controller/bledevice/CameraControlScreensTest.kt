package com.syralix.controller.bledevice

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Looper
import android.view.View.MeasureSpec
import com.clj.fastble.data.BleDevice
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.syralix.controller.bledevice.data.enums.InstallType
import com.syralix.controller.bledevice.manager.FrameRecordManager
import com.syralix.controller.bledevice.ui.activity.CameraParamControlActivity
import com.syralix.controller.bledevice.ui.activity.CameraParamSettingActivity
import com.syralix.controller.bledevice.ui.activity.NetConfigActivity
import com.syralix.controller.bledevice.ui.adapter.CameraParamAdapter
import com.syralix.controller.bledevice.ui.dialog.FrameRecordSplitSettingDialog
import com.syralix.controller.bledevice.ui.dialog.InstallTypeDialog
import com.syralix.controller.bledevice.ui.dialog.SceneTemplateDialog
import com.syralix.controller.bledevice.ui.dialog.ToningColorDialog
import com.syralix.controller.bledevice.ui.dialog.ToningTemplateDialog
import com.syralix.controller.bledevice.view.param.BaseCameraParamView
import com.syralix.controller.bledevice.view.param.ParamViewISO
import com.syralix.hdp.DeviceProtocolInit
import com.syralix.hdp.core.IHollyDevOpt
import com.syralix.hdp.data.db.DeviceDataEvent
import com.syralix.hdp.data.db.DeviceDataHolder
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.data.entity.SystemDataEnum
import com.syralix.hdp.device.DeviceType
import com.syralix.hdp.device.HollyDevice
import com.syralix.hui.app.widget.arcwheel.ArcWheelInfo
import com.syralix.hui.app.widget.arcwheel.ArcWheelView
import java.util.UUID
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The camera control screens over a BLE (V1) camera made of Robolectric's Bluetooth shadows, as in HdpBleDeviceTest. */
@OptIn(DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class CameraControlScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    private val opt = object : IHollyDevOpt {}
    private fun uuid(prefix: String) = UUID.fromString("0000$prefix-0000-1000-8000-00805f9b34fb")
    private val iso = BluetoothGattCharacteristic(uuid("8005"), PROPERTY_READ or PROPERTY_WRITE or PROPERTY_NOTIFY, 0)

    private var camera: HollyDevice? = null

    @After
    fun disconnect() { camera?.let { await { opt.disconnectHollyDevice(it) } } }

    private fun connectCamera() {
        com.blankj.utilcode.util.Utils.init(app)
        // a disconnect closes the BLE link on a later main-looper turn, which an earlier test may not have reached: a link still open would be reused
        com.clj.fastble.BleManager.getInstance().destroy()
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON)
        iso.setValue("1")
        iso.addDescriptor(BluetoothGattDescriptor(uuid("8805"), BluetoothGattDescriptor.PERMISSION_READ).apply {
            value = """{"param":["100","200","400"],"default":0}""".toByteArray()
        })
        val detail = BluetoothGattService(uuid("181c"), BluetoothGattService.SERVICE_TYPE_PRIMARY).apply { addCharacteristic(iso) }
        val device = adapter.getRemoteDevice("00:11:22:33:44:55")
        shadowOf(device).setName("C4702-0001")
        shadowOf(device).setGattConnectionInterceptor { g ->
            shadowOf(g).addDiscoverableService(detail)
            shadowOf(g).notifyConnection("00:11:22:33:44:55")
        }
        DeviceProtocolInit.onCreate(app, true)
        camera = HollyDevice(DeviceType.C4702).apply { deviceName = "C4702-0001"; fastBleDevice = BleDevice(device) }
        assertTrue(await { opt.connectHollyDevice(app, camera!!) })
        await { opt.setNotify() }
        await { opt.initDeviceData() }
    }

    /** A V3 (MLS) camera through the native stand-in. */
    private fun connectMlsCamera() {
        com.blankj.utilcode.util.Utils.init(app)
        DeviceProtocolInit.onCreate(app, true)
        camera = HollyDevice(DeviceType.C4602_INLAND).apply { deviceSN = "SN46C"; ip = "localhost"; port = 8890 }
        assertTrue(await { opt.connectHollyDevice(app, camera!!) })
    }

    @Test
    fun controlScreenShowsTheCameraParamsAndSetsIsoThroughItsWheel() {
        connectCamera()
        val activity = Robolectric.buildActivity(CameraParamControlActivity::class.java).setup().get()
        val selector = activity.binding.rvCameraParamSelector
        val params = (selector.adapter as CameraParamAdapter).getSourceData()
        waitUntil { params.any { it is DeviceDataEntity.CameraParam.IrregularList.ISO } }
        layOut(selector)
        selector.getChildAt(params.indexOfFirst { it is DeviceDataEntity.CameraParam.IrregularList.ISO }).performClick()
        val isoView = activity.binding.containerCameraParam.getChildAt(0) as ParamViewISO
        @Suppress("UNCHECKED_CAST")
        val values = BaseCameraParamView::class.java.getDeclaredField("arcWheelInfoList")
            .apply { isAccessible = true }.get(isoView) as List<ArcWheelInfo>
        isoView.findViewById<ArcWheelView>(R.id.arc_wheel_view)!!.arcWheelListener!!.onWheelChangeEnd(values[2], 2, true)
        waitUntil { iso.getStringValue(0) == "2" }
        assertEquals(2, opt.dataHandler.cameraParamISO?.curIndex)
    }

    @Test
    fun toningSceneInstallAndSplitDialogsWork() {
        connectCamera()
        val activity = Robolectric.buildActivity(CameraParamControlActivity::class.java).setup().get()
        fun show(dialog: DialogFragment) = dialog.also { it.show(activity.supportFragmentManager, null); shadowOf(Looper.getMainLooper()).idle() }
        // the colour dialog lists the nine preset colours of the current toning
        val colors = show(ToningColorDialog()).requireView().findViewById<RecyclerView>(R.id.rv_color_plate)!!
        assertEquals(9, colors.adapter!!.itemCount)
        assertTrue(show(ToningTemplateDialog()).dialog!!.isShowing)
        assertTrue(show(SceneTemplateDialog()).dialog!!.isShowing)
        // install type: the chosen orientation comes back through the callback
        var chosen: SystemDataEnum.RtspOrientation? = null
        val install = show(InstallTypeDialog(true) { chosen = it }).requireView()
        val types = install.findViewById<RecyclerView>(R.id.rv_install_type)!!.also { layOut(it) }
        types.getChildAt(2).performClick()
        install.findViewById<android.view.View>(R.id.btn_positive)!!.performClick()
        assertEquals(InstallType.AntiPortrait.orientation, chosen)
        // frame-record split: picking 60 min is kept
        val times = show(FrameRecordSplitSettingDialog()).requireView().findViewById<RecyclerView>(R.id.rv_time)!!.also { layOut(it) }
        times.getChildAt(1).performClick()
        assertEquals(60, FrameRecordManager.getSplitTime())
    }

    @Test
    fun paramSettingScreenShowsTheCameraMics() {
        connectMlsCamera()
        val activity = Robolectric.buildActivity(CameraParamSettingActivity::class.java).setup().get()
        val mics = DeviceDataEntity.Mic.MicInfoList(mutableListOf(DeviceDataEntity.Mic.MicInfo("mic", isInsert = true)))
        DeviceDataHolder.updateDeviceData(mics, DeviceDataEvent.Type.GET)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(android.view.View.VISIBLE, activity.binding.micVolumeAdjustLayout.visibility)
        assertEquals(1, activity.binding.micVolumeAdjustLayout.findViewById<RecyclerView>(R.id.rv_mic_volume)!!.adapter!!.itemCount)
    }

    @Test
    @Config(shadows = [RecordingMlsDevice::class])
    fun netConfigSendsTheChosenWifiToTheCamera() {
        connectMlsCamera()
        val activity = Robolectric.buildActivity(NetConfigActivity::class.java).setup().get()
        // the camera reports one open network it can see
        val wifi = DeviceDataEntity.Network.WifiInfo("home", "u1", isEncrypt = false, id = 3)
        DeviceDataHolder.updateDeviceData(DeviceDataEntity.Network.ScannedWifiList(mutableListOf(wifi)), DeviceDataEvent.Type.NOTIFY)
        shadowOf(Looper.getMainLooper()).idle()
        layOut(activity.binding.rvNetConnectable)
        activity.binding.rvNetConnectable.getChildAt(0).performClick()
        waitUntil { RecordingMlsDevice.sent.any { "home" in it } }
    }

    /** The MLS link's device end, keeping what the app sends to the camera. */
    @Implements(className = "com.hl.mlsdk.HLDevice")
    class RecordingMlsDevice {
        @Implementation
        fun messageSend(message: String) { sent += message }
        companion object { val sent: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf()) }
    }

    private fun layOut(view: android.view.View) {
        view.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }

    private fun <T> await(block: suspend () -> T): T {
        val job = GlobalScope.async(Dispatchers.IO) { block() }
        waitUntil { job.isCompleted }
        return job.getCompleted()
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
