package com.syralix.devices.detail

import android.Manifest.permission
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.provider.Settings.ACTION_WIFI_SETTINGS
import android.view.LayoutInflater
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.TextView
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.syralix.ble.BleClientManager
import com.syralix.ble.log.BleLog
import com.syralix.common.listener.IDevice
import com.syralix.common.utils.dpToPx
import com.syralix.communication.IDisconnectedCallback
import com.syralix.communication.connection.LanDeviceInfo
import com.syralix.controller.focusframe.FocusController
import com.syralix.cpv.CpvSelectListener
import com.syralix.cpv.model.CpvParamInfo
import com.syralix.devices.R
import com.syralix.devices.databinding.ActivityDeviceDetailBinding
import com.syralix.devices.detail.ap.ApRotation
import com.syralix.devices.detail.cpv.CpvLayoutHelper
import com.syralix.devices.detail.scenes.ScenesLayoutHelper
import com.syralix.devices.detail.zoom.ZoomLayoutHelper
import com.syralix.hlog.loggable.LogUtil
import com.syralix.hui.CustomStandardDialog
import com.syralix.protocol.device.DeviceType
import com.syralix.protocol.device.MomaDevice
import com.valbeto.ap.ui.getApDialog
import com.valbeto.ap.ui.getGoToWifiSettingDialog
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch

@AndroidEntryPoint
class DeviceDetailActivity : BaseActivity(), ScaleGestureDetector.OnScaleGestureListener, IDevice {

    private lateinit var binding: ActivityDeviceDetailBinding
    private lateinit var scenesLayoutHelper: ScenesLayoutHelper
    private lateinit var cpvLayoutHelper: CpvLayoutHelper
    private lateinit var zoomLayoutHelper: ZoomLayoutHelper
    private var currentDeviceType: DeviceType? = null

    internal var momaDevice: MomaDevice? = null
    internal var hasStartApProcess = false
    internal var nowRotation: ApRotation? = null

    private lateinit var bluetoothObserver: BroadcastReceiver
    private lateinit var wifiObserver: BroadcastReceiver
    /**
     * A LAN link loss goes through the same handler as a Bluetooth disconnect.
     */
    private val lanDisconnectedCallback = object : IDisconnectedCallback {
        override fun onDisconnected(address: String?) {
            onBleDisConnect()
        }
    }


    private fun initBottomMenu() {
        cpvLayoutHelper = CpvLayoutHelper(binding, viewModel, currentDeviceType)
        // C4701 sets the menu 151 dp above the bottom, every other type 60 dp.
        if (currentDeviceType == DeviceType.C4701) cpvLayoutHelper.marginBottom = dpToPx(this, 151).toInt() else cpvLayoutHelper.marginBottom = dpToPx(this, 60).toInt()
        cpvLayoutHelper.initView()
        cpvLayoutHelper.hide()
        cpvLayoutHelper.setItemSelectListener(object : CpvSelectListener {
            override fun onTopItemSelected(data: CpvParamInfo, index: Int) {
                scenesLayoutHelper.moveToCustomScenes()
                // With no bottom item selected the tip is shown with an empty name.
                showControlTips(cpvLayoutHelper.bottomCurrentName ?: "")
            }


            override fun onBottomItemSelected(data: CpvParamInfo, index: Int) {
                // A manual bottom value hides the zoom controls; an auto value only shows the tip.
                if (!data.isBottomAuto) zoomLayoutHelper.hide() else showControlTips(cpvLayoutHelper.bottomCurrentName ?: "")
            }

            // The tab container and the zoom controls are never shown together, and
            // FocusController is kept in step with the menu state.
            override fun onTabContainerShow(show: Boolean) {
                FocusController.setBottomMenuShowing(show)
                if (show) {
                    zoomLayoutHelper.hide()
                } else {
                    zoomLayoutHelper.show()
                }
            }
        })
    }

    override fun initData() {
        // C4702 is controlled over Bluetooth plus Wi-Fi and C4701 over LAN; any other type, or a
        // null type, sets up no connection here.
        if (currentDeviceType == DeviceType.C4702) {
            grantBTPermission()
            initWifi()
        } else if (currentDeviceType == DeviceType.C4701) {
            // C4701 requires momaDevice to be set and its deviceInfo to be a LanDeviceInfo; a null
            // or another type makes this cast throw before anything connects.
            if (!viewModel.isLanDeviceConnected(momaDevice?.deviceInfo as LanDeviceInfo))
                connectingLoading.show()
            viewModel.connectLanDevice(momaDevice?.deviceInfo as LanDeviceInfo, lanDisconnectedCallback)
        }
    }


