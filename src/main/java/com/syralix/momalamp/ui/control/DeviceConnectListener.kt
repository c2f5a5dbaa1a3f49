/*
 * Reacts to the connection events of a lamp by updating the control view: it shows or hides
 * loading, switches pages and drives the root-switch retry through switchRootManager. A failed
 * connection initialises the manager once, and each later failure asks it whether to try another
 * device. A success or a disconnect clears it. After a success that followed a root switch, the
 * root flag in the database moves to the connected lamp on an IO coroutine. Network configuration
 * runs 500 ms later.
 */
package com.syralix.momalamp.ui.control

import com.syralix.hlog.loggable.LogUtil
import com.syralix.momalamp.db.MomaLampDb
import com.syralix.momalamp.hccp.IDeviceConnectListener
import com.syralix.momalamp.hccp.device.MomaLamp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DeviceConnectListener(private val view: DeviceControlView) : IDeviceConnectListener {
    override fun onStartConnect(momaDevice: MomaLamp) {
        LogUtil.d("DeviceControlView", "onStartConnect:${momaDevice.deviceInfo.deviceSn}")
        val address = momaDevice.deviceInfo.address
        val sn = momaDevice.deviceInfo.deviceSn
        LogUtil.d("DeviceControlView", "开始连接你:$momaDevice, address: $address, sn: $sn")
        // Only the first start attempt switches to the offline-but-trying page, and later attempts
        // keep the page shown.
        if (view.startConnectCount.get() == 0) {
            view.switchPage(ControlType.OfflineButTrySwitchRoot)
        }
        view.startConnectCount.incrementAndGet()
        view.showLoading()
    }

    override fun onConnectSuccess(momaDevice: MomaLamp) {
        LogUtil.d("DeviceControlView", "onConnectSuccess:${momaDevice.deviceInfo.deviceSn}")
        if (view.switchRootManager.getIsInit()) {//存在切换根灯
            // Mark the connected lamp as root in the database and all others as non-root
            CoroutineScope(Dispatchers.IO).launch {
                val sn = momaDevice.deviceInfo.deviceSn
                val momalamps =
                    MomaLampDb.getInstance(view.context).momaLampDao().queryMomaLampsSync()
                val newMomaLamps = momalamps.map {
                    it.copy(isRoot = sn == it.deviceSn)
                }
                MomaLampDb.getInstance(view.context).momaLampDao().updateMomaLamps(newMomaLamps)
            }
        }
        view.switchRootManager.clear()
        view.hideLoading()
        // configNet is posted on the view handler whether or not the IO database update has
        // finished.
        view.handler.postDelayed({
            view.configNet()
        }, 500)
    }

    override fun onDisconnected(momaDevice: MomaLamp, status: Int) {
        LogUtil.d("DeviceControlView", "onDisconnected:${momaDevice.deviceInfo.deviceSn}")
        view.switchRootManager.clear()
        view.hideLoading()
        view.onSelectLampPositionLiveData(view.selectLampPosition)
    }

    override fun onConnectFailed(momaDevice: MomaLamp, errorCode: Int, errorMsg: String) {
        LogUtil.d("DeviceControlView", "onConnectFailed:${momaDevice.deviceInfo.deviceSn}")
        // Initialising only when the manager is neither running nor finished keeps an ongoing
        // retry sequence from restarting.
        if (!view.switchRootManager.getIsInit() && !view.switchRootManager.getIsFinished()) {
            view.initSwitchRootManager(momaDevice)
        }
        if (view.switchRootManager.shouldLoopConnectDevice()) {
            view.switchRootManager.loopConnectDevice()
        } else {
            // When no device is left to try, the view goes offline and the retry state is reset.
            view.switchPage(ControlType.Offline)
            view.switchRootManager.clear()
        }
        view.hideLoading()
    }
}
