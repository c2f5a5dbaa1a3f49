/*
 * Shows a settings list built from items passed in the launching intent, then keeps each row's
 * subtitle and red-dot marker current from events on the default EventBus. Setup happens in two
 * steps. initView creates the title bar handling, the adapter and the RecyclerView. initData,
 * which reads titleBar and cleanAdapter, must therefore run after it. The three onMessageEvent
 * handlers turn SettingEvent, DeviceOptionEvent and ParamData messages into calls to
 * updateSubTitle or updateRedDot. Those two methods change only the first row whose item id
 * matches.
 */
package com.syralix.setting.inner

import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.syralix.cleanadapter.CleanAdapter
import com.syralix.common.utils.GsonHelper
import com.syralix.common.utils.addStatusBarMargin
import com.syralix.dialog.ui.LoadingDialog
import com.syralix.hcpp.event.DeviceOptionEvent
import com.syralix.hlog.HLog
import com.syralix.hlog.loggable.LogUtil
import com.syralix.protocol.array.CctArrayStringInfo
import com.syralix.protocol.option.IDeviceOptionService
import com.syralix.protocol.wifi.ParamData
import com.syralix.setting.R
import com.syralix.setting.model.DeviceAddressInfo
import com.syralix.setting.model.SETTING_EVENT_HAS_NEW_VERSION
import com.syralix.setting.model.SETTING_EVENT_RATE
import com.syralix.setting.model.SETTING_EVENT_RENAME
import com.syralix.setting.model.SETTING_EVENT_VIDEO_RESOLUTION
import com.syralix.setting.model.SettingEvent
import com.syralix.setting.model.UpgradeInfo
import com.syralix.setting.ota.OtaC4702Manager
import com.syralix.setting.ota.OtaCode
import com.syralix.setting.ota.OtaStep
import com.syralix.common.HollyActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The class extends the Hilt-generated Hilt_SettingListActivity, built on HollyActivity, so that
 * deviceOption can be injected.
 */
@AndroidEntryPoint(HollyActivity::class)
open class SettingListActivity : Hilt_SettingListActivity() {
    private val TAG = "SettingListActivity"
    /**
     * The service and loading dialog are handed to this model in initView, before anything else
     * touches it.
     */
    private val viewModel by viewModels<SettingListModel>()

    @Inject
    lateinit var deviceOption: IDeviceOptionService

