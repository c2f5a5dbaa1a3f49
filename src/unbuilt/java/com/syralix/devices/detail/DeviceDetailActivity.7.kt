package com.syralix.devices.detail

import android.bluetooth.BluetoothDevice
import android.view.ScaleGestureDetector
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.GsonUtils
import com.clj.fastble.callback.BleReadCallback
import com.clj.fastble.exception.BleException
import com.syralix.ble.BleClientManager
import com.syralix.ble.log.BleLog
import com.syralix.ble.model.BleCharacteristicInfo
import com.syralix.common.listener.IDevice
import com.syralix.controller.param.CameraParamEvent
import com.syralix.controller.param.ParamHolder
import com.syralix.devices.R
import com.syralix.devices.databinding.ActivityDeviceDetailBinding
import com.syralix.devices.detail.ap.ApRotation
import com.syralix.devices.detail.cpv.CpvLayoutHelper
import com.syralix.devices.detail.scenes.ScenesInfo
import com.syralix.devices.detail.scenes.ScenesLayoutHelper
import com.syralix.devices.event.MessageEvent
import com.syralix.hlog.loggable.LogUtil
import com.syralix.momalamp.event.MomaEvent
import com.syralix.momalamp.ui.control.DeviceControlActivity
import com.syralix.protocol.CctService
import com.syralix.protocol.device.MomaDevice
import com.syralix.protocol.wifi.CameraParamData
import com.kongzue.dialogx.dialogs.PopTip
import com.kongzue.dialogx.interfaces.DialogXStyle
import com.valbeto.ap.ui.ApConnectManager
import com.valbeto.ap.ui.ApConnectStateManager
import com.valbeto.ap.ui.ApInfo
import com.valbeto.ap.ui.ApInfoModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
class DeviceDetailActivity : BaseActivity<ActivityDeviceDetailBinding>(),
    ScaleGestureDetector.OnScaleGestureListener, IDevice {

    private lateinit var binding: ActivityDeviceDetailBinding

    private lateinit var notFirst: AtomicBoolean

    var nowRotation: ApRotation? = null

    private lateinit var cpvLayoutHelper: CpvLayoutHelper
    private lateinit var scenesLayoutHelper: ScenesLayoutHelper
    private var momaDevice: MomaDevice? = null

    /**
     * The title controls are hidden and the stream and AP state are torn down before the
     * disconnect notice is shown.
     */
    private fun onBleDisConnect() {
        binding.titleConnect.visibility = View.GONE
        binding.titleAudio.visibility = View.GONE
        binding.titleUpgrade.visibility = View.GONE
        changeUIWhenRTSPStop()
        cleanAP()
        // Prints the current call stack to standard error and does not change state.
        Thread.dumpStack()
        showDeviceDisconnect()
    }

    private fun showConnectSuccessDialog() {
        if (canShowDialog()) {
            PopTip.build().iconSuccess().setMessage(R.string.ble_connect_success)
                .setAlign(DialogXStyle.PopTipSettings.ALIGN.CENTER).showLong()
            // The connecting loader is dismissed only when the tip can be shown. Otherwise it
            // stays up.
            connectingLoading.dismiss()
        }
    }

    private fun readDeviceDetailCct() {
        val bondState = BleClientManager.selectBleDeviceManager?.device?.device?.bondState
        Thread.dumpStack()
        BleLog.i("DeviceDetailActivity", "readDeviceDetailCct: $bondState")
        if (bondState == BluetoothDevice.BOND_BONDED) {
            viewModel.retryReadBleData = false
            onBondBonded("BOND_BONDED", true)
        } else {
            // Not bonded yet: a read on the 8000 characteristic triggers the pairing
            val uuid = BleClientManager.selectBleDeviceManager?.deviceDetailCct?.get("8000")?.uuid
            if (!uuid.isNullOrEmpty()) {
                BleClientManager.selectBleDeviceManager?.deviceDetailCct?.readCharacteristic(
                    uuid, object : BleReadCallback() {
                        override fun onReadSuccess(data: ByteArray) {
                            BleLog.w(
                                "DeviceDetailActivity",
                                "readDeviceDetailCct->尝试读值：onReadSuccess:$key," +
                                    "${CctService.byteArrayToString(data)}," +
                                    "${BleClientManager.selectBleDeviceManager?.deviceDetailCct?.readSuccess()}"
                            )
                            // Not forced, so this only has an effect if the bonded branch has not
                            // already cleared retryReadBleData.
                            onBondBonded("尝试读值")
                        }

                        override fun onReadFailure(exception: BleException) {
                            BleLog.w(
                                "DeviceDetailActivity",
                                "readDeviceDetailCct->尝试读值：onReadFailure: $exception"
                            )
                        }
                    }, false
                )
            } else {
                BleLog.w("DeviceDetailActivity", "readDeviceDetailCct->尝试读值：uuid is null")
                PopTip.show(R.string.ble_connect_failed)
            }
        }
    }

    /**
     * Runs at most once per retry cycle. Without force it proceeds only while
     * viewModel.retryReadBleData is still true, and it clears the flag at once, so a later read
     * success after bonding cannot start the whole read sequence again.
     */
    private fun onBondBonded(reason: String, force: Boolean = false) {
        LogUtil.i("DeviceDetailActivity", "onBondBonded: $reason,${viewModel.retryReadBleData},force=${force}")
        if ((!force) && !viewModel.retryReadBleData) {
            return
        }
        viewModel.retryReadBleData = false
        BleClientManager.selectBleDeviceManager?.settingCct?.readCharacteristicByUuidPrefix(
            "9002"
        ) { }
        LogUtil.d("DeviceDetailActivity", "读取到音频增益的值，说明是新设备，有AP监看")

        BleClientManager.selectBleDeviceManager?.settingCct?.readCharacteristicByUuidPrefix(
            "3a00"
        ) {
            // Nested so that 7002 is requested only after the 3a00 read has completed.
            BleClientManager.selectBleDeviceManager?.settingCct?.readCharacteristicByUuidPrefix(
                "7002"
            ) {
                LogUtil.d("DeviceDetailActivity", "onBondBonded: nowRotation=$nowRotation")
            }
        }
        BleClientManager.selectBleDeviceManager?.deviceDetailCct?.readCharacteristics(
            bleReadCallback
        )
        BleClientManager.selectBleDeviceManager?.settingCct?.readCharacteristics(object : BleReadCallback() {
            override fun onReadSuccess(data: ByteArray) {
                LogUtil.d("DeviceDetailActivity", "settingCct onReadSuccess: $key")
            }

            override fun onReadFailure(exception: BleException) {
                LogUtil.w("DeviceDetailActivity", "settingCct onReadFailure: $exception")
            }
        })
        viewModel.checkC4702OtaVersion(this, momaDevice) {
            // Guards against showing the update loader twice if the callback fires more than once.
            if (!updateLoading.isShowing) {
                updateLoading.show()
            }
        }
    }

    private val bleReadCallback = object : BleReadCallback() {
        override fun onReadSuccess(data: ByteArray) {
            LogUtil.d("DeviceDetailActivity", "onReadSuccess: $key")
            // Only the first byte is used, masked to 0..255 so a negative Kotlin byte such as -1
            // becomes 255. An empty array throws here.
            if (key == "7002") {
                val value = (data[0].toInt() and 0b11111111)
                val rotation = ApRotation.getRotation(value and 0b11111111)
                LogUtil.d("DeviceDetailActivity", "onReadSuccess: 关于8002的反馈，AP显示正在工作，$value")
                // When 7002 reports APNotWork, the same callback reads 8002 and that answer
                // becomes nowRotation. Any other 7002 value is stored directly.
                if (rotation == ApRotation.APNotWork) {
                    BleClientManager.selectBleDeviceManager?.deviceDetailCct?.readCharacteristic(
                        "8002", this, false
                    )
                } else {
                    nowRotation = rotation
                }
            } else if (key == "8002") {
                LogUtil.d("DeviceDetailActivity", "onReadSuccess: 关于8002的反馈，AP显示没有工作")
                val value = data[0].toInt() and 0b11111111
                // The 8002 result is stored as is, even APNotWork, which ends the fallback chain.
                nowRotation = ApRotation.getRotation(value and 0b11111111)
            }
        }

        override fun onReadFailure(exception: BleException) {
            LogUtil.w("DeviceDetailActivity", "onReadFailure: $exception")
        }
    }

    /**
     * 去连接 wifi并且延时进过几个状态回调  真正的注册在状态回调中 wifimanager并没有返回状态值进行判断
     */
    internal fun startApProcess(defaultUserKeyValue: String, characteristicInfo: BleCharacteristicInfo) {
        LogUtil.d("DeviceDetailActivity", "info value: $defaultUserKeyValue")
        if (defaultUserKeyValue.isEmpty()) {
            LogUtil.d("DeviceDetailActivity", "RTSP收到的json为空")
        } else {
            val data = GsonUtils.fromJson(
                characteristicInfo.value, ApInfoModel::class.java
            )

            // Both ssid and psk must be non-empty to connect. An empty rtsp is still accepted.
            if (data.ssid.isEmpty() || data.psk.isEmpty()) {
                LogUtil.d("DeviceDetailActivity", "RTSP收到的json键值对为空")
            } else {
                ApConnectManager.wifiInfo = ApInfo(data.ssid, data.psk, data.rtsp)
                CoroutineScope(Dispatchers.Main).launch {
                    val dontRemind =
                        ApConnectStateManager.getDontRemind(this@DeviceDetailActivity)
                    val snList = ApConnectStateManager.getSnList(this@DeviceDetailActivity)
                    // notFirst is lateinit and must be assigned before this coroutine runs, or
                    // this line throws.
                    notFirst.set(ApConnectStateManager.getNotFirst(this@DeviceDetailActivity))
                    // Keeps the screen on while the access point connection is attempted. This is
                    // set before the remind check, so every path sets it.
                    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    LogUtil.d("DeviceDetailActivity", "dontRemind: $dontRemind, snList: $snList")
                    LogUtil.d(
                        "DeviceDetailActivity",
                        "now sn: ${momaDevice?.deviceInfo?.deviceSn}"
                    )
                    // Connects directly only when the user chose not to be reminded and this
                    // device's serial is already in the saved list. A null serial matches only if
                    // the list holds null.
                    if (dontRemind && (snList.contains(momaDevice?.deviceInfo?.deviceSn))) {
                        LogUtil.d(
                            "DeviceDetailActivity",
                            "已经连接过该设备，不再提醒，直接连接，sn为 ${momaDevice?.deviceInfo?.deviceSn}"
                        )
                        // A null nowRotation, meaning no rotation was read, does not block the
                        // connection. Only an explicit APNotWork shows the hint.
                        if (nowRotation == ApRotation.APNotWork) {
                            showCantApDialog(R.string.cant_ap_hint)
                        } else {
                            val isOpenWifi =
                                ApConnectManager.isWifiOpen(this@DeviceDetailActivity)
                            LogUtil.d(
                                "DeviceDetailActivity",
                                "showConnectLongToast: isOpenWifi: $isOpenWifi"
                            )
                            // With Wi-Fi off, nothing connects here. The connection step is left
                            // to the prompt's action.
                            if (!isOpenWifi) {
                                showOpenWifi { startOpenWifi() }
                            } else {
                                removeToastArea()
                                showLoadingLoading()
                                connectWifi()
                            }

                        }
                    } else {
                        LogUtil.d(
                            "DeviceDetailActivity",
                            "不再提醒为false，或者当前设备没连接过，sn为 ${momaDevice?.deviceInfo?.deviceSn}"
                        )
                        lifecycleScope.launch {
                        }
                    }
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent?) {
        // Taken together, this condition means key == 6. For that key, `any` must be a ScenesInfo
        // or the cast throws.
        if (messageEvent?.key != 3 && messageEvent?.key == 6) {
            scenesLayoutHelper.selectScenes(messageEvent.any as ScenesInfo)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MomaEvent) {
        // For event 2003, data must be a Boolean, which is passed on to the control screen.
        if (event.eventId == 2003) {
            DeviceControlActivity.goToControl(this, event.data as Boolean)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CameraParamEvent) {
        cpvLayoutHelper.onCameraParamEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(deviceConfig: CameraParamData) {
        ParamHolder.onReceiveParamData(deviceConfig)
    }


}
