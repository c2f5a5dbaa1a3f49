/*
 * Holds the control panel's state and turns taps on its groups, lamps, switch and sliders into
 * lamp commands sent through DeviceOptionManager. onResume starts the BLE receiver, a scan and a
 * database query. onGroupsLoaded builds the tabs, picks a root lamp, and connects to it or
 * configures it. selectGroupPosition and selectLampPosition then fill the lamp list and post the
 * selection, whose observer redraws the page and asks for fresh status. Every control goes through
 * forEachNodeId, which picks all lamps, the group's lamps or one lamp, and onPause undoes what
 * onResume started.
 */
package com.syralix.momalamp.ui.control

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.syralix.hlog.loggable.LogUtil
import com.syralix.hui.CustomStandardDialog
import com.syralix.momalamp.R
import com.syralix.momalamp.databinding.MlDeviceControlViewBinding
import com.syralix.momalamp.db.GroupWithMomaLamps
import com.syralix.momalamp.db.MomaLampDb
import com.syralix.momalamp.db.MomaLampDbUtils
import com.syralix.momalamp.db.MomaLampEntity
import com.syralix.momalamp.db.MomaLampGroupEntity
import com.syralix.momalamp.hccp.CONNECT_TYPE_BLE
import com.syralix.momalamp.hccp.DeviceOptionManager
import com.syralix.momalamp.hccp.IDeviceWriteListener
import com.syralix.momalamp.hccp.ble.BleSnDevice
import com.syralix.momalamp.hccp.ble.BleUtils
import com.syralix.momalamp.hccp.cmd.DeviceDataReportResult
import com.syralix.momalamp.hccp.cmd.DeviceKey
import com.syralix.momalamp.hccp.cmd.MomaLampCmdManager
import com.syralix.momalamp.hccp.device.MomaLamp
import com.syralix.momalamp.hccp.scan.MomaLampScanManager
import com.syralix.momalamp.ui.group.GroupActivity
import com.syralix.momalamp.ui.my.MyDeviceActivity
import com.syralix.momalamp.utils.CustomPopupWindow
import com.syralix.momalamp.utils.LoadingDialog
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Job
import java.util.concurrent.atomic.AtomicInteger

/**
 * The lamp control panel (ml_device_control_view): the groups, the lamps of the selected group,
 * and switch, brightness and colour temperature for the selected lamp or for all of them. It
 * connects to the root lamp while it is resumed; its owner forwards onResume and onPause.
 */
class DeviceControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), DeviceLampListener, DeviceGroupListener {

    var binding: MlDeviceControlViewBinding? = null
    /**
     * Created with the view rather than from a ViewModelProvider, so it holds the tab list and the
     * selected lamp position only as long as this view exists.
     */
    val viewModel = DeviceControlViewModel()
    private val mainHandler = Handler(Looper.getMainLooper())
    val startConnectCount = AtomicInteger(0)
    val switchRootManager = SwitchRootManager()
    val domainController = DomainController()
    /**
     * The lamp the panel connects through; onGroupsLoaded picks it, and it is null when there are
     * no lamps.
     */
    var rootMomaLamp: MomaLampEntity? = null
    var queryDbJob: Job? = null
    var deviceAdapter: DeviceAdapter? = null
    /**
     * The last page passed to switchPage; onGroupsLoaded and onSelectLampPositionLiveData read it
     * so that an OfflineButTrySwitchRoot page is left as it is.
     */
    var currentControlType = ControlType.Empty

    /**
     * MACs reported online while the panel shows, compared by content.
     */
    val onlineDevice = sortedSetOf<ByteArray>(compareBy { it.contentToString() })

    /**
     * View.getHandler gives null while the view is detached, so this main-looper handler is
     * returned instead. configNet's delayed post therefore runs even while the view is detached,
     * and removing messages clears only the posts made through this handler.
     */
    override fun getHandler(): Handler = mainHandler

