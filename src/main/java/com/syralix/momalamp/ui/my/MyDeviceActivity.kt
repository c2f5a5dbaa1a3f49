/*
 * Shows the lamps saved in the local database as a list, or an empty page when there are none, and
 * keeps a Bluetooth link to the root lamp. initData reads the intent flags and calls
 * queryMomaLamps. That method subscribes to the dao flowable, rebuilds the adapter data, picks the
 * root entity and passes it to initConnectDevice. While the activity is resumed, a timer sends a
 * query-all command to the device, and notify results refresh the list. A delete posted by the
 * shared view model sends a clear or delete command to the device, removes the row and queries
 * again.
 */
package com.syralix.momalamp.ui.my

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.SizeUtils
import com.syralix.hlog.loggable.LogUtil
import com.syralix.momalamp.MomaLampActivity
import com.syralix.momalamp.databinding.MlActivityMyDeviceBinding
import com.syralix.momalamp.db.MomaLampDb
import com.syralix.momalamp.db.MomaLampEntity
import com.syralix.momalamp.hccp.CONNECT_TYPE_BLE
import com.syralix.momalamp.hccp.DeviceData
import com.syralix.momalamp.hccp.DeviceOptionManager
import com.syralix.momalamp.hccp.IDeviceConnectListener
import com.syralix.momalamp.hccp.IDeviceNotifyListener
import com.syralix.momalamp.hccp.IDeviceWriteListener
import com.syralix.momalamp.hccp.ble.BleSnDevice
import com.syralix.momalamp.hccp.ble.BleUtils
import com.syralix.momalamp.hccp.cmd.INotifyResult
import com.syralix.momalamp.hccp.cmd.MomaLampCmdManager
import com.syralix.momalamp.hccp.cmd.NodeStatusReportResult
import com.syralix.momalamp.hccp.cmd.QueryDeviceResult
import com.syralix.momalamp.hccp.device.MOMA_LAMP_TYPE_SHIDING
import com.syralix.momalamp.hccp.device.MomaLamp
import com.syralix.momalamp.ui.add.AddDeviceActivity
import com.syralix.momalamp.ui.control.DeviceControlActivity
import com.syralix.momalamp.utils.SpacesItemDecoration
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Description: MyDeviceActivity ,个人设备.
 */
class MyDeviceActivity : MomaLampActivity<MlActivityMyDeviceBinding>(MlActivityMyDeviceBinding::inflate){


    /**
     * Read from the intent in initData, then forwarded to AddDeviceActivity and to the
     * control-screen event.
     */
    private var forbidMenu = false
    private var viewModel: MyDeviceViewModel? = null
    private var adapter: MyDeviceAdapter? = null
    /**
     * The one live database subscription; each queryMomaLamps call replaces it.
     */
    private var queryAllDisposed: Disposable? = null
    /**
     * Polling timer, disposed in onPause so that polling only runs between onResume and onPause.
     */
    private var autoScanDisposed: Disposable? = null
    /**
     * Gains one entry per deleteDevice call; every entry is disposed in onDestroy.
     */
    private val disposableList = mutableListOf<Disposable>()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Written inside map on the io thread and read in subscribe on the main thread.
     */
    private var rootInfo: MomaLampEntity? =null

    override fun initView() {
        binding?.mlJump?.setOnClickListener { gotoControl() }
        binding?.mlBack?.setOnClickListener { gotoControl() }
        binding?.mlRightIv?.setOnClickListener { AddDeviceActivity.go(this@MyDeviceActivity, forbidMenu) }
        // NewInstanceFactory builds the view model through its no-argument constructor; the same
        // instance is given to the adapter, which posts delete requests through it.
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
            .get(MyDeviceViewModel::class.java)
        adapter = MyDeviceAdapter(viewModel)
        binding?.mlList?.adapter = adapter
        binding?.mlList?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // 8dp converted to pixels for the spacing between list items.
        val spaceDp = SizeUtils.dp2px(8f)
        binding?.mlList?.addItemDecoration(SpacesItemDecoration(0, spaceDp, 0, spaceDp))
        // Every entity posted to deleteMomaLampEntityLiveData is deleted on the device and in the
        // database.
        viewModel?.deleteMomaLampEntityLiveData?.observe(this) { momaLampEntity ->
            deleteDevice(this, momaLampEntity)
        }
    }

    private fun gotoControl() {
        // Posts the event before finish so the control screen can open its dialog; both the jump
        // and the back buttons take this path.
        DeviceControlActivity.postOpenControlDialogEvent(forbidMenu)
        finish()
    }


