/*
 * Connects the device-detail camera parameter panels (pro, regulate, other) to cached camera
 * values and to device writes. At layout time it builds a tab bar and a floating tip label inside
 * the root ConstraintLayout, and it rebuilds both when the orientation changes. Switching tabs
 * loads cached values into the chosen panel: the pro list is rebuilt by bindData, and the regulate
 * and other values are pushed into ParamHolder slots. User selections and CameraParamEvents become
 * CctWriteInfo key/value pairs that writeCharacteristic sends, by BLE or through the view model
 * depending on deviceType. The update*Config methods write incoming values into the same caches
 * and then refresh the panels.
 */
package com.syralix.devices.detail.cpv

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.exception.BleException
import com.syralix.ble.BleClientManager
import com.syralix.ble.log.BleLog
import com.syralix.ble.model.CctWriteInfo
import com.syralix.ble.task.CctTaskManager
import com.syralix.common.compatibility.CombinedCompat
import com.syralix.common.compatibility.ControllerCompat
import com.syralix.common.utils.GsonHelper
import com.syralix.controller.param.CameraParam
import com.syralix.controller.param.CameraParamEvent
import com.syralix.controller.param.ParamHolder
import com.syralix.controller.param.ParamRule
import com.syralix.cpv.CameraParamView
import com.syralix.cpv.CpvSelectListener
import com.syralix.cpv.model.CpvParamInfo
import com.syralix.cpv.model.TYPE_AF
import com.syralix.cpv.model.TYPE_APERTURE
import com.syralix.cpv.model.TYPE_EV
import com.syralix.cpv.model.TYPE_ISO
import com.syralix.cpv.model.TYPE_SHUTTER
import com.syralix.cpv.model.TYPE_WB
import com.syralix.cpv.model.array.CpvArrayFloatInfo
import com.syralix.cpv.model.array.CpvArrayIntInfo
import com.syralix.cpv.model.array.CpvArrayStringInfo
import com.syralix.cpv.model.step.CpvStepFloatInfo
import com.syralix.cpv.model.step.CpvStepIntInfo
import com.syralix.cpv.model.top.CpvTopIntParamInfo
import com.syralix.cpv.model.top.CpvTopStringParamInfo
import com.syralix.cpv.other.OtherParamView
import com.syralix.cpv.pro.ProParamView
import com.syralix.cpv.regulate.RegulateParamView
import com.syralix.cpv.utils.Utils
import com.syralix.devices.R
import com.syralix.devices.databinding.ActivityDeviceDetailBinding
import com.syralix.devices.detail.DeviceDetailViewModel
import com.syralix.devices.detail.tab.ControlTabView
import com.syralix.devices.listener.ILayoutHelper
import com.syralix.hlog.loggable.LogUtil
import com.syralix.protocol.CctService
import com.syralix.protocol.array.CctArrayFloatInfo
import com.syralix.protocol.array.CctArrayIntInfo
import com.syralix.protocol.array.CctShutterInfo
import com.syralix.protocol.device.DeviceType
import com.syralix.protocol.step.CctStepFloatInfo
import com.syralix.protocol.step.CctStepIntInfo
import com.syralix.protocol.wifi.PairUUIDValue

/**
 * With the default DeviceType.Unknown, writeCharacteristic matches neither device branch, so
 * selections update the UI and forward to itemSelectListener but send nothing.
 */
