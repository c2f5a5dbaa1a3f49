/*
 * Runs a Wi-Fi setup screen for a BLE device through NetConfigViewModel. It scans for networks and
 * shows the connected or connecting one in a header, putting the others into a saved list and a
 * connectable list. It also starts connections from those lists. The call order is set by the base
 * class: initView wires the title bar and lists, initObserver registers for device data, and
 * initData draws the list and starts a scan. Scans and connects each run as a lifecycleScope
 * coroutine with a timeout. The visibility of ivLoading serves as the only "scanning" flag, and
 * the observer is unregistered in onDestroy.
 */
package com.syralix.controller.bledevice.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.syralix.common.base.BaseActivity
import com.syralix.common.extension.setGone
import com.syralix.common.extension.setVisible
import com.syralix.common.extension.setVisibleOrGone
import com.syralix.common.extension.setVisibleOrInvisible
import com.syralix.controller.bledevice.databinding.ActivityNetConfigBinding
import com.syralix.controller.bledevice.ui.adapter.WifiListAdapter
import com.syralix.controller.bledevice.ui.helper.NetConfigActivityHelper
import com.syralix.controller.bledevice.viewmodel.NetConfigViewModel
import com.syralix.hdp.data.db.DeviceDataEvent
import com.syralix.hdp.data.db.DeviceDataObserver
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.scwang.smart.drawable.ProgressDrawable
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Route(path = "/BleDeviceController/NetConfigActivity")
class NetConfigActivity : BaseActivity<ActivityNetConfigBinding>(ActivityNetConfigBinding::inflate),
    DeviceDataObserver {
    companion object {
        /**
         * Timeouts in milliseconds: 10 s for a scan, 30 s for a connect attempt.
         */
        private const val NET_SCAN_TIMEOUT = 10000L
        private const val NET_CONNECT_TIMEOUT = 30000L
    }

    /**
     * Holds at most one scan job; a new scan cancels the old job first.
     */
    private var netScanJob: Job? = null
    private var netConnectJob: Job? = null
    /**
     * Spinner for ivLoading, created on first use by showNetScanningUi and released in onDestroy.
     */
    private var progressDrawable: ProgressDrawable? = null
    /**
     * Started once in initView; it only shows while ivWifiIsConnecting is visible.
     */
    private var connectingDrawable: ProgressDrawable? = null
    private val mHelper = NetConfigActivityHelper
    private val vm: NetConfigViewModel by viewModels()
    private val savedWifiListAdapter: WifiListAdapter = WifiListAdapter()
    private val connectableWifiListAdapter: WifiListAdapter = WifiListAdapter()
    /**
     * Kept so onDestroy can unregister the same instance that was registered.
     */
    private var deviceDataObserver: DeviceDataObserver? = null

    override fun initView() {
        Log.d(TAG, "initView: ${this}")
        binding.apply {
            titleBar.setOnTitleBarListener(object : OnTitleBarListener {
                override fun onLeftClick(titleBar: TitleBar?) {
                    Log.d(TAG, "TitleBar: onLeftClick")
                    finish()
                }

                override fun onRightClick(titleBar: TitleBar?) {
                    Log.d(TAG, "TitleBar: onRightClick")
                    // Rescans on demand; executeNetScanJob ignores this while a scan is showing or
                    // a connect is pending.
                    executeNetScanJob(true)
                }
            })

            // Both lists send clicks to onWifiListItemClick, which picks the connect path from the
            // item's state.
            mHelper.apply {
                decorateWifiListView(
                    this@NetConfigActivity,
                    rvNetSaved,
                    savedWifiListAdapter
                ) { wifi -> this@NetConfigActivity.onWifiListItemClick(wifi) }
                decorateWifiListView(
                    this@NetConfigActivity,
                    rvNetConnectable,
                    connectableWifiListAdapter
                ) { wifi -> this@NetConfigActivity.onWifiListItemClick(wifi) }
            }

            val progressDrawable = ProgressDrawable()
            ivWifiIsConnecting.setImageDrawable(progressDrawable)
            progressDrawable.start()
            connectingDrawable = progressDrawable
        }
    }

    override fun initObserver() {
        Log.d(TAG, "initObserver: ${this}")
        // A wrapper that forwards to this activity's handler is what gets registered with the view
        // model.
        val observer = object : DeviceDataObserver {
            override fun onDeviceDataChanged(event: DeviceDataEvent) {
                this@NetConfigActivity.onDeviceDataChanged(event)
            }
        }
        vm.registerDeviceDataObserver(observer)
        deviceDataObserver = observer
    }

    override fun initData() {
        Log.d(TAG, "initData: ${this}")
        // refreshWifiList also hides the scan spinner, so the first scan below starts from a
        // hidden spinner.
        refreshWifiList()
        executeNetScanJob(true)
    }

    private fun executeNetScanJob(execute: Boolean) {
        Log.d(TAG, "executeNetScanJob: $execute")
        if (execute) {
            // Scanning is read from spinner visibility, so a second scan cannot start while the
            // spinner shows.
            if (isNetScanning() || vm.executeNetConnect) {
                return
            }
            netScanJob?.cancel()
            // Sends the scan request and then waits. If the spinner is still visible after
            // NET_SCAN_TIMEOUT, no list arrived, so the spinner is hidden here.
            netScanJob = lifecycleScope.launch {
                vm.netScan()
                delay(NET_SCAN_TIMEOUT)
                if (isNetScanning()) {
                    showNetScanningUi(false)
                }
            }
            showNetScanningUi(true)
        } else {
            netScanJob?.cancel()
            showNetScanningUi(false)
        }
    }


    /**
     * Only scanned lists and connect results are handled; other events are ignored.
     */
    override fun onDeviceDataChanged(event: DeviceDataEvent) {
        val new = event.new
        if (new is DeviceDataEntity.Network.ScannedWifiList) {
            super.onDeviceDataChanged(event)

            // A stored connect result is reported only when a fresh scanned list arrives and the
            // connect is still pending. It passes false here, while the timeout path in netConnect
            // passes true.
            val netConnectResult = vm.netConnectResult
            if (netConnectResult != null && vm.executeNetConnect) {
                mHelper.onReceiveNetConnectResult(netConnectResult)
                vm.onReceiveNetConnectResultOrTimeout(false)
            }

            refreshWifiList()
        } else if (new is DeviceDataEntity.Network.NetConnectResult) {
            super.onDeviceDataChanged(event)
            // The result is only stored; the screen changes when the next scanned list arrives.
            vm.netConnectResult = new
        }
    }

    private fun refreshWifiList() {
        Log.d(TAG, "refreshWifiList: ")
        executeNetScanJob(false)
        doRefreshWifiList()
    }

    /**
     * With isFromCache true, the cache is always drawn, as netConnect does right after marking a
     * network.
     */
    private fun doRefreshWifiList(isFromCache: Boolean = false) {
        Log.d(TAG, "doRefreshWifiList: isFromCache = $isFromCache")
        // While a connection is in progress keep using the cache, otherwise take the device's scanned list
        val list =
            if (isFromCache) vm.scannedWifiListCache else
                vm.scannedWifiListCache.find { it.state.isConnecting() }
                    ?.let { vm.updateScannedWifiListCache(it.ssid);vm.scannedWifiListCache }
                    ?: vm.dataHandler.scannedWifiList?.list
        // A null list leaves the views as they were.
        list?.let {
            // The first connected or connecting entry fills the header; with none, the header is
            // hidden.
            it.find { wifi -> wifi.state.isConnected() || wifi.state.isConnecting() }?.let { wifi ->
                binding.apply {
                    connectWifiLayout.setVisible()
                    tvConnectedWifiName.text = wifi.ssid
                    ivConnectedWifiEncrypt.setVisibleOrGone(wifi.isEncrypt)
                    ivWifiIsConnected.setVisibleOrInvisible(wifi.state.isConnected())
                    ivWifiIsConnecting.setVisibleOrInvisible(wifi.state.isConnecting())
                }
            } ?: binding.connectWifiLayout.setGone()

            // The saved section is hidden when no saved, unconnected network exists.
            savedWifiListAdapter.updateData(list.filter { wifi -> wifi.state.isSavedNotConnected() })
            binding.layoutNetSaved.setVisibleOrGone(list.any { wifi -> wifi.state.isSavedNotConnected() })
            connectableWifiListAdapter.updateData(list.filter { wifi -> wifi.state.isNotConnectedNotSaved() })

        }
    }

    /**
     * A saved network reconnects with an empty password and isNew false. An open network connects
     * with an empty password and isNew true. An encrypted new network first asks for a password,
     * limited to the min/max pair from compatManager.
     */
    private fun onWifiListItemClick(wifi: DeviceDataEntity.Network.WifiInfo) {
        Log.d(TAG, "onWifiListItemClick: $wifi")

        if (wifi.state.isSavedNotConnected()) {
            netConnect(wifi.ssid, "", wifi.uuid, wifi.id, false)
        } else if (!wifi.isEncrypt) {
            netConnect(wifi.ssid, "", wifi.uuid, wifi.id, true)
        } else mHelper.showNetConnectInputDialog(
            context = this,
            ssid = wifi.ssid,
            pwdInputLength = vm.compatManager.run {
                getNetConfigPwdInputMinLength() to getNetConfigPwdInputMaxLength()
            }
        ) { pwd -> netConnect(wifi.ssid, pwd, wifi.uuid, wifi.id, true) }
    }

    /**
     * Marks the network in the cache and redraws from it, so the attempt shows at once. It then
     * replaces any earlier connect job.
     */
    private fun netConnect(ssid: String, pwd: String, uuid: String, id: Int, isNew: Boolean) {
        Log.d(TAG, "netConnect: ssid = $ssid, id = $id")
        vm.updateScannedWifiListCache(ssid)
        doRefreshWifiList(true)
        netConnectJob?.cancel()
        netConnectJob = lifecycleScope.launch {
            vm.netConnect(ssid, pwd, uuid, id, isNew)
            // If the connect is still pending after 30 s, the helper gets a null result, the view
            // model gets true, and the list is redrawn from device data.
            delay(NET_CONNECT_TIMEOUT)
            if (vm.executeNetConnect) {
                mHelper.onReceiveNetConnectResult(null)
                vm.onReceiveNetConnectResultOrTimeout(true)
                doRefreshWifiList()
            }
        }
    }


    /**
     * The spinner drawable is created once and reused across scans.
     */
    private fun showNetScanningUi(show: Boolean) {
        Log.d(TAG, "showLoading: $show")
        if (show) {
            if (progressDrawable == null) {
                progressDrawable = ProgressDrawable()
                binding.ivLoading.setImageDrawable(progressDrawable)
            }
            progressDrawable?.start()
            binding.ivLoading.setVisible()
        } else {
            progressDrawable?.stop()
            binding.ivLoading.setGone()
        }
    }

    /**
     * No separate flag exists; anything that hides ivLoading ends the scanning state.
     */
    private fun isNetScanning(): Boolean {
        return (binding.ivLoading.visibility == View.VISIBLE).also {
            Log.d(TAG, "isShowLoading: $it")
        }
    }

    /**
     * Stops and drops the scan spinner and unregisters the observer from initObserver before the
     * base class is destroyed.
     */
    override fun onDestroy() {
        progressDrawable?.stop()
        progressDrawable = null
        deviceDataObserver?.let { vm.unregisterDeviceDataObserver(it) }
        super.onDestroy()
    }
}