    private fun grantBTPermission() {
        // The receiver is registered before the permission check, so Bluetooth state and bond
        // events are observed even if BLUETOOTH_CONNECT is later denied.
        initBluetooth()
        // BLUETOOTH_CONNECT is a runtime permission only from Android 12 (S); on older versions
        // nothing needs to be asked and the granted path runs directly.
        if (SDK_INT >= Build.VERSION_CODES.S) {
            if (XXPermissions.isGranted(this, permission.BLUETOOTH_CONNECT)) {
                onGrantedPermission()
            } else {
                XXPermissions.with(this).permission(permission.BLUETOOTH_CONNECT).request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                        onGrantedPermission()
                    }

                    override fun onDenied(permissions: List<String>, never: Boolean) {
                        super.onDenied(permissions, never)
                        onDeniedPermision()
                    }
                })
            }
        } else {
            onGrantedPermission()
        }
    }


    private fun initBluetooth() {
        bluetoothObserver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                when (intent?.action) {
                    // The -1 default matches no state constant, so an intent without EXTRA_STATE
                    // is ignored.
                    BluetoothAdapter.ACTION_STATE_CHANGED -> when (intent?.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)) {
                        BluetoothAdapter.STATE_TURNING_OFF -> {}
                        BluetoothAdapter.STATE_OFF -> {
                            onBleDisConnect()
                            LogUtil.d("DeviceDetailActivity", "BluetoothAdapter.STATE_OFF")
                        }

                        BluetoothAdapter.STATE_TURNING_ON -> {}
                        BluetoothAdapter.STATE_ON -> {
                            LogUtil.d("DeviceDetailActivity", "BluetoothAdapter.STATE_ON")
                        }
                    }


                    BluetoothDevice.ACTION_BOND_STATE_CHANGED -> {
                        LogUtil.d("DeviceDetailActivity", "BluetoothDevice.ACTION_BOND_STATE_CHANGED1")
                        val remoteDevice: BluetoothDevice? = intent?.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
                        val remoteAddress = remoteDevice?.address
                        val bondState = remoteDevice?.bondState
                        /**
                         * 检查连接的设备是不是断开了
                         */
                        BleLog.d("DeviceDetailActivity", "Bond state changed for device $remoteAddress: $bondState,address eq = ${remoteDevice?.address == BleClientManager.selectBleDeviceManager?.device?.mac}")
                        // Any bond-state change of the selected device runs onBleDisConnect first,
                        // whatever the new state; the BOND_BONDED branch below then also reads the
                        // CCT for that same device.
                        if (remoteDevice?.address == BleClientManager.selectBleDeviceManager?.device?.mac) {
                            onBleDisConnect()
                            LogUtil.d("DeviceDetailActivity", "BluetoothDevice.ACTION_BOND_STATE_CHANGED2")
                        }
                        when (bondState) {
                            BluetoothDevice.BOND_BONDING -> {}
                            BluetoothDevice.BOND_BONDED -> {

                                if (remoteDevice?.address == BleClientManager.selectBleDeviceManager?.device?.mac) {
                                    readDeviceDetailCct()
                                }
                                LogUtil.d("DeviceDetailActivity", "BluetoothDevice.BOND_BONDED")
                            }

                            BluetoothDevice.BOND_NONE -> LogUtil.d("DeviceDetailActivity", "BluetoothDevice.BOND_NONE")
                        }
                    }
                }
            }
        }

        val filter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        registerReceiver(bluetoothObserver, filter)
    }

    private fun initWifi() {
        wifiObserver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                when (intent?.action) {
                    WifiManager.WIFI_STATE_CHANGED_ACTION ->
                        when (intent?.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN)) {
                            WifiManager.WIFI_STATE_ENABLING -> {}
                            WifiManager.WIFI_STATE_ENABLED -> {
                                LogUtil.d("DeviceDetailActivity", "Wifi state : enabled")
                            }

                            WifiManager.WIFI_STATE_DISABLING -> {

                            }

                            WifiManager.WIFI_STATE_DISABLED -> {
                                LogUtil.d("DeviceDetailActivity", "Wifi state : disabled")
                                // Turning Wi-Fi off only ends the stream once the AP flow has
                                // started and the rotation is not APNotWork; the loading dialog is
                                // also dismissed so the UI does not stay blocked.
                                if (hasStartApProcess && nowRotation != ApRotation.APNotWork) {
                                    stopRTSP()
                                    showApDisconnect()
                                    dismissLoadingLoading()
                                }
                            }
                        }

                    WifiManager.NETWORK_STATE_CHANGED_ACTION -> {
                        // An intent without network info is ignored.
                        val networkInfo = intent?.getParcelableExtra<NetworkInfo>(WifiManager.EXTRA_NETWORK_INFO) ?: return
                        when (networkInfo.state) {
                            NetworkInfo.State.CONNECTING -> LogUtil.d("DeviceDetailActivity", "WIFI state changed：connecting")
                            NetworkInfo.State.CONNECTED -> LogUtil.d("DeviceDetailActivity", "WIFI state changed：connected")
                            NetworkInfo.State.SUSPENDED -> {}
                            NetworkInfo.State.DISCONNECTING -> {}
                            NetworkInfo.State.DISCONNECTED -> {
                                LogUtil.d("DeviceDetailActivity", "WIFI state changed： disconnected")
                                // While the loading dialog is up, for example after the user was
                                // sent to Wi-Fi settings, a disconnect is expected and is not
                                // reported as an AP loss.
                                if (loadingLoading.isShowing) return
                                // Besides the AP conditions, the connect title must be visible, so
                                // a drop while that title is hidden is ignored.
                                if (binding.titleConnect.visibility == View.VISIBLE && hasStartApProcess && nowRotation != ApRotation.APNotWork) {
                                    stopRTSP()
                                    showApDisconnect()
                                }
                            }

                            NetworkInfo.State.UNKNOWN -> {}
                        }
                    }

                }
            }
        }
        val filter = IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION)
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        registerReceiver(wifiObserver, filter)
    }


    private lateinit var customApDialog: CustomStandardDialog
    internal lateinit var apCustomView: View
    internal fun getApDialog(ssid: String): Dialog {
        // Each call inflates a fresh view and replaces apCustomView, so code using apCustomView
        // sees the most recently built dialog.
        apCustomView = LayoutInflater.from(this).inflate(com.valbeto.ap.R.layout.ap_dialog, null)
        val text = apCustomView.findViewById<TextView>(com.valbeto.ap.R.id.dialog_hint)
        text.text = getString(com.valbeto.ap.R.string.device_look_hint, ssid)
        customApDialog = getApDialog(this, apCustomView, cancel = {
            showConnectLongToast()
            it.dismiss()
        }, gotoSetting = {
            CoroutineScope(Dispatchers.Main).launch {
                // A timeout is handled the same as a false result; any other exception is not
                // caught here.
                try {
                    val result = isConnected2ReadTag()
                    if (result) {
                        // The dialog closes only when the check succeeds; on failure it stays open
                        // behind the disconnect notice so the user can try again.
                        it.dismiss()
                        initAp()
                    } else {
                        showApDisconnect()
                    }
                } catch (e: TimeoutCancellationException) {
                    showApDisconnect()
                }
            }
        })
        return customApDialog

    }

    /**
     * Set once the user has been sent to the system Wi-Fi settings from the dialog below.
     */
    private var goSetting = false

    private fun getGoSettingWifiDialog(ssid: String, pad: String): Dialog {
        val customWifiDialog = LayoutInflater.from(this).inflate(com.valbeto.ap.R.layout.go_wifi_setting_dialog, null)
        val text1 = customWifiDialog.findViewById<TextView>(com.valbeto.ap.R.id.dialog_hint)
        val text2 = customWifiDialog.findViewById<TextView>(com.valbeto.ap.R.id.go_setting_ssid)
        val text3 = customWifiDialog.findViewById<TextView>(com.valbeto.ap.R.id.go_setting_psd)
        text1.text = getString(R.string.go_setting_hint)
        text2.text = getString(R.string.go_setting_ssid, ssid)
        text3.text = getString(R.string.go_setting_psd, pad)
        // Leaving for settings shows the loading dialog first, which makes the Wi-Fi receiver skip
        // disconnects caused by the network switch.
        return getGoToWifiSettingDialog(this, customWifiDialog, cancel = {
            it.dismiss()
            showConnectLongToast()

        }, gotoSetting = {
            val intent = Intent(ACTION_WIFI_SETTINGS);
            startActivity(intent);
            showLoadingLoading(false)
            goSetting = true
            it.dismiss()
        })


    }


}