class CpvLayoutHelper(
    val binding: ActivityDeviceDetailBinding,
    val viewModel: DeviceDetailViewModel,
    private val deviceType: DeviceType = DeviceType.Unknown
) : ILayoutHelper {
    companion object {
        private const val TAG = "CpvLayoutHelper"
        /**
         * Fallback strings used when a cached value is null or empty, when a top item is set to
         * auto, and when the cache is reset after a bottom-auto write succeeds.
         */
        private const val ISO_DEFAULT = "AUTO"
        private const val SHUTTER_DEFAULT = "AUTO"
        const val AF_DEFAULT = "3"
        private const val EV_DEFAULT = "9"
        private const val WB_DEFAULT = "AUTO"
        private const val APERTURE_DEFAULT = "0"
    }

    /**
     * Bound to the main looper, so the tip-hiding runnable always runs on the UI thread.
     */
    private val handler: Handler
    private val tipDelayRunnable: Runnable
    private val cameraParamView: CameraParamView
    private var regulateParamView: RegulateParamView
    private var otherParamView: OtherParamView
    private var proParamView: ProParamView
    /**
     * Starts as portrait in init; setOrientation compares against it to skip redundant rebuilds,
     * and invalidateTabView compares each panel's orientation with it.
     */
    private var orientation: Int = 0
    private var controlTabView: ControlTabView
    private val tipTextView: TextView
    /**
     * Replaced wholesale by onPortrait/onLandscape and edited in place by onBottomMarginChanged;
     * it is the params object passed to addView for the tab bar.
     */
    private var controlTabLayoutParams: ConstraintLayout.LayoutParams
    /**
     * Installed on every ProParamView instance, including ones recreated in invalidateTabView, so
     * pro selections always reach writeCharacteristic before being forwarded.
     */
    private val cpvSelectListenerImp: CpvSelectListener
    var itemSelectListener: CpvSelectListener? = null
    /**
     * Last bottom margin applied to the tab bar; setOrientation resets it to 0 because the params
     * rebuilt for the new orientation start with no margin.
     */
    var marginBottom: Int = 0

    init {
        handler = Handler(Looper.getMainLooper())
        // tipTextView is assigned further down in init, but the runnable only reads it when posted
        // from showTipText, by which point it is set.
        tipDelayRunnable = Runnable {
            tipTextView.visibility = View.GONE
        }
        cameraParamView = CameraParamView.fromXml(binding.root.context)
        regulateParamView = RegulateParamView(binding.root.context)
        otherParamView = OtherParamView(binding.root.context, null)
        proParamView = ProParamView(binding.root.context)
        orientation = Configuration.ORIENTATION_PORTRAIT
        // Created here but not attached; onInitLayout (called from initView) replaces it with a
        // fresh instance and adds that one to the root layout.
        controlTabView = createControlTab()
        // These initial params are overwritten by resetTipLayoutParam as soon as the view is added
        // in onInitLayout.
        tipTextView = TextView(binding.root.context).apply {
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                bottomToTop = R.id.control_tab_group_id
                leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                bottomMargin = SizeUtils.dp2px(15f)
            }
            textSize = 23f
            setTextColor(ColorUtils.getColor(com.syralix.common.R.color.main_color))
            gravity = Gravity.CENTER
            visibility = View.GONE
        }
        controlTabLayoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
        }
        // The binding must already have a lifecycleOwner, or the !! throws during construction.
        // The lambda reads the proParamView field, so after invalidateTabView swaps in a new
        // panel, updates go to the new one.
        viewModel.paramsDataValue.observe(binding.lifecycleOwner!!) {
            proParamView.setData(it.toMutableList())
        }
        cpvSelectListenerImp = object : CpvSelectListener {
            override fun onTopItemSelected(data: CpvParamInfo, index: Int) {
                // Only TYPE_AF sets this, which routes the C4702 write to settingCct instead of
                // deviceDetailCct.
                var isSetting = false
                val cctWriteInfo = when {
                    // Bottom auto takes precedence over the item type: one "8009"/"AUTO" write,
                    // and on success writeCharacteristic resets the cached per-type values to
                    // their defaults.
                    data.isBottomAuto() -> {
                        CctWriteInfo("8009", "AUTO")
                    }

                    else -> {
                        when (data.type) {
                            // ev
                            TYPE_EV -> {
                                // Writes the selected index, not the displayed value; for example,
                                // index 4 is sent as "4", and an auto top item sends the default
                                // string instead.
                                CctWriteInfo("8001", if (!data.isTopAuto()) index.toString() else ISO_DEFAULT)
                            }
                            // iso
                            TYPE_ISO -> {
                                CctWriteInfo("8005", if (!data.isTopAuto()) index.toString() else SHUTTER_DEFAULT)
                            }
                            // wb
                            TYPE_WB -> {
                                // Unlike the index-based types, WB sends the item's cur string
                                // directly.
                                CctWriteInfo("8004", if (!data.isTopAuto()) data.cur else WB_DEFAULT)
                            }
                            // shutter
                            TYPE_SHUTTER -> {
                                // If the item is not a CpvTopStringParamInfo, the safe cast yields
                                // null and only the plain default is written; otherwise a JSON
                                // object carrying the current shutter, the option list and the
                                // auto flag is sent.
                                val shutterParam = data as? CpvTopStringParamInfo
                                CctWriteInfo(
                                    "8003",
                                    shutterParam?.let {
                                        GsonHelper.toJson(CctShutterInfo().apply {
                                            currentShutter = if (data.isTopAuto()) "AUTO" else data.cur
                                            param = it.param
                                            auto = it.auto
                                        })
                                    } ?: SHUTTER_DEFAULT
                                )
                            }
                            // af
                            TYPE_AF -> {
                                // The cast that follows is unchecked, so a TYPE_AF item that is
                                // not a CpvTopIntParamInfo throws ClassCastException here.
                                isSetting = true
                                CctWriteInfo(
                                    "7005",
                                    if (!data.isTopAuto()) (data as CpvTopIntParamInfo).curValue.toString() else "AUTO"
                                )
                            }
                            // aperture
                            TYPE_APERTURE -> {
                                // The index is passed through Utils.fixIndexOnWrite together with
                                // the item's auto flag before it is stringified.
                                CctWriteInfo(
                                    "8006",
                                    if (!data.isTopAuto()) Utils.fixIndexOnWrite(data.auto, index).toString() else "AUTO"
                                )
                            }
                            else -> {
                                // Unknown types write nothing, but itemSelectListener is still
                                // notified below.
                                null
                            }
                        }
                    }
                }
                cctWriteInfo?.apply {
                    writeCharacteristic(this, isSetting)
                }
                // Forwarded right after dispatching the write; the write result arrives later
                // through the BLE callback.
                itemSelectListener?.onTopItemSelected(data, index)
            }

            override fun onBottomItemSelected(data: CpvParamInfo, index: Int) {
                // Only an auto bottom selection sends anything; other bottom selections are just
                // forwarded.
                if (data.isBottomAuto()) {
                    writeCharacteristic(CctWriteInfo("8009", "AUTO"))
                }
                itemSelectListener?.onBottomItemSelected(data, index)
            }

            override fun onTabContainerShow(show: Boolean) {

            }
        }
    }

    /**
     * onInitLayout may recreate proParamView through invalidateTabView, so the listener is set
     * afterwards to make sure the current instance has it.
     */
    override fun initView() {
        onInitLayout()
        proParamView.cpvSelectListener = cpvSelectListenerImp
    }

    /**
     * Each call builds a new tab view with this id; onInitLayout calls it again after removing the
     * previous one, so tab state does not carry across orientation changes.
     */
    private fun createControlTab(): ControlTabView {
        val context = binding.root.context
        return ControlTabView(context).apply {
            id = R.id.control_tab_group_id
            // Runs on every tab change, including Blank, so the container is reported as shown
            // even when no content panel is swapped in.
            onTabChangedListener = { oldTab, newTab ->
                itemSelectListener?.onTabContainerShow(true)
                resetTipLayoutParam()
                if (newTab == ControlTabView.TabItem.Pro) {
                    // Data is loaded before the panel is placed, so the pro panel shows freshly
                    // bound cached values; its top picker is then closed.
                    initProData()
                    updateTabContent(proParamView)
                    proParamView.hideTopParamView()
                } else if (newTab == ControlTabView.TabItem.Regulate) {
                    initRegulateData()
                    updateTabContent(regulateParamView)
                } else if (newTab == ControlTabView.TabItem.Other) {
                    initOtherData()
                    updateTabContent(otherParamView)
                    otherParamView.reset()
                } else if (newTab == ControlTabView.TabItem.Blank) {
                }
            }
        }
    }

    fun setOrientation(orientation: Int) {
        if (this.orientation == orientation) return
        this.orientation = orientation
        marginBottom = 0
        onInitLayout(orientation)
        Log.i(TAG, "setOrientation: orientation = $orientation")
    }

    /**
     * Recreates only the panels whose orientation differs from the current one. The new pro panel
     * is given the listener and rebuilt data right away, while the regulate and other panels get
     * their data through ParamHolder when their tab is next chosen.
     */
    private fun invalidateTabView() {
        if (proParamView.orientation != this.orientation) {
            proParamView = ProParamView(binding.root.context)
            proParamView.cpvSelectListener = cpvSelectListenerImp
            proParamView.setData(bindData())
        }
        if (regulateParamView.orientation != this.orientation) {
            regulateParamView = RegulateParamView(binding.root.context)
        }
        if (otherParamView.orientation != this.orientation) {
            otherParamView = OtherParamView(binding.root.context, null)
        }
    }

    /**
     * Chooses tab params for the orientation, detaches the old tab bar and tip, attaches a new tab
     * bar and the tip, then repositions the tip and refreshes mismatched panels; any orientation
     * value other than landscape falls back to portrait.
     */
    private fun onInitLayout(orientation: Int = Configuration.ORIENTATION_PORTRAIT) {
        when (orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                onPortrait()
            }

            Configuration.ORIENTATION_LANDSCAPE -> {
                onLandscape()
            }

            else -> {
                onPortrait()
            }
        }
        // The indexOfChild guards let the first call run before anything has been attached.
        if (binding.rootLayout.indexOfChild(controlTabView) != -1) {
            binding.rootLayout.removeView(controlTabView)
        }
        if (binding.rootLayout.indexOfChild(tipTextView) != -1) {
            binding.rootLayout.removeView(tipTextView)
        }
        controlTabView = createControlTab()
        binding.rootLayout.addView(controlTabView, controlTabLayoutParams)
        // Added after the tab bar, so it comes later in child order and draws above it by default.
        binding.rootLayout.addView(tipTextView)
        // Must follow the addView calls, because the anchor choice asks the newly created tab bar
        // whether its content is showing.
        resetTipLayoutParam()
        invalidateTabView()
    }

    /**
     * Height 0 is MATCH_CONSTRAINT, so in landscape the tab bar stretches between the parent's top
     * and bottom and is pinned to the right edge.
     */
    private fun onLandscape() {
        controlTabLayoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            0
        ).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
        }
    }

    private fun onPortrait() {
        controlTabLayoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
        }
    }

    /**
     * Removing the pending runnable restarts the 2000 ms timer; for example, calls at t=0 and
     * t=1500 hide the tip at t=3500.
     */
    fun showTipText(text: String) {
        tipTextView.text = text
        tipTextView.visibility = View.VISIBLE
        handler.removeCallbacks(tipDelayRunnable)
        handler.postDelayed(tipDelayRunnable, 2000)
    }

    /**
     * C4702 writes go over BLE with a callback that handles follow-up work; C4701 sends through
     * the view model with no such follow-up; every other type is ignored.
     */
    private fun writeCharacteristic(info: CctWriteInfo, isSetting: Boolean = false) {
        when (deviceType) {
            DeviceType.C4702 -> {
                val cct = if (isSetting) {
                    BleClientManager.selectBleDeviceManager?.settingCct
                } else {
                    BleClientManager.selectBleDeviceManager?.deviceDetailCct
                }
                // If no device manager or cct is selected, the safe calls skip the write and no
                // callback fires.
                cct?.write(info.uuidStart, info.value, object : BleWriteCallback() {
                    override fun onWriteSuccess(
                        current: Int,
                        total: Int,
                        justWrite: ByteArray?
                    ) {
                        // Once the bottom-auto write succeeds, the cached detail values are set to
                        // their defaults and the pro panel is reset, so later bindData calls and
                        // the UI agree with the device.
                        if (info.uuidStart == "8009" && info.value == "AUTO") {
                            val cpvValue = BleClientManager.selectBleDeviceManager?.deviceDetailCct
                            cpvValue?.get("8001")?.value = EV_DEFAULT
                            cpvValue?.get("8005")?.value = SHUTTER_DEFAULT
                            cpvValue?.get("8004")?.value = WB_DEFAULT
                            cpvValue?.get("8003")?.value = ISO_DEFAULT
                            cpvValue?.get("8006")?.value = APERTURE_DEFAULT
                            proParamView.reset(
                                EV_DEFAULT,
                                SHUTTER_DEFAULT,
                                WB_DEFAULT,
                                ISO_DEFAULT,
                                APERTURE_DEFAULT
                            )
                        }
                        // After a successful HDR-off write on "7004", the cached "8005" and "8003"
                        // values (or their defaults if empty) are sent again. These recursive
                        // writes use deviceDetailCct and pass through this same callback.
                        if (info.uuidStart == "7004" && info.value == ParamRule.HdrRule.HDR_OFF.value.toString()) {
                            val cpvValue = BleClientManager.selectBleDeviceManager?.deviceDetailCct
                            var cur = getCurValue(cpvValue?.get("8005")?.value, SHUTTER_DEFAULT)
                            writeCharacteristic(CctWriteInfo("8005", cur))
                            cur = getCurValue(cpvValue?.get("8003")?.value, ISO_DEFAULT)
                            writeCharacteristic(CctWriteInfo("8003", cur))
                        }
                    }

                    // A failed write is only logged; the cache and the UI keep whatever value the
                    // selection produced.
                    override fun onWriteFailure(exception: BleException?) {
                        exception?.apply {
                            BleLog.e(TAG, "onWriteFailure: ${exception.code}, ${exception.description}");
                        }
                    }

                })
            }

            DeviceType.C4701 -> {
                // The C4701 path has no success hook, so the auto-reset and HDR-off follow-ups
                // above never run for it.
                viewModel.sendControlData(info.uuidStart, PairUUIDValue(info.uuidStart, info.value))
            }

            else -> {}
        }
    }

    /**
     * The bond state is only logged; after that, all three panels load their data from the caches.
     */
    override fun initData() {
        val bondState = BleClientManager.selectBleDeviceManager
            ?.device?.device?.bondState
        Log.d(TAG, "bondState: $bondState")
        // Pro
        initProData()
        // Regulate
        initRegulateData()
        // Other
        initOtherData()
    }

    override fun show() {
        controlTabView.visibility = View.VISIBLE
    }

    /**
     * Besides hiding the tab bar, this closes its content container and notifies
     * itemSelectListener with false.
     */
    override fun hide() {
        controlTabView.visibility = View.GONE
        hideTopView()
    }

    fun hideTopView() {
        controlTabView.setContentContainerVisible(false)
        itemSelectListener?.onTabContainerShow(false)
        resetTipLayoutParam()
    }

    fun isTopViewShowing(): Boolean {
        return controlTabView.isContentShowing()
    }

    /**
     * The tip anchors to the tab bar while its content is open, and otherwise to the zoom seekbar.
     * In landscape it sits left of the anchor and is centred vertically; in portrait it sits above
     * the anchor and is centred horizontally. Orientation is read from the app configuration, not
     * the orientation field.
     */
    private fun resetTipLayoutParam() {
        val anchor = if (isTopViewShowing()) {
            R.id.control_tab_group_id
        } else {
            R.id.zoom_seekbar
        }
        tipTextView.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            if (isLandScape()) {
                rightToLeft = anchor
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                rightMargin = SizeUtils.dp2px(15f)
            } else {
                bottomToTop = anchor
                leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                bottomMargin = SizeUtils.dp2px(15f)
            }
        }
    }

    /**
     * Builds the pro list in a fixed order: EV, ISO, WB, shutter, aperture, then AF only when
     * focus is supported. Each entry takes its cached value, falling back to the default when it
     * is null or empty, and parses its JSON descriptor. A missing or unparsable descriptor falls
     * back to the hard-coded ranges.
     */
    private fun bindData(): MutableList<CpvParamInfo> {
        val dataList = mutableListOf<CpvParamInfo>()
        val cpvValue = BleClientManager.selectBleDeviceManager?.deviceDetailCct
        val settingCct = BleClientManager.selectBleDeviceManager?.settingCct
        // ev
        dataList.add(cpvValue?.get("8001").let {
            CpvStepFloatInfo().apply {
                type = TYPE_EV
                auto = false
                cur = getCurValue(it?.value, EV_DEFAULT)
                val info = if (it?.descriptor?.value.isNullOrEmpty()) {
                    null
                } else {
                    try {
                        GsonHelper.fromJson(it?.descriptor?.value!!, CctStepFloatInfo::class.java)
                    } catch (ignore: Exception) {
                        null
                    }
                }
                // Without a descriptor, EV ranges from -3 to 3 in steps of 0.33.
                max = info?.max ?: 3f
                min = info?.min ?: -3f
                step = info?.step ?: 0.33f
            }
        })
        // iso
        dataList.add(cpvValue?.get("8005").let {
            CpvArrayIntInfo().apply {
                type = TYPE_ISO
                cur = getCurValue(it?.value, SHUTTER_DEFAULT)
                val info = if (it?.descriptor?.value.isNullOrEmpty()) {
                    null
                } else {
                    try {
                        GsonHelper.fromJson(it?.descriptor?.value!!, CctArrayIntInfo::class.java)
                    } catch (ignore: Exception) {
                        null
                    }
                }
                // Seven fixed ISO options are used when no descriptor parses; auto then defaults
                // to true.
                param = if (info != null) info.param else intArrayOf(100, 200, 400, 800, 1600, 3200, 6400)
                auto = info?.auto ?: true
            }
        })
        // wb
        dataList.add(cpvValue?.get("8004").let {
            CpvStepIntInfo().apply {
                type = TYPE_WB
                cur = getCurValue(it?.value, WB_DEFAULT)
                val info = if (it?.descriptor?.value.isNullOrEmpty()) {
                    null
                } else {
                    try {
                        GsonHelper.fromJson(it?.descriptor?.value!!, CctStepIntInfo::class.java)
                    } catch (ignore: Exception) {
                        null
                    }
                }
                auto = info?.auto ?: true
                max = info?.max ?: 7000
                min = info?.min ?: 3000
                step = info?.step ?: 100
            }
        })
        // shutter
        dataList.add(cpvValue?.get("8003").let {
            // Unlike the other entries, shutter parses its JSON from the value itself rather than
            // the descriptor, and that JSON holds the current shutter, the option list and the
            // auto flag together.
            CpvArrayStringInfo().apply {
                type = TYPE_SHUTTER
                val info = if (it?.value.isNullOrEmpty()) {
                    null
                } else {
                    try {
                        GsonHelper.fromJson(it?.value!!, CctShutterInfo::class.java)
                    } catch (e: Exception) {
                        null
                    }
                }
                // Without parsable JSON, the current shutter is "AUTO" and the options come from
                // CctService.CpvShutter.shutterArray().
                cur = if (info != null) info.currentShutter else "AUTO"
                param = if (info != null) info.param else CctService.CpvShutter.shutterArray()
                auto = info?.auto ?: true
            }
        })
        // aperture
        dataList.add(cpvValue?.get("8006").let {
            CpvArrayFloatInfo().apply {
                type = TYPE_APERTURE
                auto = false
                cur = getCurValue(it?.value, APERTURE_DEFAULT)
                val info = if (it?.descriptor?.value.isNullOrEmpty()) {
                    null
                } else {
                    try {
                        GsonHelper.fromJson(it?.descriptor?.value!!, CctArrayFloatInfo::class.java)
                    } catch (ignore: Exception) {
                        null
                    }
                }
                param = if (info != null) info.param else floatArrayOf(1.2f, 1.6f, 2.0f)
            }
        })
        // AF is read from settingCct, not deviceDetailCct, matching the TYPE_AF write path; its
        // fallback options are 3 and 1, and AF_DEFAULT is "3".
        if (ControllerCompat.isSupportFocus()) {
            // af
            dataList.add(settingCct?.get("7005").let {
                CpvArrayIntInfo().apply {
                    type = TYPE_AF
                    auto = false
                    cur = getCurValue(it?.value, AF_DEFAULT)
                    val info = if (it?.descriptor?.value.isNullOrEmpty()) {
                        null
                    } else {
                        try {
                            GsonHelper.fromJson(it?.descriptor?.value!!, CctArrayIntInfo::class.java)
                        } catch (ignore: Exception) {
                            null
                        }
                    }
                    param = if (info != null) info.param else intArrayOf(3, 1)
                }
            })
        }
        return dataList
    }

    private fun initProData() {
        LogUtil.d(TAG, "initProData: ")
        proParamView.setData(bindData())
    }

    /**
     * Copies cached detail values into ParamHolder slots 6, 7 and 8 through each rule's fromValue;
     * a missing key leaves its slot unchanged.
     */
    private fun initRegulateData() {
        val cpvValue = BleClientManager.selectBleDeviceManager?.deviceDetailCct
        cpvValue?.get("800a")?.apply {
            ParamHolder.setParamValue(6, ParamRule.SaturationRule.fromValue(this.value))
        }
        cpvValue?.get("800c")?.apply {
            ParamHolder.setParamValue(7, ParamRule.ContrastRule.fromValue(this.value))
        }
        cpvValue?.get("800b")?.apply {
            ParamHolder.setParamValue(8, ParamRule.SharpnessRule.fromValue(this.value))
        }
    }

    /**
     * Same pattern as initRegulateData, but it reads settingCct and fills slots 10, 9 and 11.
     */
    private fun initOtherData() {
        LogUtil.d(TAG, "initOtherData: ")
        val cpvValue = BleClientManager.selectBleDeviceManager?.settingCct
        cpvValue?.get("7004")?.apply {
            ParamHolder.setParamValue(10, ParamRule.HdrRule.fromValue(this.value))
        }
        cpvValue?.get("900f")?.apply {
            ParamHolder.setParamValue(9, ParamRule.AntiFlickerRule.fromValue(this.value))
        }

        cpvValue?.get("7007")?.apply {
            ParamHolder.setParamValue(11, ParamRule.FaceAeRule.fromValue(this.value))
        }
    }

    /**
     * A null or empty cur yields defaultValue; for example, a cached "" for "8006" becomes
     * APERTURE_DEFAULT.
     */
    private fun getCurValue(cur: String?, defaultValue: String?): String? {
        return if (cur.isNullOrEmpty()) {
            defaultValue
        } else {
            cur
        }
    }

    fun getBottomCurrentName(): String {
        return proParamView.getCurrentName()
    }

    /**
     * Returns null when the pro panel has no current item.
     */
    fun getBottomCurrentType(): Int? {
        val type = proParamView.getCurrentItem()?.type
        LogUtil.d(TAG, "getBottomCurrentType: type = $type")
        return type
    }

    //type   0 ev 1 iso  2 wb 3 shutter 4 aperture 5 af
    private fun updateProParamTopViewByType(type: Int) {
        LogUtil.d(TAG, "updateProParamTopViewByType: type = $type")
        proParamView.getProAdapter().let {
            var dataByType = it.getDataByType(type)
            if (null != dataByType) {
                it.onTabSelectedListener?.onSelected(dataByType, it.currentPosition)
            }
        }
    }

    /**
     * The cache is updated before initProData, so bindData picks up the new value; a shutter
     * change also re-opens the shutter top view if it is the current item.
     */
    fun updateProParamConfig(type: String, data: String) {
        LogUtil.d(TAG, "updateProParamConfig: type = $type, data = $data")
        val cpvValue = BleClientManager.selectBleDeviceManager?.deviceDetailCct
        cpvValue?.get(type)?.value = data
        initProData()
        if (type == "8003") {
            // Refresh the shutter top view if it is the current item
            var topViewType: Int? = getBottomCurrentType()
            if (topViewType != null && topViewType == TYPE_SHUTTER) {
                updateProParamTopViewByType(TYPE_SHUTTER)
            }
        }
    }

    /**
     * Writes into settingCct and refreshes the other panel. An HDR change also rebuilds the pro
     * list, because the ISO and shutter top views are closed and reset when HDR is supported and
     * one of them is current.
     */
    fun updateOtherParamConfig(type: String, data: String) {
        Log.d(TAG, "updateOtherParamConfig: type = $type, data = $data")
        val cpvValue = BleClientManager.selectBleDeviceManager?.settingCct
        cpvValue?.get(type)?.value = data
        initOtherData()
        otherParamView.updateView(type)
        //HDR
        if (type == "7004") {
            initProData()

            // When HDR is supported, hide and reset the ISO or shutter top view after an HDR change
            var topViewType: Int? = getBottomCurrentType()
            if (topViewType != null && topViewType == TYPE_ISO) {
                if (CombinedCompat.isSupportHdr()) {
                    proParamView.hideTopParamView()
                    proParamView.getProAdapter().reset()
                }
            } else if (topViewType != null && topViewType == TYPE_SHUTTER) {
                if (CombinedCompat.isSupportHdr()) {
                    proParamView.hideTopParamView()
                    proParamView.getProAdapter().reset()
                }
            }

        } else if (type == "900f") {
        }
    }

    /**
     * Ignored in landscape and when the margin is unchanged. It edits the attached params object
     * in place and does not call requestLayout, so the new margin shows on the next layout pass.
     */
    fun onBottomMarginChanged(margin: Int = 0) {
        if (marginBottom == margin) return
        if (isLandScape()) {
            return
        }
        controlTabLayoutParams.bottomMargin = margin
        marginBottom = margin
    }

    /**
     * If more than one CCT task is queued, the queue is cleared first; for example, three pending
     * tasks are dropped. The event is then mapped to one key: regulate params go to the detail
     * cct, other params go to settingCct, and FocusFrame is sent as JSON. Unmatched params write
     * nothing.
     */
    fun onCameraParamEvent(event: CameraParamEvent) {
        var cctWriteInfo: CctWriteInfo? = null
        var isSetting = false
        if (CctTaskManager.taskSize() > 1) {
            CctTaskManager.clear()
        }
        if (event.param is CameraParam.RegulateParam.Saturation) {
            cctWriteInfo = CctWriteInfo(
                "800a",
                (event.param as CameraParam.RegulateParam.Saturation).value.toString()
            )
        } else if (event.param is CameraParam.RegulateParam.Contrast) {
            cctWriteInfo = CctWriteInfo(
                "800c",
                (event.param as CameraParam.RegulateParam.Contrast).value.toString()
            )
        } else if (event.param is CameraParam.RegulateParam.Sharpness) {
            cctWriteInfo = CctWriteInfo(
                "800b",
                (event.param as CameraParam.RegulateParam.Sharpness).value.toString()
            )
        } else if (event.param is CameraParam.OtherParam.HDR) {
            cctWriteInfo = CctWriteInfo(
                "7004",
                (event.param as CameraParam.OtherParam.HDR).value.toString()
            )
            isSetting = true
        } else if (event.param is CameraParam.OtherParam.AntiFlicker) {
            cctWriteInfo = CctWriteInfo(
                "900f",
                (event.param as CameraParam.OtherParam.AntiFlicker).value.toString()
            )
            isSetting = true
        } else if (event.param is CameraParam.OtherParam.FaceAe) {
            cctWriteInfo = CctWriteInfo(
                "7007",
                (event.param as CameraParam.OtherParam.FaceAe).value.toString()
            )
            isSetting = true
        } else if (event.param is CameraParam.OtherParam.FocusFrame) {
            cctWriteInfo = CctWriteInfo(
                "7006",
                GsonHelper.toJson((event.param as CameraParam.OtherParam.FocusFrame))
            )
            isSetting = true
        }
        cctWriteInfo?.apply {
            writeCharacteristic(this, isSetting)
        }
    }

    private fun getResources(): Resources {
        return com.blankj.utilcode.util.Utils.getApp().resources
    }

    /**
     * Reads the application's current configuration, so it can differ from the orientation field
     * until setOrientation is called.
     */
    private fun isLandScape(): Boolean {
        return getResources().configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }
}
