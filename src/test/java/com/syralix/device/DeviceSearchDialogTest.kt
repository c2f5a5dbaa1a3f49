/*
 * Drives DeviceSearchDialog under Robolectric in two ways. The first test hosts the dialog in a
 * bare FragmentActivity, feeds scan results straight into the activity-scoped DeviceViewModel's
 * listener, then checks what the list keeps and where the help button leads. The second builds
 * MainActivity without granting Bluetooth or location permission and taps the device tab's plus.
 * It checks that the permission dialog is stacked above the search sheet and that the permission
 * dialog's negative button removes it. Every step that posts work is followed by draining the main
 * looper, since the dialogs and the list update through it.
 */
package com.syralix.device

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.location.LocationManager
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.syralix.common.activity.ConnectGuideActivity
import com.syralix.controller.MainActivity
import com.syralix.device.ui.dialog.DeviceSearchDialog
import com.syralix.device.ui.fragment.DeviceFragment
import com.syralix.device.viewmodel.DeviceViewModel
import com.syralix.hdp.DeviceProtocolInit
import com.syralix.hdp.core.connect.ui.dialog.LocationPermissionDialog
import com.syralix.hdp.core.scan.ScanType
import com.syralix.hdp.device.DeviceType
import com.syralix.hdp.device.HollyDevice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DeviceSearchDialogTest {

    @Test
    fun listsTheFoundDevicesAndLeadsToTheConnectionGuide() {
        // setup() takes the activity through create, start and resume, so the dialog can be
        // committed to its fragment manager at once.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val app = activity.application
        com.blankj.utilcode.util.Utils.init(app) // its ActivityUtils start from the app an earlier test in this JVM handed it
        DeviceProtocolInit.onCreate(app, false)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        // These are set through Robolectric's shadows, not hardware: the adapter reports STATE_ON
        // and the GPS provider reads as enabled.
        shadowOf((app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter).setState(android.bluetooth.BluetoothAdapter.STATE_ON)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The view model is taken from the activity's store, so it is the same instance the dialog
        // shown in this activity reads. Feeding its scan listener below is what fills the dialog's
        // list.
        val viewModel = ViewModelProvider(activity)[DeviceViewModel::class.java]
        val dialog = DeviceSearchDialog()
        dialog.show(activity.supportFragmentManager, "search")
        shadowOf(Looper.getMainLooper()).idle()

        // Two LAN results are fed in, one of a known type and one of DeviceType.UNKNOWN. The count
        // of 1 asserted below shows that only the known one is listed.
        viewModel.deviceScanListener.onScanning(HollyDevice(DeviceType.C4703_INLAND, "Cam", "SN1"), ScanType.LAN)
        viewModel.deviceScanListener.onScanning(HollyDevice(DeviceType.UNKNOWN, "Other", "SN2"), ScanType.LAN)
        // The effects of onScanning reach the list through the main looper, so the looper is
        // drained before the count is read.
        shadowOf(Looper.getMainLooper()).idle()
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.rv_search_device)!!
        assertEquals(1, list.adapter!!.itemCount)

        dialog.requireView().findViewById<View>(R.id.btn_connect_help)!!.performClick()
        // nextStartedActivity takes the intent off Robolectric's queue, so a second read would not
        // see it again.
        assertEquals(ConnectGuideActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun withoutTheBlePermissionThePlusShowsThePermissionDialogOverTheSearchSheet() {
        routeFromThisApp()
        val app = RuntimeEnvironment.getApplication()
        com.blankj.utilcode.util.Utils.init(app)
        // commit writes the flag synchronously, so it is in place before MainActivity is built
        // below.
        app.getSharedPreferences("device_fragment", 0).edit().putBoolean("welcome_use_shown", true).commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val tab = main.get().supportFragmentManager.fragments.filterIsInstance<DeviceFragment>().single()
        tab.requireView().findViewById<View>(R.id.iv_add_device)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = tab.childFragmentManager.fragments.filterIsInstance<DeviceSearchDialog>().single()
        // No permission was granted in this test, so the plus puts both fragments in the tab's
        // child manager. single() throws unless each appears exactly once.
        val permission = tab.childFragmentManager.fragments.filterIsInstance<LocationPermissionDialog>().single()
        // the window shown last lies on top
        assertEquals(listOf(sheet.dialog, permission.dialog), ShadowDialog.getShownDialogs().takeLast(2))
        permission.requireDialog().findViewById<View>(com.syralix.hdp.R.id.btn_negative)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(permission.isAdded)
        main.pause().stop().destroy()
    }
}
