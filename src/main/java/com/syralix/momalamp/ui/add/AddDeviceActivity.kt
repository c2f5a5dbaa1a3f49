/*
 * Scans for nearby lamps over Bluetooth LE, lists them for selection and joins the chosen ones
 * into one lamp network, saving them to the local database. Scanning starts from the first
 * onResume or from queryMyDevice, which loads stored lamps, checks permissions, then feeds scan
 * results into the adapter and switches between the scan, list and no-result pages. Pressing add
 * posts the selection to the view model, which leads to startConfigNet, then addNetCheckConfig
 * building a ConfigNetAllInfo plan, then addNetFromConfig connecting to the root lamp, then
 * addNodes writing the other MACs. Results come back through notifyListener, which saves lamps and
 * calls onConfigFinished, or onConfigFailed, which rescans. The view model's configNetStatusLive
 * flag gates the notify handlers, and every database subscription goes into disposableList for
 * disposal in onDestroy.
 */
package com.syralix.momalamp.ui.add

import android.annotation.SuppressLint
import android.animation.ObjectAnimator
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ToastUtils
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.syralix.hlog.loggable.LogUtil
import com.syralix.hstat.local.StatEntity
import com.syralix.momalamp.MomaLampActivity
import com.syralix.momalamp.R
import com.syralix.momalamp.blehlep.ConfigNetAllInfo
import com.syralix.momalamp.blehlep.ConfigNetInfo
import com.syralix.momalamp.blehlep.ScanInfo
import com.syralix.momalamp.hccp.CONNECT_TYPE_BLE
import com.syralix.momalamp.hccp.scan.GetMomaLampImpl
import com.syralix.momalamp.databinding.MlActivityMomaLampBinding
import com.syralix.momalamp.db.MomaLampDb
import com.syralix.momalamp.db.MomaLampDbUtils
import com.syralix.momalamp.db.MomaLampEntity
import com.syralix.momalamp.db.MomaLampGroupEntity
import com.syralix.momalamp.debug.DebugAdapter
import com.syralix.momalamp.debug.DebugInfo
import com.syralix.momalamp.debug.DebugUtils
import com.syralix.momalamp.hccp.DeviceData
import com.syralix.momalamp.hccp.DeviceOptionManager
import com.syralix.momalamp.hccp.IDeviceConnectListener
import com.syralix.momalamp.hccp.IDeviceNotifyListener
import com.syralix.momalamp.hccp.IDeviceWriteListener
import com.syralix.momalamp.hccp.ble.BleDeviceCollection
import com.syralix.momalamp.hccp.ble.IBleReceiverCallback
import com.syralix.momalamp.hccp.cmd.ConfigNetResult
import com.syralix.momalamp.hccp.cmd.ConfigNetStatus
import com.syralix.momalamp.hccp.cmd.INotifyResult
import com.syralix.momalamp.hccp.cmd.MomaLampCmdManager
import com.syralix.momalamp.hccp.cmd.NodeErrorReportResult
import com.syralix.momalamp.hccp.cmd.NodeReportStatus
import com.syralix.momalamp.hccp.cmd.NodeStatusReportResult
import com.syralix.momalamp.hccp.device.MomaLamp
import com.syralix.momalamp.hccp.scan.DeviceScanServiceImpl
import com.syralix.momalamp.hccp.scan.IDeviceScanListener
import com.syralix.momalamp.hccp.scan.IDeviceScanService
import com.syralix.momalamp.stat.StatManager
import com.syralix.momalamp.ui.my.MyDeviceActivity
import com.syralix.momalamp.utils.LoadingDialog
import com.syralix.momalamp.utils.SpacesItemDecoration
import com.syralix.momalamp.utils.dpToPx
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * MOMA添加设备页面
 */

class AddDeviceActivity : MomaLampActivity<MlActivityMomaLampBinding>() {

    /**
     * Rows built from the scan results; their isChecked flags are the selection read by the add
     * button, the select-all state and the debug connect loop.
     */
    var adapter: AddDeviceAdapter? = null;

    /**
     * Created in initView. Its configNetAllInfoLiveData holds the current network plan, and
     * configNetStatusLive is true only between addNetFromConfig and onConfigFinished or
     * onConfigFailed.
     */
    private var viewModel: AddDeviceViewModel? = null