    /**
     * Stays null when the intent carries no list-info extra; every later use is null-safe.
     */
    internal var settingListInfo: SettingListInfo? = null
    /**
     * Held so the update methods can scan and refresh its rows; it is only created in initView
     * when still null.
     */
    protected var cleanAdapter: CleanAdapter? = null
    protected lateinit var recyclerView: RecyclerView
    protected lateinit var titleBar: TitleBar

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is set before the base onCreate so that views exist for any lookup it
        // triggers; a layout from layoutResId must contain titleBar and setting_rv.
        setContentView(layoutResId)
        EventBus.getDefault().register(this)
        super.onCreate(savedInstanceState)
    }

    /**
     * Lazy, so the dialog is only built on first access; the dismiss in onDestroy counts as such
     * an access.
     */
    private val loadingDialog by lazy {
        LoadingDialog(this, R.string.version_check_upgrade)
    }

    override fun initView() {
        viewModel.deviceOption = deviceOption
        viewModel.loadingDialog = loadingDialog
        // The !! throws if the current layout has no titleBar view.
        titleBar = findViewById<TitleBar>(R.id.titleBar)!!
        titleBar.addStatusBarMargin()
        // A tap on the left (back) icon closes the screen.
        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                super.onLeftClick(titleBar)
                finish()
            }

        })

        recyclerView = findViewById<RecyclerView>(R.id.setting_rv)!!
        // Reuses an adapter that already exists, so holders are registered only once per adapter.
        if (cleanAdapter == null) {
            cleanAdapter = CleanAdapter(this)
            registerHolders(cleanAdapter!!)
        }
        recyclerView.adapter = cleanAdapter
        recyclerView.layoutManager = LinearLayoutManager(this)
    }

    override fun initData() {
        // The parcelable extra carries both the title config and the rows; a missing extra leaves
        // the title and list untouched.
        settingListInfo = intent.getParcelableExtra("Setting-TAG.PARAM_SETTING_LIST_INFO")
        settingListInfo?.settingListTitle?.let {
            // The title is a string resource id; showBack picks between the back drawable and no
            // left icon.
            titleBar.title = resources.getString(it.title)
            if (it.showBack) {
                titleBar.setLeftIcon(R.drawable.st_back)
            } else {
                titleBar.setLeftIcon(null)
            }
        }
        val data = settingListInfo?.settingListItems
        // A null or empty item list leaves the adapter's current data as it is.
        if (!data.isNullOrEmpty()) {
            cleanAdapter?.setData(data)
        }
    }

    /**
     * Subclasses can override this to swap the layout, keeping the two view ids above.
     */
    protected open val layoutResId: Int
        get() = R.layout.st_activity_setting_list

    /**
     * Only SettingListHolder is registered, so every row is bound by that holder.
     */
    fun registerHolders(adapter: CleanAdapter) {
        adapter.registerHolders(SettingListHolder::class.java)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here stops the handlers from updating a destroyed screen.
        EventBus.getDefault().unregister(this)
        loadingDialog.dismiss()
    }

    /**
     * Handlers run on the main thread, so the adapter can be changed directly. Each event id maps
     * to one row; a payload of the wrong type is ignored, e.g. a rename event whose any is not a
     * String.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SettingEvent) {
        if (event.id == SETTING_EVENT_RENAME) {
            if (event.any is String) {
                updateSubTitle(ID_ITEM_CAMERA_ABOUT_NAME, event.any as String)
            }
        } else if (event.id == SETTING_EVENT_VIDEO_RESOLUTION) {
            if (event.any is String) {
                updateSubTitle(ID_VIDEO_RESOLUTION, event.any as String)
            }
        } else if (event.id == SETTING_EVENT_RATE) {
            if (event.any is String) {
                updateSubTitle(ID_VIDEO_RATE, event.any as String)
            }
        } else if (event.id == SETTING_EVENT_HAS_NEW_VERSION) {
            if (event.any is Pair<*, *>) {
                // The pair holds the device address and whether the red dot is shown
                val pair = event.any as Pair<*, *>
                // The red dot changes only when the event's address equals the connected device's
                // address; the second value must be a Boolean.
                if (pair.first == deviceOption.momaDevice?.deviceInfo?.address) {
                    val show = pair.second as Boolean
                    updateRedDot(ID_ITEM_CAMERA_ABOUT_SYSTEM, show)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DeviceOptionEvent) {
        HLog.i("Setting-TAG", "SettingListActivity->onMessageEvent:${event}")
        // Only "9a00" events are parsed as OTA responses; the dot is cleared only when the parsed
        // step is Done and the code is Success.
        if (event.uuidPrefix == "9a00") {
            if (event.data is String) {
                val data = event.data as String
                val info = OtaC4702Manager.parseOtaResponse(data)
                if (info.first == OtaStep.Done.value) {
                    if (info.second == OtaCode.Success.value) {
                        updateRedDot(ID_ITEM_CAMERA_ABOUT_SYSTEM, show = false)
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(paramData: ParamData) {
        // The characteristic uuid selects which row's subtitle changes; unknown uuids are ignored.
        when (paramData.uuid) {
            "2a00" -> {
                updateSubTitle(ID_ITEM_CAMERA_ABOUT_NAME, paramData.current)
            }

            "2a24" -> {
                updateSubTitle(ID_ITEM_CAMERA_ABOUT_MODEL, paramData.current)
            }

            "2a25" -> {
                updateSubTitle(ID_ITEM_CAMERA_ABOUT_SN, paramData.current)
            }

            "8007" -> {
                // For "8007", value holds JSON with the option list and current holds an index.
                // For example, param ["1080P","4K"] with current "1" shows "4K".
                var cctArrayStringInfo: CctArrayStringInfo? = null
                try {
                    cctArrayStringInfo =
                        GsonHelper.fromJson(paramData.value, CctArrayStringInfo::class.java)
                } catch (e: Exception) {
                    HLog.w("Setting-TAG", "onMessageEvent:", e)
                }
                val data = cctArrayStringInfo?.param
                var cctState = ""
                if (!data.isNullOrEmpty()) {
                    // The current value is an index into the option list
                    var state = -1
                    try {
                        state = paramData.current.toInt()
                    } catch (e: Exception) {
                    }
                    // A non-numeric current keeps state at -1, so it and any out-of-range index
                    // both leave the subtitle empty.
                    if (state in 0..data.lastIndex) {
                        cctState = data[state]
                    }
                }
                updateSubTitle(ID_VIDEO_RESOLUTION, cctState)
            }

            "8008" -> {
                var rateNum = ""
                // An empty or "0" rate clears the subtitle; for example, "20" becomes "20 Mbps".
                if (paramData.current.isNotEmpty() && paramData.current != "0") {
                    rateNum = "${paramData.current} Mbps"
                }
                updateSubTitle(ID_VIDEO_RATE, rateNum)
            }

            "9000" -> {
                updateSubTitle(ID_ITEM_CAMERA_ABOUT_MEMORY, paramData.current)
            }

            "9001" -> {
                updateSubTitle(ID_ITEM_CAMERA_ABOUT_STORAGE, paramData.current)
            }

            "9002" -> {
                // A parse failure or missing version shows an empty subtitle rather than a stale
                // one.
                var info: UpgradeInfo? = null
                try {
                    info = GsonHelper.fromJson(paramData.value, UpgradeInfo::class.java)
                } catch (e: Exception) {
                    HLog.w("Setting-TAG", "onMessageEvent UpgradeInfo from json:", e)
                }
                var version = ""
                if (info != null) {
                    version = info.version ?: ""
                }
                updateSubTitle(ID_ITEM_CAMERA_ABOUT_SYSTEM, version)
            }

            "9004" -> {
                // JSON with the device's IP, MAC and BLE addresses and boot count
                var info: DeviceAddressInfo? = null
                // Unlike "8007" and "9002", this JSON is read from current, not value; an empty or
                // unparsable string updates no rows.
                val json = paramData.current
                if (json.isNotEmpty()) {
                    try {
                        info = GsonHelper.fromJson(json, DeviceAddressInfo::class.java)
                    } catch (e: Exception) {
                    }
                }
                if (info != null) {
                    // Each absent field falls back to the localized "unable" text, one row per
                    // field.
                    val unable = getString(R.string.st_item_status_unable)
                    updateSubTitle(ID_ITEM_STATUS_IP, info.ipAddress ?: unable)
                    updateSubTitle(ID_ITEM_STATUS_MAC, info.macAddress ?: unable)
                    updateSubTitle(ID_ITEM_STATUS_BLUETOOTH, info.bleAddress ?: unable)
                    LogUtil.d(
                        TAG,
                        "bootTimes: ${info.bootTimes}"
                    )
                    updateSubTitle(ID_ITEM_STATUS_START_TIME, info.bootTimes ?: unable)
                }
            }
        }
    }

    /**
     * Scans the adapter data in order, skips rows that are not SettingListItem, and edits the
     * first match in place. notifyItemChanged then rebinds just that position. An empty adapter or
     * no match changes nothing.
     */
    private fun updateSubTitle(itemId: Long, subTitle: String) {
        val data = cleanAdapter?.allData
        if (data.isNullOrEmpty()) {
            return
        }
        for (index in data.indices) {
            if (data[index] is SettingListItem) {
                val settingListItem = data[index] as SettingListItem
                if (settingListItem.itemId == itemId) {
                    settingListItem.subTitle = subTitle
                    cleanAdapter?.notifyItemChanged(index)
                    break
                }
            }
        }
    }

    /**
     * Uses the same first-match scan as updateSubTitle, but sets redDot instead of the subtitle.
     */
    private fun updateRedDot(itemId: Long, show: Boolean) {
        val data = cleanAdapter?.allData
        if (data.isNullOrEmpty()) {
            return
        }
        for (index in data.indices) {
            if (data[index] is SettingListItem) {
                val settingListItem = data[index] as SettingListItem
                if (settingListItem.itemId == itemId) {
                    settingListItem.redDot = show
                    cleanAdapter?.notifyItemChanged(index)
                    break
                }
            }
        }
    }

    /**
     * Always true for this screen and its subclasses unless they override it.
     */
    override fun immersiveMode(): Boolean {
        return true
    }
}