    /**
     * Holds either a lamp index in the current tab or ControlType.All.value.
     */
    var selectLampPosition: Int
        get() = viewModel.selectLampPosition
        set(value) {
            viewModel.selectLampPosition = value
        }

    /**
     * Index into viewModel.groupWithMomaLamps; 0 is the tab with every lamp.
     */
    private var groupPosition = 0
    private var forbidMenu = false
    private var groupAdapter: DeviceGroupAdapter? = null
    private var groupDisposable: Disposable? = null
    private var menuPopupWindow: CustomPopupWindow? = null
    private val connectListener = DeviceConnectListener(this)
    private val notifyListener = DeviceNotifyListener(this)
    private val bleReceiverCallback = BleReceiverCallback()
    private val loadingDialog by lazy { LoadingDialog(context, R.string.ml_msg_searching) }
    /**
     * Kept in a field because observeForever is not tied to a lifecycle; onPause removes this same
     * instance.
     */
    private val selectObserver = Observer<Int> { onSelectLampPositionLiveData(it) }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The layout's root is this view, so it binds to itself instead of inflating.
        val b = MlDeviceControlViewBinding.bind(this)
        binding = b
        deviceAdapter = DeviceAdapter(this)
        b.lampList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        b.lampList.adapter = deviceAdapter
        groupAdapter = DeviceGroupAdapter(this)
        b.mlLampGroupList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        b.mlLampGroupList.adapter = groupAdapter
        b.mlLampSelectAll.setOnClickListener { selectLampPosition(ControlType.All.value) }
        b.mlLampSwitch.setOnClickListener { controlSwitch(b.mlLampSwitch.isChecked) }
        // The retry switch on the offline page connects to the root lamp again.
        b.mlLampOfflineSwitch.setOnClickListener { rootMomaLamp?.let { connectRoot(it) } }
        b.mlMenu.setOnClickListener { showMenu(it) }
        // Commands go out only when a drag ends; progress changes during the drag just refresh the
        // labels.
        initSeekBar(b.lampBrightnessSeekbar, MomaLampCmdManager.getBrightnessRange()) { controlBrightness(it) }
        initSeekBar(b.lampWbSeekbar, MomaLampCmdManager.getColorTemperatureRange()) { controlWb(it) }
        b.lampBrightnessAdd.setOnClickListener { stepSeekBar(b.lampBrightnessSeekbar, 1) { controlBrightness(it) } }
        b.lampBrightnessReduce.setOnClickListener { stepSeekBar(b.lampBrightnessSeekbar, -1) { controlBrightness(it) } }
        b.lampWbAdd.setOnClickListener { stepSeekBar(b.lampWbSeekbar, 1) { controlWb(it) } }
        b.lampWbReduce.setOnClickListener { stepSeekBar(b.lampWbSeekbar, -1) { controlWb(it) } }
        // Starts on the empty page until the groups load.
        switchPage(ControlType.Empty)
    }

    private fun initSeekBar(seekBar: SeekBar, range: Pair<Int, Int>, onStop: (Int) -> Unit) {
        // SeekBar.setMin needs API 26 or higher.
        seekBar.min = range.first
        seekBar.max = range.second
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                showValues()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                onStop(seekBar.progress)
            }
        })
    }

    private fun stepSeekBar(seekBar: SeekBar, step: Int, control: (Int) -> Unit) {
        // Setting progress in code updates the labels through onProgressChanged but fires no
        // onStopTrackingTouch, so the command is sent explicitly. At either end of the range the
        // value stays put and the same value is sent again.
        seekBar.progress = (seekBar.progress + step).coerceIn(seekBar.min, seekBar.max)
        control(seekBar.progress)
    }

    private fun showValues() {
        binding?.apply {
            lampBrightnessValue.text = lampBrightnessSeekbar.progress.toString()
            lampWbValue.text = getColorTemperatureString(lampWbSeekbar.progress)
        }
    }

    /**
     * Steps 0..38 of the lamp run from 2700K to 6500K in 100K steps.
     */
    fun getColorTemperatureString(colorTemperature: Int): String = "${2700 + colorTemperature * 100}K"

    fun setForbidMenu(forbidMenu: Boolean) {
        this.forbidMenu = forbidMenu
        // Before inflation binding is null, so only the flag is kept and the menu button keeps its
        // inflated visibility.
        binding?.mlMenu?.visibility = if (forbidMenu) View.GONE else View.VISIBLE
    }

    fun onResume() {
        viewModel.selectLampPositionLiveData.observeForever(selectObserver)
        DeviceOptionManager.registerBleReceiver(context, bleReceiverCallback)
        MomaLampScanManager.startScan(StartScanListener(), false)
        // The old subscription is dropped first, so only one query feeds onGroupsLoaded; each list
        // it emits rebuilds the tabs.
        groupDisposable?.dispose()
        groupDisposable = MomaLampDb.getInstance(context).momaLampDao().queryGroupWithMomaLamps()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onGroupsLoaded(it) }, QueryGroupErrorLogger)
    }

    fun onPause() {
        groupDisposable?.dispose()
        queryDbJob?.cancel()
        viewModel.selectLampPositionLiveData.removeObserver(selectObserver)
        DeviceOptionManager.unRegisterBleReceiver(context, bleReceiverCallback)
        DeviceOptionManager.removeConnectListener(connectListener)
        DeviceOptionManager.removeNotifyListener(notifyListener)
        MomaLampScanManager.stopScan()
        // Clears a queryAll still waiting from configNet, so nothing is written after the panel
        // pauses.
        handler.removeCallbacksAndMessages(null)
        hideLoading()
    }

    /**
     * The first tab holds every lamp; the stored groups follow, empty ones left out.
     */
    private fun onGroupsLoaded(groups: List<GroupWithMomaLamps>) {
        // Lamps come only through their groups, so the first tab lists every lamp of every stored
        // group.
        val allLamps = groups.flatMap { it.momaLamps }
        val list = mutableListOf(
            GroupWithMomaLamps(
                MomaLampGroupEntity(MomaLampDbUtils.DEFAULT_ALL_GROUP_ID, context.getString(R.string.ml_s_all_device)),
                allLamps
            )
        )
        list.addAll(groups.filter { it.momaLamps.isNotEmpty() })
        viewModel.groupWithMomaLamps.clear()
        viewModel.groupWithMomaLamps.addAll(list)
        groupAdapter?.setDatas(list)
        // Example: a group just added sits at index 3, so the panel opens on tab 3. A result of -1
        // (not found) or 0 is ignored, and the id is cleared so this happens only once.
        val scrollTo = list.indexOfFirst { it.group.groupId == needToScrollGroupId }
        needToScrollGroupId = 0
        if (scrollTo > 0) groupPosition = scrollTo
        // A deleted or emptied group can leave the old index past the end, for example 4 with
        // three tabs left; the index then falls back to tab 0.
        if (groupPosition >= list.size) groupPosition = 0
        selectGroupPosition(groupPosition)
        binding?.mlLampGroupList?.scrollToPosition(groupPosition)
        if (allLamps.isEmpty()) {
            rootMomaLamp = null
            switchPage(ControlType.Empty)
            return
        }
        // The lamp flagged as root wins; otherwise the first lamp of the first tab is used.
        val root = allLamps.firstOrNull { it.isRoot } ?: allLamps[0]
        rootMomaLamp = root
        DeviceOptionManager.addConnectListener(connectListener)
        DeviceOptionManager.addNotifyListener(notifyListener)
        // When already connected, notifications and the online query are set up again. Otherwise a
        // connection starts, unless the page shows a switch-root attempt.
        if (DeviceOptionManager.isConnect()) {
            configNet()
        } else if (currentControlType != ControlType.OfflineButTrySwitchRoot) {
            connectRoot(root)
        }
    }

    override fun getGroupPosition(): Int = groupPosition

    override fun selectGroupPosition(position: Int) {
        groupPosition = position
        // Marks only the chosen tab's group as selected.
        viewModel.groupWithMomaLamps.forEachIndexed { index, it -> it.group.isSelectivity = index == position }
        val lamps = viewModel.groupWithMomaLamps.getOrNull(position)?.momaLamps ?: emptyList()
        deviceAdapter?.setDatas(lamps.map { DeviceItemInfo(it) })
        deviceAdapter?.notifyDataSetChanged()
        groupAdapter?.notifyDataSetChanged()
        // A tab with several lamps opens with all of them selected; a tab with one lamp, or none,
        // gets the single-lamp default.
        selectLampPosition(if (lamps.size > 1) ControlType.All.value else ControlType.SingleDefault.value)
    }

    override fun getLampPosition(): Int = selectLampPosition

    override fun selectLampPosition(position: Int) {
        selectLampPosition = position
        // postValue delivers on the main thread later, and quick successive posts reach the
        // observer only as the last value.
        viewModel.selectLampPositionLiveData.postValue(position)
    }

    /**
     * Shows the selected lamp (or all lamps) with its last reported values, and asks the lamps for
     * fresh ones.
     */
    fun onSelectLampPositionLiveData(position: Int) {
        deviceAdapter?.notifyDataSetChanged()
        val lamps = deviceAdapter?.datas ?: emptyList()
        if (lamps.isEmpty()) {
            switchPage(ControlType.Empty)
            return
        }
        // Without a connection the page goes offline and no status is asked for.
        if (!DeviceOptionManager.isConnect()) {
            if (currentControlType != ControlType.OfflineButTrySwitchRoot) switchPage(ControlType.Offline)
            return
        }
        val type = if (position == ControlType.All.value) ControlType.All else ControlType.SingleDefault
        switchPage(type)
        // The index is clamped into the list, so with All selected the seekbars start from the
        // cached values of one lamp of the tab.
        val lamp = lamps[position.coerceIn(0, lamps.size - 1)].momaLampEntity
        val info = DeviceOptionManager.getDeviceInfo(DeviceKey(lamp.macByteArray))
        binding?.apply {
            // A lamp with no cached report starts at 0, which the seekbar raises to its minimum.
            lampBrightnessSeekbar.progress = info?.brightness ?: 0
            lampWbSeekbar.progress = info?.colorTemperature ?: 0
            // With All selected, the switch shows on when any lamp of the tab is online and on.
            val isTurnOn = if (type == ControlType.All) isAllTurnOn() else info?.switch == true
            mlLampSwitch.isChecked = isTurnOn
            showValues()
            if (info != null) onStatusChange(type, info, isTurnOn)
        }
        // Fresh status is asked for the same nodes the controls would address.
        forEachNodeId { nodeId ->
            DeviceOptionManager.write(MomaLampCmdManager.queryLampStatus(nodeId), QueryLampStatusInnerWriteListener())
        }
    }

    fun isAllTurnOn(): Boolean {
        // An empty or missing list gives false; a lamp counts only if it is online and its cached
        // report says on.
        val lamps = deviceAdapter?.datas ?: return false
        return lamps.any {
            DeviceOptionManager.getDeviceOnline(DeviceKey(it.momaLampEntity.macByteArray)) &&
                DeviceOptionManager.getDeviceInfo(DeviceKey(it.momaLampEntity.macByteArray))?.switch == true
        }
    }

    /**
     * A lamp that is off greys out the brightness and colour temperature controls.
     */
    fun onStatusChange(type: ControlType, result: DeviceDataReportResult, isTurnOn: Boolean) {
        binding?.apply {
            mlLampSwitchTv.setText(if (isTurnOn) R.string.rs_lamp_status_on else R.string.rs_lamp_status_off)
            mlLampTurnOff.visibility = if (isTurnOn) View.GONE else View.VISIBLE
            brightnessConstraint.alpha = if (isTurnOn) 1f else 0.4f
            // Colour temperature is also greyed out when the report says the lamp does not support
            // it.
            wbConstraint.alpha = if (isTurnOn && result.supportColorTemperature()) 1f else 0.4f
        }
        LogUtil.d(TAG, "onStatusChange: $type, $result, $isTurnOn")
    }

    fun switchPage(type: ControlType) {
        // The type is recorded even before inflation, so later checks see it.
        currentControlType = type
        val b = binding ?: return
        // SingleDefault and All show the controls; Offline shows the offline notice with its retry
        // switch; OfflineButTrySwitchRoot shows the notice without the retry switch; Empty shows
        // the empty notice.
        val control = type == ControlType.SingleDefault || type == ControlType.All
        val offline = type == ControlType.Offline || type == ControlType.OfflineButTrySwitchRoot
        for (v in listOf(b.brightnessConstraint, b.wbConstraint, b.mlLampSwitch, b.mlLampSwitchTv)) {
            v.visibility = if (control) View.VISIBLE else View.GONE
        }
        if (!control) b.mlLampTurnOff.visibility = View.GONE
        b.mlLampOffline.visibility = if (offline) View.VISIBLE else View.GONE
        b.mlLampOfflineSwitch.visibility = if (type == ControlType.Offline) View.VISIBLE else View.GONE
        b.mlLampEmpty.visibility = if (type == ControlType.Empty) View.VISIBLE else View.GONE
        b.mlLampSelectAll.isSelected = type == ControlType.All
    }

    fun updateDeviceStatus(adapter: DeviceAdapter?, deviceMacList: MutableList<DeviceKey>, online: Boolean?) {
        viewModel.updateDeviceStatus(adapter, deviceMacList, online)
    }

    fun showLoading() {
        // The checks skip a second show and a dismiss of a hidden dialog; hideLoading also creates
        // the lazy dialog on its first use.
        if (!loadingDialog.isShowing) loadingDialog.show()
    }

    fun hideLoading() {
        if (loadingDialog.isShowing) loadingDialog.dismiss()
    }

    /**
     * After a connection: notifications on, then the list of lamps bound to the root.
     */
    fun configNet() {
        DeviceOptionManager.setNotify()
        // The query goes out through mainHandler 300 ms after setNotify; onPause cancels it if it
        // has not run yet.
        handler.postDelayed({
            DeviceOptionManager.write(MomaLampCmdManager.queryAll(), QueryLampOnlineWriteListener())
        }, 300)
    }

    /**
     * Tries the other stored lamps as root, one after the other, when the root can't be reached.
     */
    fun initSwitchRootManager(momaDevice: MomaLamp) {
        // Candidates are the lamps of the current tab minus the one that failed, matched by
        // address.
        val lamps = deviceAdapter?.datas?.map { it.momaLampEntity }
            ?.filter { it.address != momaDevice.deviceInfo.address } ?: emptyList()
        // The second callback argument is ignored; each candidate takes the same connectRoot path.
        switchRootManager.init(lamps) { lamp, _ -> connectRoot(lamp) }
    }

    private fun connectRoot(lamp: MomaLampEntity) {
        // A MAC with no BleDevice ends the attempt silently.
        val bleDevice = BleUtils.getBleDeviceFromMac(lamp.address) ?: return
        DeviceOptionManager.init(MomaLamp(lamp.deviceType, BleSnDevice(bleDevice, lamp.deviceSn)), CONNECT_TYPE_BLE)
        // Listeners are added before connect, so the connect result reaches this view.
        DeviceOptionManager.addConnectListener(connectListener)
        DeviceOptionManager.addNotifyListener(notifyListener)
        DeviceOptionManager.connect()
    }

    /**
     * Runs block with each node to address: null for every lamp when the whole first tab is
     * selected, each lamp of the group in a group, or the selected lamp.
     */
    private fun forEachNodeId(block: (ByteArray?) -> Unit) {
        // Example: a group tab of three lamps with All selected calls block three times, once with
        // each MAC. The first tab with All selected calls it once with null, a single command for
        // every node. A single index outside the list calls nothing.
        val lamps = deviceAdapter?.datas ?: return
        if (selectLampPosition == ControlType.All.value) {
            if (groupPosition == 0) block(null)
            else lamps.forEach { block(domainController.generateControlKeyIfNeeded(it.momaLampEntity.macByteArray)) }
        } else {
            lamps.getOrNull(selectLampPosition)?.let { block(domainController.generateControlKeyIfNeeded(it.momaLampEntity.macByteArray)) }
        }
    }

    private fun controlSwitch(open: Boolean) {
        forEachNodeId { nodeId ->
            val listener: IDeviceWriteListener =
                if (nodeId == null) SwitchAllWriteListener() else SwitchNodeWriteListener()
            DeviceOptionManager.write(MomaLampCmdManager.openLampCmd(open, nodeId), listener)
            // The cached switch state is set right away instead of waiting for a report, so the
            // switch page and isAllTurnOn match the tap. With a null node, every lamp of the tab
            // is updated.
            if (nodeId == null) deviceAdapter?.datas?.forEach {
                DeviceOptionManager.getDeviceInfo(DeviceKey(it.momaLampEntity.macByteArray))?.switch = open
            } else DeviceOptionManager.getDeviceInfo(DeviceKey(nodeId))?.switch = open
        }
        // Only the label and the turned-off hint change here; dimming of the sliders waits for
        // onStatusChange.
        binding?.mlLampSwitchTv?.setText(if (open) R.string.rs_lamp_status_on else R.string.rs_lamp_status_off)
        binding?.mlLampTurnOff?.visibility = if (open) View.GONE else View.VISIBLE
    }

    private fun controlBrightness(progress: Int) {
        // Each write's listener gets the node and the value it sent.
        forEachNodeId { nodeId ->
            DeviceOptionManager.write(MomaLampCmdManager.brightnessCmd(progress, nodeId), ControlBrightnessListener(nodeId, progress))
        }
    }

    private fun controlWb(progress: Int) {
        forEachNodeId { nodeId ->
            DeviceOptionManager.write(MomaLampCmdManager.colorTemperatureCmd(progress, nodeId), ControlWbListener(nodeId, progress))
        }
    }

    @SuppressLint("CheckResult")
    private fun showMenu(anchor: View) {
        // The popup is built on the first tap and reused after that.
        val popup = menuPopupWindow ?: CustomPopupWindow.Builder(context)
            .setContentView(R.layout.ml_pop_menu_control)
            .setwidth(ViewGroup.LayoutParams.WRAP_CONTENT)
            .setheight(ViewGroup.LayoutParams.WRAP_CONTENT)
            .build().also { menuPopupWindow = it }
        val group = viewModel.groupWithMomaLamps.getOrNull(groupPosition)?.group
        // The first tab and the default group can't be edited or deleted.
        val editable = group != null && group.groupId > MomaLampDbUtils.DEFAULT_GROUP_ID
        popup.getItemView(R.id.menu_edit_group)?.visibility = if (editable) View.VISIBLE else View.GONE
        popup.getItemView(R.id.menu_delete_group)?.visibility = if (editable) View.VISIBLE else View.GONE
        // Listeners are set on every show, so they use the group of the tab selected now.
        popup.getItemView(R.id.menu_add_group)?.setOnClickListener {
            popup.dismiss()
            GroupActivity.go(context, GroupActivity.VALUE_TYPE_ADD_GROUP)
        }
        popup.getItemView(R.id.menu_edit_group)?.setOnClickListener {
            popup.dismiss()
            GroupActivity.go(context, GroupActivity.VALUE_TYPE_EDIT_GROUP, group)
        }
        popup.getItemView(R.id.menu_my_lamp)?.setOnClickListener {
            popup.dismiss()
            MyDeviceActivity.go(context, forbidMenu, true)
        }
        popup.getItemView(R.id.menu_delete_group)?.setOnClickListener {
            popup.dismiss()
            if (group == null) return@setOnClickListener
            // lateinit lets the button lambdas refer to the dialog while it is being built.
            lateinit var dialog: CustomStandardDialog
            dialog = CustomStandardDialog(context)
                .setDialogTitle(R.string.ml_s_menu_delete_group)
                .setDialogMessage(R.string.ml_s_menu_delete_group_msg)
                .setNegative(R.string.ml_s_cancel) { dialog.dismiss() }
                .setPositive(R.string.ml_s_ok) {
                    dialog.dismiss()
                    deleteGroup(group.groupId)
                }
            dialog.show()
        }
        // Drops below the menu button, aligned to its end.
        popup.showAsDropDown(anchor, 0, 0, Gravity.END)
    }

    /**
     * The group's lamps go back to the default group, then the group is deleted.
     */
    @SuppressLint("CheckResult")
    private fun deleteGroup(groupId: Int) {
        val dao = MomaLampDb.getInstance(context).momaLampDao()
        // The lamps come from the in-memory tab list, not from a fresh query.
        val lamps = viewModel.groupWithMomaLamps.firstOrNull { it.group.groupId == groupId }?.momaLamps ?: emptyList()
        // Both database steps run on the io scheduler. On success only groupPosition goes back to
        // 0, and the tabs change when the group query next emits.
        Completable.fromAction {
            // copy keeps every other field of each lamp.
            dao.updateMomaLamps(lamps.map { it.copy(groupId = MomaLampDbUtils.DEFAULT_GROUP_ID) })
            dao.deleteGroup(groupId)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ groupPosition = 0 }, DeleteGroupErrorLogger)
    }

    /**
     * Addresses a lamp by its MAC; lamp status is asked by node or for all nodes.
     */
    class DomainController {
        private val queryStatus = BleNodesQueryStatus()

        fun getBleNodesQueryStatus() = queryStatus

        /**
         * The MAC array itself is the node id; nothing is copied.
         */
        fun generateControlKeyIfNeeded(mac: ByteArray): ByteArray = mac

        class BleNodesQueryStatus {
            /**
             * groupId is only logged.
             */
            fun query(nodeId: ByteArray, groupId: Int) {
                LogUtil.d(TAG, "query status: group $groupId")
                DeviceOptionManager.write(MomaLampCmdManager.queryLampStatus(nodeId), QueryLampStatusInnerWriteListener())
            }

            fun queryByGroup(groupId: Int) {
                LogUtil.d(TAG, "query status by group $groupId")
                // The group id is only logged; the null node asks every node.
                DeviceOptionManager.write(MomaLampCmdManager.queryLampStatus(null), QueryLampStatusInnerWriteListener())
            }
        }
    }

    companion object {
        private const val TAG = "DeviceControlView"

        /**
         * The group just created by GroupActivity, shown when the panel next loads its groups.
         */
        @Volatile
        private var needToScrollGroupId = 0

        /**
         * Call this before the panel next loads its groups; onGroupsLoaded uses the id once and
         * then clears it.
         */
        fun setNeedToScrollAfterInsertGroup(groupId: Int) {
            needToScrollGroupId = groupId
        }

        /**
         * Inflates with no parent, so onFinishInflate has run before this returns; the layout's
         * root must be a DeviceControlView for the cast to succeed.
         */
        fun fromXml(context: Context): DeviceControlView =
            LayoutInflater.from(context).inflate(R.layout.ml_device_control_view, null) as DeviceControlView
    }
}