    /**
     * Built on the first showLoading or hideLoading call, not at construction.
     */
    private val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(this, R.string.ml_add_device_doing)
    }

    private var deviceScan: IDeviceScanService = DeviceScanServiceImpl()

    /**
     * Each database subscription is appended so onDestroy can dispose those still running; entries
     * are never removed while the activity lives.
     */
    private var disposableList: MutableList<Disposable> = mutableListOf()

    /**
     * Stored lamps handed to the adapter together with the scan results; cleared and left empty in
     * debug builds.
     */
    private var queryMomaLamps: MutableList<MomaLampEntity> = mutableListOf()
    /**
     * Read from the launch intent and passed on to MyDeviceActivity when leaving.
     */
    private var forbidMenu = false

    private var indexAll = 0

    /**
     * Header rotation animation; the header click treats isRunning as a scan still in progress and
     * ignores the tap.
     */
    private var mObjectAnimator: ObjectAnimator? = null

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Timer of the debug connect and disconnect loop; replaced each time the loop restarts.
     */
    private var checkAddNetOneKeyDisposable: Disposable? = null;

    /**
     * Debug loop phase: true means the next tick connects, false means it disconnects.
     */
    private var isOpen = true

    /**
     * Connect attempts in the current debug loop, reset to 0 when the loop starts.
     */
    private var count = 0L

    private var debugAdapter: DebugAdapter? = null

    /**
     * Lets onResume start a scan only once per initData.
     */
    private var isFirstTime = true

    /**
     * Fetched lazily by queryMyDevice or startScanCheckPermission, whichever runs first.
     */
    private var bluetoothManager: BluetoothManager? = null

    // 蓝牙开关状态的回调接口
    private val bleReceiverCallback = object : IBleReceiverCallback {
        // Bluetooth turned on: re-enables the search view and re-queries, passing true so the scan
        // is asked to restart even while running.
        override fun bleStateOn() {
            binding?.searchDevice?.enableChange(true)
            queryMyDevice(true)
        }

        // Bluetooth turned off: empties the list at once, since the adapter keeps its rows
        // otherwise.
        override fun bleStateOff() {
            adapter?.datas?.clear()
            adapter?.notifyDataSetChanged()
            binding?.searchDevice?.enableChange(false)
            queryMyDevice(false)
        }
    }

    /**
     * Listener for the root lamp connection during configuration, registered in addNetFromConfig
     * and removed only in onDestroy.
     */
    private val connectListener = object : IDeviceConnectListener {
        override fun onStartConnect(momaDevice: MomaLamp) {

        }

        // Waits one second, then reads the plan from the view model at that moment and sends the
        // other nodes to the root.
        override fun onConnectSuccess(momaDevice: MomaLamp) {
            LogUtil.INSTANCE.d(TAG, "ADDDDDD onConnectSuccess: ${momaDevice.deviceInfo.deviceSn}")
            handler.postDelayed({
                val configNetAllInfo: ConfigNetAllInfo? = viewModel?.configNetAllInfoLiveData?.value
                if (configNetAllInfo != null) {
                    addNodes(configNetAllInfo)
                }else{
                    LogUtil.INSTANCE.w(TAG, "3.onConnectSuccess->configNetAllInfo is null")
                }
            }, 1000)
        }

        // While registered, any disconnect is reported as failure code -2, which hides the dialog
        // and rescans.
        override fun onDisconnected(momaDevice: MomaLamp, status: Int) {
            LogUtil.INSTANCE.d(
                TAG,
                "ADDDDDD onDisconnected: ${momaDevice.deviceInfo.deviceSn},$status"
            )
            onConfigFailed(-2,"onDisconnected,status=$status,$momaDevice")
        }

        override fun onConnectFailed(momaDevice: MomaLamp, errorCode: Int, errorMsg: String) {
            LogUtil.INSTANCE.d(
                TAG,
                "ADDDDDD onConnectFailed: ${momaDevice.deviceInfo.deviceSn},$errorCode,$errorMsg"
            )
            onConfigFailed(-2,"onConnectFailed,$momaDevice,$errorCode,$errorMsg")
        }

    }

    /**
     * Handles device notifications during configuration: whole-network results, per-node online
     * reports, and logging of everything else.
     */
    private val notifyListener = object : IDeviceNotifyListener() {
        @SuppressLint("CheckResult")
        override fun onCharacteristicChanged(result: INotifyResult) {
            if (result is ConfigNetResult) {
                // Done saves the full plan and finishes only while configNetStatusLive is true;
                // with no plan it finishes without saving.
                if (result.status == ConfigNetStatus.Done) {
                    val configNetAllInfo: ConfigNetAllInfo? = viewModel?.configNetAllInfoLiveData?.value
                    if (viewModel?.configNetStatusLive == true){
                        if (configNetAllInfo != null) {
                            saveToDbDefaultGroup(configNetAllInfo)
                        }else{
                            onConfigFinished()
                        }
                    }
                } else if (result.status == ConfigNetStatus.ErrorMaxCount) {
                    // ErrorMaxCount gets its own toast here and then also takes the failure branch
                    // below.
                    ToastUtils.showShort(R.string.ml_add_device_max_count)
                }

                // These four statuses end configuration with code -10; every other status is only
                // logged.
                if (result.status == ConfigNetStatus.ErrorMaxCount
                    || result.status == ConfigNetStatus.ErrorTimeOut
                    || result.status == ConfigNetStatus.ErrorOther
                    || result.status == ConfigNetStatus.ErrorHasRoot
                ) {
                    onConfigFailed(-10,"onCharacteristicChanged->result=$result，配置出错")
                } else {
                    LogUtil.INSTANCE.d(TAG, "result  $result")
                }

            } else if (result is NodeStatusReportResult) {
                // An Online report is matched to plan entries by MAC content, so equal bytes in
                // different arrays still match.
                if (result.status == NodeReportStatus.Online) {
                    val configNetAllInfo: ConfigNetAllInfo? = viewModel?.configNetAllInfoLiveData?.value
                    configNetAllInfo?.configNetInfoList?.forEach {
                        if (result.deviceMac.contentEquals(it.macByteArray)) {
                            it.hasConfigNet = true
                            LogUtil.INSTANCE.i(TAG, "onCharacteristicChanged,hasConfigNet->config=$it")
                            // Each matched lamp is saved by itself with isAll false, so a failed
                            // single save neither finishes nor fails the whole configuration.
                            saveToDbDefaultGroupInner(ConfigNetAllInfo(configNetAllInfo.netId, mutableListOf(it)))
                        }
                    }
                    // Finishes once no entry is left unconfigured. Example: plan of three lamps,
                    // two already reported, so the filter yields one and the loop waits; the third
                    // report makes it empty and onConfigFinished runs, clearing
                    // configNetStatusLive so later reports cannot finish again.
                    if (configNetAllInfo != null && configNetAllInfo.configNetInfoList!=null && configNetAllInfo.configNetInfoList.isNotEmpty() && viewModel?.configNetStatusLive == true) {
                        configNetAllInfo.configNetInfoList.forEach {
                            LogUtil.INSTANCE.w(TAG, "onCharacteristicChanged,hasConfigNet->config=$it")
                        }
                        val noConfigNetList = configNetAllInfo.configNetInfoList.filter {
                            !it.hasConfigNet
                        }
                        LogUtil.INSTANCE.d(TAG, "noConfigNetList  $noConfigNetList")
                        if (noConfigNetList.isEmpty()) {
                            LogUtil.INSTANCE.w(TAG,"onCharacteristicChanged,hasConfigNet->all success,onConfigFinished")
                            onConfigFinished()
                        }
                    }
                }
            } else if (result is NodeErrorReportResult) {
                // 节点错误上报不做处理
            } else {
                LogUtil.INSTANCE.i(TAG,"onCharacteristicChanged->result=$result")
            }
        }


        override fun onNotifySuccess() {

        }

        override fun onNotifyFailure(errorCode: Int, errorMsg: String) {

        }
    }

    /**
     * Used only by the debug loop; connectDevice swaps it in for connectListener so test
     * connections do not run the configuration steps.
     */
    private val connectTestListener : IDeviceConnectListener = object : IDeviceConnectListener{
        override fun onStartConnect(momaDevice: MomaLamp) {

        }

        override fun onConnectSuccess(momaDevice: MomaLamp) {
            hideLoading()
            ToastUtils.showShort("连接成功")
            addDebugItem(DebugInfo("连接成功",Log.INFO))
        }

        override fun onDisconnected(momaDevice: MomaLamp, status: Int) {
            hideLoading()
            ToastUtils.showShort("断开连接，$status")
            addDebugItem(DebugInfo("断开连接，$status",Log.INFO))
        }

        override fun onConnectFailed(momaDevice: MomaLamp, errorCode: Int, errorMsg: String) {
            hideLoading()
            ToastUtils.showShort("连接失败，$errorCode,$errorMsg")
            addDebugItem(DebugInfo("连接失败，$errorCode,$errorMsg",Log.ERROR))
        }
    }

    /**
     * Only the first resume after initData starts a scan; later resumes rely on queryMyDevice
     * paths.
     */
    override fun onResume() {
        super.onResume()
        if (isFirstTime) {
            isFirstTime = false
            startScanCheckPermission()

        }
    }

    /**
     * Scanning stopped here is not restarted by onResume, because of the isFirstTime check.
     */
    override fun onPause() {
        super.onPause()
        // 停止扫描
        deviceScan.stopScan()
    }

    /**
     * Both queryMyDevice here and the first onResume lead to startScanCheckPermission.
     */
    override fun initData() {
        isFirstTime = true
        forbidMenu = intent.getBooleanExtra("DeviceControlActivity.PARAM_FORBID_MENU", false)
        // 初始化蓝牙
        deviceScan.init(listOf(CONNECT_TYPE_BLE))
        DeviceOptionManager.registerBleReceiver(this, bleReceiverCallback)
        queryMyDevice()
    }

    /**
     * Wires the view model observers and click handlers, builds the list, and in debug builds
     * shows the loop controls and log list.
     */
    override fun initView() {
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(AddDeviceViewModel::class.java)
        // Posting a selection to this LiveData is what starts configuration.
        viewModel?.addDeviceItemInfosLiveData?.observe(this) {
            // 开始配网
            startConfigNet(it)
        }
        // A new plan from addNetCheckConfig starts the connection to its root lamp.
        viewModel?.configNetAllInfoLiveData?.observe(this) {
            addNetFromConfig(it)
        }
        viewModel?.checkedLiveData?.observe(this) {
            // The add button is dimmed when no row is checked, and select-all shows as selected
            // when no row is unchecked, which also holds for an empty list.
            if (adapter?.datas?.filter { item -> item.isChecked }.isNullOrEmpty()) {
                binding?.mlAddBtn?.setTextColor(resources.getColor(com.syralix.hui.R.color.sub_color))
            } else {
                binding?.mlAddBtn?.setTextColor(resources.getColor(com.syralix.hui.R.color.main_color))
            }
            binding?.mlAllSelect?.isSelected = adapter?.datas?.filter { item -> !item.isChecked }?.isEmpty() == true
        }
        binding?.mlBack?.setOnClickListener {
            val showJumpAtMyDevice = intent.getBooleanExtra("DeviceControlActivity.PARAM_SHOW_JUMP_AT_MY_DEVICE", false)
            MyDeviceActivity.go(this, forbidMenu, showJumpAtMyDevice)
            finish()
        }
        // Refresh clears the selection and scans again, but only when the header animation is not
        // running.
        binding?.mlHeaderEnd?.setOnClickListener {
            LogUtil.INSTANCE.i(TAG, "mlHeaderEnd->click,${mObjectAnimator?.isRunning}")
            if (mObjectAnimator?.isRunning == true) {
                return@setOnClickListener
            }
            viewModel?.selectAllLiveData?.postValue(false)
            queryMyDevice()
        }
        binding?.mlRetry?.setOnClickListener {
            LogUtil.INSTANCE.i(TAG, "mlRetry->click")
            queryMyDevice()
        }
        // Toggles select-all based on its current state; the observer below applies it to every
        // row.
        binding?.mlAllSelectLayout?.setOnClickListener {
            if (binding?.mlAllSelect?.isSelected == true) {
                viewModel?.selectAllLiveData?.postValue(false)
            } else {
                viewModel?.selectAllLiveData?.postValue(true)
            }
        }
        viewModel?.selectAllLiveData?.observe(this) {
            adapter?.selectAll(it)
            binding?.mlAllSelect?.isSelected = it
        }
        // Posts only a non-empty checked list; otherwise asks the user to pick a lamp.
        binding?.mlAddBtn?.setOnClickListener {
            val checkList: List<AddDeviceItemInfo>? = adapter?.datas?.filter { item -> item.isChecked }
            if (!checkList.isNullOrEmpty()) {
                viewModel?.addDeviceItemInfosLiveData?.postValue(checkList)
            } else {
                LogUtil.INSTANCE.i(TAG, "mlAddBtn->checkList is empty")
                ToastUtils.showShort(R.string.ml_s_select_lamp)
            }
        }
        adapter = AddDeviceAdapter(viewModel)
        binding?.mlList?.adapter = adapter
        // 分割线
        val headAndTail =
            resources?.getDimension(com.syralix.hui.R.dimen.common_margin_lr)?.toInt() ?: 0
        // Items get the common left and right margin from resources and 8 dp above and below.
        val otherMargin = dpToPx(this, 8).toInt()
        binding?.mlList?.addItemDecoration(
            SpacesItemDecoration(
                headAndTail,
                otherMargin,
                headAndTail,
                otherMargin
            )
        )
        if (DebugUtils.debug) {
            // 停止循环连接测试
            binding?.mlRandomStop?.visibility = View.VISIBLE
            binding?.mlRandomStop?.setOnClickListener {
                // Stops the debug loop if it is running; a second tap does nothing.
                if (checkAddNetOneKeyDisposable?.isDisposed == false) {
                    checkAddNetOneKeyDisposable?.dispose()
                }
            }
            // 每5秒循环连接、断开选中的第一台设备
            binding?.mlRandomAddNetTiming?.visibility = View.VISIBLE
            binding?.mlRandomAddNetTiming?.setOnClickListener {
                checkAddNetOneKey()
            }
            if (debugAdapter == null) {
                debugAdapter = DebugAdapter()
            }
            binding?.mlDebugList?.visibility = View.VISIBLE
            binding?.mlDebugList?.adapter = debugAdapter
        }
    }

    // 开始配网
    private fun startConfigNet(itemList: List<AddDeviceItemInfo>) {
        // 查询MOMA灯的数量后开始配网
        val disposable = MomaLampDb.getInstance(this).momaLampDao().getMomaLampCount()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Configuration continues only after the lamp count query succeeds; a database
                // error reports code -11 instead.
                addNetCheckConfig(itemList)
            }, {
                onConfigFailed(-11,"getMomaLampCount->error: $it")
                LogUtil.INSTANCE.w(TAG, "getMomaLampCount->error: $it")
            })
        disposableList.add(disposable)
    }

    /**
     * Builds the network plan from the selected items and posts it to the view model. Reuses the
     * netId of the first stored root lamp unless clearRootRetry is true or there is none, in which
     * case getRandomNetId picks one.
     */
    fun addNetCheckConfig(itemList: List<AddDeviceItemInfo>, clearRootRetry: Boolean = false) {
        LogUtil.INSTANCE.w(TAG, "1.addNetCheckConfig: size=${itemList.size}")
        LogUtil.INSTANCE.d(TAG, "clearRootRetry  $clearRootRetry")
        LogUtil.INSTANCE.d(TAG, "itemList  $itemList")
        if (itemList.isNotEmpty()) {
            showLoading()

            // 分配netId
            val momaLampDisposable = MomaLampDb.getInstance(this).momaLampDao().queryMomaLampByRoot()
                .map { rootLamps ->
                    // 已有根节点时沿用其网络号，否则随机分配
                    val netId = if (!clearRootRetry && rootLamps.isNotEmpty()) rootLamps[0].netId else getRandomNetId()
                    // The first selected item becomes the root. Example: items [A, B, C] give A
                    // cfgIsRoot true and B, C false; a lamp without scan info gets a zero-filled
                    // array of SCAN_INFO_COUNT bytes.
                    val configNetInfoList = itemList.mapIndexed { index, item ->
                        ConfigNetInfo(item.momaLamp, ScanInfo(GetMomaLampImpl.getScanInfo(item.momaLamp.deviceInfo.extraData()) ?: ByteArray(GetMomaLampImpl.SCAN_INFO_COUNT)))
                            .apply { cfgIsRoot = index == 0; macByteArray = item.momaLamp.macByteArray }
                    }.toMutableList()
                    // netId is narrowed to a byte; getIntId widens it back. Example: 200 becomes
                    // byte -56, and -56 and 255 gives 200 again.
                    ConfigNetAllInfo(netId.toByte(), configNetInfoList)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ configNetInfo ->
                    if (configNetInfo.dismiss) {
                        return@subscribe
                    }
                    // 通知host开始配网
                    viewModel?.configNetAllInfoLiveData?.postValue(configNetInfo)
                }, {
                    LogUtil.INSTANCE.e(TAG, "1.addNetCheckConfig->onFailed: $it")
                    // A database or mapping error ends configuration with code -1.
                    onConfigFailed(-1,"1.addNetCheckConfig,${it}.message")
                })
            disposableList.add(momaLampDisposable)
        } else {
            LogUtil.INSTANCE.w(TAG, "addNetCheckConfig->itemList is empty")
            ToastUtils.showShort(R.string.ml_s_select_lamp)
        }
    }

    /**
     * Shows the scan page first, drops to no-result if Bluetooth is off, otherwise loads stored
     * lamps and scans whether or not that load succeeds.
     */
    private fun queryMyDevice(reStartEvenRunning: Boolean = false) {
        switchPage(AddShowType.Scan)
        if (bluetoothManager == null) {
            bluetoothManager = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        }
        if (bluetoothManager?.adapter?.isEnabled != true) {
            LogUtil.INSTANCE.w(TAG, "queryMyDevice->bluetooth is not enable")
            binding?.searchDevice?.enableChange(false)
            switchPage(AddShowType.NoResult)
            return
        }
        val disposable = MomaLampDb.getInstance(this).momaLampDao().queryMomaLamps()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                LogUtil.INSTANCE.i(TAG, "queryMyDevice->onSuccess: $it")
                // The list is cleared before refilling so repeated queries do not duplicate stored
                // lamps.
                queryMomaLamps.clear()
                if (!DebugUtils.debug) {
                    queryMomaLamps.addAll(it)
                }
                startScanCheckPermission(reStartEvenRunning)
            }, {
                LogUtil.INSTANCE.e(TAG, "queryMyDevice->onFailed: $it")
                startScanCheckPermission(reStartEvenRunning)
            })
        disposableList.add(disposable)
    }

    /**
     * Does nothing when Bluetooth is off; without permissions it disables the search view and asks
     * for location and Bluetooth scan and connect, scanning only if all are granted.
     */
    private fun startScanCheckPermission(reStartEvenRunning: Boolean = false) {
        if (bluetoothManager == null) {
            bluetoothManager = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        }
        if (bluetoothManager?.adapter?.isEnabled != true) {
            LogUtil.INSTANCE.w(TAG, "startScanCheckPermission->bluetooth is not enable")
            return
        }
        if (!hasPermission()) {
            binding?.searchDevice?.enableChange(false)
            XXPermissions.with(this)
                .permission(
                    *arrayOf(
                        Permission.ACCESS_FINE_LOCATION,
                        Permission.ACCESS_COARSE_LOCATION,
                        Permission.BLUETOOTH_SCAN,
                        Permission.BLUETOOTH_CONNECT
                    )
                )
                .request { permissions, allGranted ->
                    LogUtil.INSTANCE.i(
                        TAG,
                        "startScanCheckPermission->success,${permissions.toString()},allGranted=$allGranted"
                    )
                    if (allGranted) {
                        startScan(reStartEvenRunning)
                    } else {
                        ToastUtils.showShort(R.string.ml_no_bluetooth_permission)
                    }
                }
        } else {
            startScan(reStartEvenRunning)
        }
    }

    /**
     * Location permissions are always required, Bluetooth scan and connect only from Android 12
     * (API S) on. Each granted one is removed, so an empty list means all are granted; an
     * exception while checking counts as granted.
     */
    private fun hasPermission(): Boolean {
        val permissionList = mutableListOf(
            Permission.ACCESS_FINE_LOCATION,
            Permission.ACCESS_COARSE_LOCATION
        )
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            permissionList.add(Permission.BLUETOOTH_SCAN)
            permissionList.add(Permission.BLUETOOTH_CONNECT)
        }
        try {
            val iterator = permissionList.iterator()
            while (iterator.hasNext()) {
                val permission = iterator.next()
                if (XXPermissions.isGranted(this, permission)) {
                    iterator.remove()
                }
            }
        } catch (e: Exception) {
            LogUtil.INSTANCE.w(TAG, "hasPermission->error:${e.message}")
            return true
        }
        return permissionList.isEmpty()
    }

    /**
     * Results go through updateList each time, and scan progress is shown with the header rotation
     * and the search view.
     */
    private fun startScan(reStartEvenRunning: Boolean = false) {
        binding?.searchDevice?.enableChange(true)
        deviceScan.startScan(object : IDeviceScanListener {
            override fun onScanStarted(success: Boolean) {
                LogUtil.INSTANCE.i(TAG, "onScanStarted:$success")
                switchPage(AddShowType.Scan)
                binding?.searchDevice?.onSearchStart()
                showSmallScan()
            }

            override fun onScanning(bleDevice: MomaLamp?) {
                LogUtil.INSTANCE.i(TAG, "onScanning:$bleDevice")
                updateList()
                // Switches to the list as soon as the adapter has a row, without waiting for the
                // scan to end.
                if (adapter?.itemCount ?: 0 > 0) {
                    switchPage(AddShowType.ShowList)
                }
            }

            override fun onScanFinished(scanResultList: List<MomaLamp>) {
                LogUtil.INSTANCE.w(TAG, "onScanFinished:$scanResultList")
                updateList()
                onScanEnd()
            }
        }, reStartEvenRunning)
    }

    /**
     * Rebuilds the adapter rows from the shared scan collection and the stored lamps, then redraws
     * the whole list.
     */
    private fun updateList() {
        adapter?.setDatasByMomaDevice(BleDeviceCollection.scanDeviceList, queryMomaLamps)
        adapter?.notifyDataSetChanged()
    }

    /**
     * After a scan, the list is shown only when Bluetooth is still on and at least one row exists;
     * otherwise the no-result page.
     */
    private fun onScanEnd() {
        hideSmallScan()
        if (bluetoothManager?.adapter?.isEnabled != true) {
            switchPage(AddShowType.NoResult)
        } else if (adapter?.itemCount ?: 0 > 0) {
            switchPage(AddShowType.ShowList)
        } else {
            switchPage(AddShowType.NoResult)
        }
        binding?.searchDevice?.onStop()
    }

    override fun onStart() {
        super.onStart()
        binding?.searchDevice?.onStart()
    }

    override fun onStop() {
        super.onStop()
        binding?.searchDevice?.onStop()
    }

    private fun showSmallScan() {
        if (mObjectAnimator == null) {
            // Created once: a one-second turn that slows at the end and repeats until
            // hideSmallScan cancels it.
            mObjectAnimator = ObjectAnimator.ofFloat(binding?.mlHeaderEnd, "rotation", 0f, 360f)
            mObjectAnimator?.duration = 1000
            mObjectAnimator?.interpolator = DecelerateInterpolator()
            mObjectAnimator?.repeatCount = ObjectAnimator.INFINITE
        }
        mObjectAnimator?.start()
    }

    private fun hideSmallScan() {
        mObjectAnimator?.cancel()
    }

    /**
     * Each page sets visibility of every view it shows or hides, so one call fully replaces the
     * previous page.
     */
    private fun switchPage(showType: AddShowType) {
        when (showType) {
            AddShowType.Scan -> {
                binding?.mlList?.visibility = View.GONE
                binding?.mlHeaderEnd?.visibility = View.GONE
                binding?.mlAddLampTitle?.visibility = View.GONE
                binding?.mlAllSelectLayout?.visibility = View.GONE
                binding?.mlAddBtn?.visibility = View.GONE
                binding?.mlNoResultText?.visibility = View.GONE
                binding?.mlRetry?.visibility = View.GONE
                binding?.searchDevice?.visibility = View.VISIBLE
            }
            AddShowType.ShowList -> {
                binding?.mlList?.visibility = View.VISIBLE
                binding?.mlHeaderEnd?.visibility = View.VISIBLE
                binding?.mlAddLampTitle?.visibility = View.VISIBLE
                binding?.mlAllSelectLayout?.visibility = View.VISIBLE
                binding?.mlAddBtn?.visibility = View.VISIBLE
                binding?.mlNoResultText?.visibility = View.GONE
                binding?.mlRetry?.visibility = View.GONE
                binding?.searchDevice?.visibility = View.GONE
            }
            AddShowType.NoResult -> {
                binding?.mlList?.visibility = View.GONE
                binding?.mlHeaderEnd?.visibility = View.GONE
                binding?.mlAddLampTitle?.visibility = View.GONE
                binding?.mlAllSelectLayout?.visibility = View.GONE
                binding?.mlAddBtn?.visibility = View.GONE
                binding?.searchDevice?.visibility = View.VISIBLE
                // The no-result page keeps the search view visible but stops its animation.
                binding?.searchDevice?.onStop()
                binding?.mlNoResultText?.visibility = View.VISIBLE
                binding?.mlRetry?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Posted to the UI thread so callbacks on other threads can call it; any exception from show
     * is logged and ignored.
     */
    private fun showLoading() {
        runOnUiThread {
            try {
                loadingDialog.show()
            } catch (e: Exception) {
                LogUtil.INSTANCE.w(TAG, "showLoading->error:${e.message}")
            }
        }
    }

    private fun hideLoading() {
        runOnUiThread {
            loadingDialog.dismiss()
        }
    }

    /**
     * Empties the shared scan collection so a later instance starts with no stale devices, then
     * disposes remaining work before unregistering listeners.
     */
    override fun onDestroy() {
        BleDeviceCollection.clearScanDeviceList()

        if (!disposableList.isNullOrEmpty()) {
            disposableList.forEach {
                if (it.isDisposed == false) {
                    it.dispose()
                }
            }
        }
        binding?.searchDevice?.onDestroy()

        if (checkAddNetOneKeyDisposable?.isDisposed == false) {
            checkAddNetOneKeyDisposable?.dispose()
        }

        hideSmallScan()

        DeviceOptionManager.removeNotifyListener(notifyListener)
        DeviceOptionManager.removeConnectListener(connectListener)
        DeviceOptionManager.unRegisterBleReceiver(this, bleReceiverCallback)
        super.onDestroy()
    }

    /**
     * Marks configuration as running and connects to the plan's root. A root always exists, since
     * addNetCheckConfig only builds plans from a non-empty list and flags index 0.
     */
    private fun addNetFromConfig(configNetAllInfo: ConfigNetAllInfo) {
        viewModel?.configNetStatusLive = true
        LogUtil.INSTANCE.i(TAG, "2.addNetFromConfig: ${configNetAllInfo.netId.toInt()}, ${configNetAllInfo.configNetInfoList.size}")
        // 取出根节点设备进行连接
        val rootConfigList: List<ConfigNetInfo> = configNetAllInfo.configNetInfoList.filter {
            it.cfgIsRoot
        }
        val rootConfig = rootConfigList[0]
        binding?.searchDevice?.postDelayed({
            // If the root lamp is already connected, nodes are added at once; otherwise connect()
            // is called and connectListener.onConnectSuccess adds them one second after success.
            // Both paths wait one second first.
            if (DeviceOptionManager.isSameDevice(rootConfig.momaLamp) && DeviceOptionManager.isConnect()) {
                DeviceOptionManager.init(rootConfig.momaLamp, CONNECT_TYPE_BLE)
                DeviceOptionManager.addConnectListener(connectListener)
                DeviceOptionManager.addNotifyListener(notifyListener)
                addNodes(configNetAllInfo)
            } else {
                DeviceOptionManager.init(
                    rootConfig.momaLamp,
                    CONNECT_TYPE_BLE
                )
                DeviceOptionManager.addConnectListener(connectListener)
                DeviceOptionManager.addNotifyListener(notifyListener)
                DeviceOptionManager.connect()
            }
        }, 1000)
    }

    /**
     * Sends every plan lamp except the connected device to it by MAC. With a single lamp the list
     * is empty and the plan is saved straight away.
     */
    private fun addNodes(configNetAllInfo: ConfigNetAllInfo) {
        LogUtil.INSTANCE.w(TAG, "3.addNodes: ${configNetAllInfo.netId.toInt()}")
        // 收集除当前连接设备之外的节点MAC
        val macList = mutableListOf<ByteArray>()
        configNetAllInfo.configNetInfoList.forEach {
            if (!DeviceOptionManager.isSameDevice(it.momaLamp)) {
                it.macByteArray?.let { macByte ->
                    macList.add(macByte)
                }
            }
        }
        if (macList.isEmpty()) {
            saveToDbDefaultGroup(configNetAllInfo)
        } else {
            // Write success is only logged; completion arrives later through notifyListener, while
            // a write failure ends configuration with the write's own error code.
            DeviceOptionManager.write(MomaLampCmdManager.addNodes(configNetAllInfo.netId, macList), object : IDeviceWriteListener {
                override fun onSuccess(data: DeviceData) {
                    LogUtil.INSTANCE.i(TAG, "3.addNodes->onSuccess: $data")
                }

                override fun onFailed(errorCode: Int, errorMsg: String) {
                    LogUtil.INSTANCE.e(TAG, "3.addNodes->onFailed: $errorCode $errorMsg")
                    onConfigFailed(errorCode,errorMsg)
                }
            })
        }
    }

    /**
     * Saves the whole plan with isAll true, so success finishes and failure reports -4.
     */
    private fun saveToDbDefaultGroup(configNetAllInfo: ConfigNetAllInfo) {
        LogUtil.INSTANCE.w(TAG, "4.saveToDbDefaultGroup: ${configNetAllInfo.netId.toInt()}")
        saveToDbDefaultGroupInner(configNetAllInfo, true)
    }

    /**
     * On the io thread: loads the default group, inserting it first if missing, then inserts each
     * plan lamp whose address is not already stored, using the unsigned netId and the root flag.
     * Only isAll saves finish or fail configuration; single saves just log.
     */
    private fun saveToDbDefaultGroupInner(configNetAllInfo: ConfigNetAllInfo, isAll: Boolean = false) {
        val logTag = "saveToDbDefaultGroup," + if (isAll) "全部" else "单个"
        LogUtil.INSTANCE.w(TAG, "4.$logTag : ${configNetAllInfo.netId.toInt()}")
        val saveDisposable =
            MomaLampDb.getInstance(this).momaLampDao().queryGroupById(MomaLampDbUtils.DEFAULT_GROUP_ID).subscribeOn(
                Schedulers.io()
            )
                .map {
                    if (it.isNotEmpty()) {
                        return@map it[0]
                    } else {
                        val momaLampGroupEntity = MomaLampGroupEntity(
                            MomaLampDbUtils.DEFAULT_GROUP_ID,
                            "Default grouping"
                        )
                        MomaLampDb.getInstance(this).momaLampDao().insertGroup(momaLampGroupEntity)
                        LogUtil.INSTANCE.i(TAG, "4.$logTag:insertGroup doOnSuccess->insertGroup->groupId:")
                        return@map momaLampGroupEntity
                    }
                }
                .map {
                    // 存到数据库
                    val momaItemList = MomaLampDb.getInstance(this).momaLampDao().queryMomaLampsSync()
                    val entityList = mutableListOf<MomaLampEntity>()
                    configNetAllInfo.configNetInfoList.forEach { configNetInfo ->
                        if (!findMomaLampsByLocal(momaItemList, configNetInfo.momaLamp)) {
                            entityList.add(
                                MomaLampDbUtils.momaDeviceToEntity(
                                    configNetInfo.momaLamp,
                                    getIntId(configNetAllInfo.netId),
                                    it.groupId,
                                    isRoot = configNetInfo.cfgIsRoot
                                )
                            )
                        }
                        LogUtil.INSTANCE.i(TAG, "4.$logTag:insertMomaLamps momaLamp=${configNetInfo.momaLamp}")
                    }
                    if (entityList.isNotEmpty()) {
                        MomaLampDb.getInstance(this).momaLampDao().insertMomaLamps(entityList)
                    }
                    LogUtil.INSTANCE.i(TAG, "4.$logTag:insertMomaLamps doOnSuccess,${entityList.size}")
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    LogUtil.INSTANCE.i(TAG, "4.$logTag:onSuccess")
                    if (isAll) {
                        onConfigFinished()
                    }
                }, {
                    LogUtil.INSTANCE.e(TAG, "4.$logTag:onFailed: $it")
                    if (isAll) {
                        onConfigFailed(-4,"4.$logTag:onFailed,$it")
                    }
                })
        disposableList.add(saveDisposable)
    }

    /**
     * A lamp counts as stored when any entity's deviceSn equals its address; returns at the first
     * match.
     */
    private fun findMomaLampsByLocal(momaItemList: List<MomaLampEntity>, momaLamp: MomaLamp): Boolean {
        momaItemList.forEach {
            if (it.deviceSn == momaLamp.deviceInfo.address) {
                return true
            }
        }
        return false
    }

    private fun checkConfigNet(configNetAllInfo: ConfigNetAllInfo) {
        LogUtil.INSTANCE.w(TAG, "5.checkConfigNet->配置完成，检查网络!!")
        onConfigFinished()
    }

    /**
     * Clears configNetStatusLive at once so further notifications cannot finish again, then after
     * 500 ms hides the dialog and moves to MyDeviceActivity.
     */
    fun onConfigFinished() {
        viewModel?.configNetStatusLive = false
        LogUtil.INSTANCE.w(TAG, "onConfigFinished->配置完成!!!!!!")
        handler.postDelayed({
            hideLoading()
            val showJumpAtMyDevice = intent.getBooleanExtra("DeviceControlActivity.PARAM_SHOW_JUMP_AT_MY_DEVICE", false)
            MyDeviceActivity.go(this, forbidMenu, showJumpAtMyDevice)
            finish()
        }, 500)
    }

    /**
     * Any failure clears the configuring flag, hides the dialog, shows a toast and starts a fresh
     * query and scan.
     */
    fun onConfigFailed(errorCode: Int, errorMsg: String) {
        viewModel?.configNetStatusLive = false
        hideLoading()
        LogUtil.INSTANCE.e(TAG, "onConfigFailed: $errorCode $errorMsg")
        ToastUtils.showShort(R.string.ml_s_device_add_failed)
        deviceScan.stopScan()
        queryMyDevice()
    }


    /**
     * Math.random is in [0, 1), so the result runs from 1 to maxNetIdCount() - 1. Example: with
     * 10, r = 0.99 gives 8.91, truncated to 8, plus 1 is 9.
     */
    fun getRandomNetId(): Int {
        return ((MomaLampCmdManager.maxNetIdCount() - 1) * Math.random()).toInt() + 1
    }

    /**
     * Debug loop: ticks at once and then every 5 seconds, alternating connect to the first checked
     * lamp with rescan, disconnect statistic and disconnect; a restart disposes the previous loop.
     */
    private fun checkAddNetOneKey() {
        LogUtil.INSTANCE.w(TAG, "checkAddNetOneKey start")
        if (checkAddNetOneKeyDisposable?.isDisposed == false) {
            checkAddNetOneKeyDisposable?.dispose()
        }
        count = 0
        val observable = Observable.interval(0, 5, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        checkAddNetOneKeyDisposable = observable.subscribe {
            val checkList: List<AddDeviceItemInfo>? = adapter?.datas?.filter { item -> item.isChecked }
            if (!checkList.isNullOrEmpty()) {
                if (isOpen) {
                    showLoading()
                    connectDevice(checkList)
                } else {
                    startScanCheckPermission()
                    StatManager.onEvent(
                        StatEntity(
                            eventId = StatManager.EVENT_ID_DISCONNECT_FROM_USER,
                            str1 = DeviceOptionManager.getDevice()?.deviceInfo?.address ?: "",
                            str2 = DeviceOptionManager.getDevice()?.deviceInfo?.name ?: ""
                        )
                    )
                    DeviceOptionManager.disconnect()
                }
                // The phase flips only when a lamp is checked; with none, it stays and only a
                // toast is shown.
                isOpen = !isOpen
            } else {
                ToastUtils.showShort("请选择设备")
            }
        }
    }

    /**
     * Connects to the first checked lamp only, counting attempts, with connectTestListener in
     * place of connectListener.
     */
    private fun connectDevice(checkList: List<AddDeviceItemInfo>) {
        if (checkList.isEmpty()) {
            ToastUtils.showShort("请选择设备")
            return
        }
        val momaLamp: MomaLamp = checkList[0].momaLamp
        LogUtil.INSTANCE.w(TAG, "测试开始：${momaLamp.deviceInfo.address},${count}次")
        count++
        addDebugItem(DebugInfo("测试开始：${momaLamp.deviceInfo.address}，${count}次", Log.WARN))
        DeviceOptionManager.init(momaLamp, CONNECT_TYPE_BLE)
        DeviceOptionManager.removeConnectListener(connectListener)
        DeviceOptionManager.addConnectListener(connectTestListener)
        DeviceOptionManager.addNotifyListener(notifyListener)
        DeviceOptionManager.connect()
    }

    /**
     * Posted to the main thread so it can be called from any callback; refreshes the last row,
     * index itemCount - 1.
     */
    private fun addDebugItem(item: DebugInfo) {
        handler.post {
            debugAdapter?.addData(item)
            debugAdapter?.notifyItemChanged((debugAdapter?.itemCount ?: 1) - 1)
        }
    }

    /**
     * Reads the byte as unsigned, giving 0 to 255.
     */
    fun getIntId(netId: Byte): Int {
        return netId.toInt() and 255
    }

    companion object {

        const val SCAN_TIMEOUT = 10L

        /**
         * Does nothing for a null context; the two extras are read back by initData, the back
         * button and onConfigFinished.
         */
        fun go(context: Context?, forbidMenu: Boolean = false, showJumpAtMyDevice: Boolean = false) {
            context ?: return
            val intent = Intent(context, AddDeviceActivity::class.java)
            intent.putExtra("DeviceControlActivity.PARAM_FORBID_MENU", forbidMenu)
            intent.putExtra("DeviceControlActivity.PARAM_SHOW_JUMP_AT_MY_DEVICE", showJumpAtMyDevice)
            context.startActivity(intent)
        }

        private const val TAG = "AddDeviceActivity"
    }
}