    private fun queryMomaLamps() {
        // Disposes the previous subscription if it is still active, so repeated calls do not leave
        // several database subscriptions running.
        if (queryAllDisposed == null || !queryAllDisposed!!.isDisposed) {
            queryAllDisposed?.dispose()
        }
        queryAllDisposed = MomaLampDb.getInstance(this@MyDeviceActivity).momaLampDao()
            .queryMomaLampsFlowable()
            .map { momaLamps: List<MomaLampEntity> ->
                val myDeviceInfos = ArrayList<MyDeviceInfo>()
                // Reset on every emission so that a root removed from the database is not kept.
                rootInfo = null
                // If several entities are marked root, the last one in the list wins.
                for (momaLamp in momaLamps) {
                    val info = MyDeviceInfo(momaLamp, false)
                    if (momaLamp.isRoot) {
                        rootInfo = momaLamp
                    }
                    myDeviceInfos.add(info)
                }
                // An empty result also deletes all groups on the io thread. Otherwise, with no
                // entity marked root, the first is used: for [A, B] with neither marked root,
                // rootInfo becomes A.
                if (momaLamps.isEmpty()) {
                    MomaLampDb.getInstance(this@MyDeviceActivity).momaLampDao().deleteAllGroup()
                } else if (rootInfo == null) {
                    rootInfo = momaLamps[0]
                }
                myDeviceInfos
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ myDeviceInfos ->
                LogUtil.i(TAG, "queryMomaLamps success: $myDeviceInfos")
                val hasInfo = myDeviceInfos.isNotEmpty()
                switchPage(hasInfo)
                adapter?.setDatas(myDeviceInfos)
                adapter?.notifyDataSetChanged()
                // After map, rootInfo is non-null whenever the list is non-empty, so the list
                // reaches the connection step only when it has rows.
                if (hasInfo&&rootInfo!=null) {
                    initConnectDevice(rootInfo!!)
                }
            },
                { e ->
                    LogUtil.e(TAG, "queryMomaLamps error: " + e.message)
                })
    }

    /**
     * Deleting a root entity sends clearAllNodes and, once that write succeeds, disconnects and
     * tears down the manager. Any other entity gets a deleteNodes command built from its netId and
     * MAC bytes. Write failures are ignored.
     */
    private fun deleteDevice(context: Context, momaLampEntity: MomaLampEntity) {
        if (momaLampEntity.isRoot) {
            LogUtil.i(TAG,"deleteDevice: clearAllNodes,$momaLampEntity")
            DeviceOptionManager.write(MomaLampCmdManager.clearAllNodes(), object : IDeviceWriteListener {
                override fun onSuccess(data: DeviceData) {
                    DeviceOptionManager.disconnect()
                    DeviceOptionManager.onDestroy(false)
                }

                override fun onFailed(errorCode: Int, errorMsg: String) {}
            })
        }else{
            LogUtil.i(TAG,"deleteDevice: deleteNodes,$momaLampEntity")
            // toByte keeps only the low 8 bits of netId, so for example 300 is sent as 44.
            DeviceOptionManager.write(MomaLampCmdManager.deleteNodes(momaLampEntity.netId.toByte(), mutableListOf(momaLampEntity.macByteArray)), object : IDeviceWriteListener {
                override fun onSuccess(data: DeviceData) {}
                override fun onFailed(errorCode: Int, errorMsg: String) {}
            })
        }
        // The database row is removed right away by snId, without waiting for the device write
        // result.
        val disposable = MomaLampDb.getInstance(context).momaLampDao().deleteMomaLamp(momaLampEntity.snId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                LogUtil.i(TAG, "deleteDevice success")
                // Querying again refreshes the list and may connect to a newly chosen root.
                queryMomaLamps()
            }
            ) { e ->
                LogUtil.w(TAG, "deleteDevice fail")
            }
        disposableList.add(disposable)
    }

    override fun initData() {
        forbidMenu = intent.getBooleanExtra("DeviceControlActivity.PARAM_FORBID_MENU", false)
        if (forbidMenu) {
            binding?.mlJump?.visibility = View.GONE
        }
        // The show-jump extra decides the final visibility of the jump button, because it is
        // applied after the forbid-menu check.
        val showJump = intent.getBooleanExtra("DeviceControlActivity.PARAM_SHOW_JUMP_AT_MY_DEVICE", false)
        if (showJump) {
            binding?.mlJump?.visibility = View.VISIBLE
        }else{
            binding?.mlJump?.visibility = View.GONE
        }
        queryMomaLamps()
    }

    override fun onResume() {
        super.onResume()
        // Polling restarts on every resume because onPause stops it.
        autoCheckDeviceOnline()
    }

    override fun onPause() {
        super.onPause()
        if (autoScanDisposed == null || !autoScanDisposed!!.isDisposed) {
            autoScanDisposed?.dispose()
        }
    }

    private fun autoCheckDeviceOnline() {
        if (autoScanDisposed == null || !autoScanDisposed!!.isDisposed) {
            autoScanDisposed?.dispose()
        }
        // The first tick comes after 5 seconds and later ticks every 10, so at 5, 15, 25 s and so
        // on. observeOn moves each tick from the interval's scheduler to the main thread.
        autoScanDisposed = Observable.interval(5, 10, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                LogUtil.w(TAG, "Observable timer5s->查一次离线状态")
                queryLampOnline()
            }
    }

    override fun onDestroy() {
        for (disposable in disposableList) {
            if (!disposable.isDisposed) {
                disposable.dispose()
            }
        }
        if (autoScanDisposed == null || !autoScanDisposed!!.isDisposed) {
            autoScanDisposed?.dispose()
        }
        if (queryAllDisposed == null || !queryAllDisposed!!.isDisposed) {
            queryAllDisposed?.dispose()
        }
        // Unregisters both listeners so the manager stops calling back into this destroyed
        // activity.
        DeviceOptionManager.removeConnectListener(connectListener)
        DeviceOptionManager.removeNotifyListener(deviceNotifyListener)
        super.onDestroy()
    }


    /**
     * 初始化连接设备
     */
    private fun initConnectDevice(rootInfo: MomaLampEntity) {
        // With no Bluetooth device for the stored address, the method returns without registering
        // listeners or connecting.
        val bleDevice = BleUtils.getBleDeviceFromMac(rootInfo.address)
        if (bleDevice == null) {
            LogUtil.i(TAG, "initConnectDevice,bleDevice is null")
            return
        }
        val snDevice = BleSnDevice(bleDevice, rootInfo.deviceSn)
        val momaDevice = MomaLamp(MOMA_LAMP_TYPE_SHIDING, snDevice)
        // If the same lamp is already connected, the manager is re-initialised and polling
        // restarted without reconnecting; otherwise connect() is called after init and listener
        // registration.
        if (DeviceOptionManager.isSameDevice(momaDevice)&&DeviceOptionManager.isConnect()) {
            LogUtil.i(TAG, "initConnectDevice,device is same and is connect")
            DeviceOptionManager.init(momaDevice, CONNECT_TYPE_BLE)
            DeviceOptionManager.addConnectListener(connectListener)
            DeviceOptionManager.addNotifyListener(deviceNotifyListener)
            autoCheckDeviceOnline()
        } else {
            DeviceOptionManager.init(momaDevice, CONNECT_TYPE_BLE)
            DeviceOptionManager.addConnectListener(connectListener)
            DeviceOptionManager.addNotifyListener(deviceNotifyListener)
            DeviceOptionManager.connect()
        }
    }

    /**
     * 查询在线状态
     */
    private fun queryLampOnline() {
        // Only sends the query-all command; write callbacks are ignored, and any reply is handled
        // through deviceNotifyListener.
        LogUtil.i("MyDeviceActivity", "initConnectDevice,queryLampOnline")
        DeviceOptionManager.write(
            MomaLampCmdManager.queryAll(),
            object : IDeviceWriteListener {
                override fun onSuccess(data: DeviceData) {}
                override fun onFailed(errorCode: Int, errorMsg: String) {}
            })
    }

    /**
     * 当没有数据时显示空页面，有数据时显示列表页面
     */
    private fun switchPage(hasDevice: Boolean) {
        // Uses non-null assertions, so this throws if the binding is not set.
        binding!!.mlEmpty.visibility = if (hasDevice) View.GONE else View.VISIBLE
        binding!!.mlList.visibility = if (hasDevice) View.VISIBLE else View.GONE
    }

    private val connectListener=object : IDeviceConnectListener {
        override fun onStartConnect(momaDevice: MomaLamp) {
        }

        override fun onConnectSuccess(momaDevice: MomaLamp) {
            handler.postDelayed({
            },500)
        }

        override fun onConnectFailed(momaDevice: MomaLamp, errorCode: Int, errorMsg: String) {
        }

        override fun onDisconnected(momaDevice: MomaLamp, status: Int) {
            // Redraws the rows 50 ms after a disconnect, on the main thread.
            handler.postDelayed({
                adapter?.notifyDataSetChanged()
            },50)
        }

    }

    private val deviceNotifyListener=object : IDeviceNotifyListener() {
        override fun onNotifySuccess() {
        }

        override fun onNotifyFailure(errorCode: Int, errorMsg: String) {
        }

        override fun onCharacteristicChanged(result: INotifyResult) {
            // Query results and node status reports both redraw the whole list; other result types
            // are ignored.
            if (result is QueryDeviceResult) {
                adapter?.notifyDataSetChanged()
            }else if (result is NodeStatusReportResult) {
                adapter?.notifyDataSetChanged()
            }
        }
    }


    companion object {
        private const val TAG = "MyDeviceActivity"
        /**
         * A null context returns silently; the two extras use the same keys that initData reads
         * back.
         */
        fun go(context: Context?, forbidMenu: Boolean=false, showJumpAtMyDevice: Boolean=false) {
            if (context == null) return
            val intent = Intent(context, MyDeviceActivity::class.java).apply {
                putExtra("DeviceControlActivity.PARAM_FORBID_MENU", forbidMenu)
                putExtra("DeviceControlActivity.PARAM_SHOW_JUMP_AT_MY_DEVICE",showJumpAtMyDevice)
            }
            context.startActivity(intent)
        }
    }

}
