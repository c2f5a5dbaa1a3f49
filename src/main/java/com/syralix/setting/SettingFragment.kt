/*
 * Shows the device settings list and keeps it in step with the connected device.
 * resetSettingItemData builds the rows from values cached by the injected device option service
 * and posts them to the view model's settingItems LiveData. The observer set up in
 * initSettingItemLiveData then hands them to the CleanAdapter. Main-thread EventBus events
 * (SettingEvent, DeviceOptionEvent, ParamData) later change single rows in place through
 * updateSubTitle, updateEnable and updateRedDot. onResume compares the live connection with
 * lastConnectState to decide whether to rebuild the rows and re-read device values.
 */
package com.syralix.setting

import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.syralix.cleanadapter.CleanAdapter
import com.syralix.common.config.IConfigService
import com.syralix.common.thread.MainHandler
import com.syralix.common.utils.addStatusBarMargin
import com.syralix.dialog.ui.LoadingDialog
import com.syralix.hcpp.event.DeviceOptionEvent
import com.syralix.hlog.HLog
import com.syralix.privp.PrivateProtocolJump
import com.syralix.protocol.CctService
import com.syralix.protocol.device.DeviceType
import com.syralix.protocol.option.IDeviceOptionListener
import com.syralix.protocol.option.IDeviceOptionService
import com.syralix.protocol.wifi.ParamData
import com.syralix.setting.databinding.FragmentSettingBinding
import com.syralix.setting.model.SETTING_EVENT_ANTI_FLICKER
import com.syralix.setting.model.SETTING_EVENT_HAS_NEW_VERSION
import com.syralix.setting.model.SETTING_EVENT_RENAME
import com.syralix.setting.model.SettingEvent
import com.syralix.setting.ota.OtaC4702Manager
import com.syralix.setting.ota.OtaCode
import com.syralix.setting.ota.OtaStep
import com.syralix.setting.reddot.RedDotManager
import com.kongzue.dialogx.dialogs.InputDialog
import com.kongzue.dialogx.dialogs.PopTip
import com.kongzue.dialogx.util.InputInfo
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint(Fragment::class)
class SettingFragment : Hilt_SettingFragment() {
    companion object {
        private const val TAG = "SettingFragment"
    }

    /**
     * Set only between onCreateView and onDestroyView; reading binding outside that window throws
     * because of the !! in the getter.
     */
    private var _binding: FragmentSettingBinding? = null
    private val binding get() = _binding!!
    /**
     * Created on the first onCreateView and reused when the view is recreated, so it keeps its
     * rows across view rebuilds.
     */
    private var cleanAdapter: CleanAdapter? = null
    private var settingViewModel: SettingViewModel? = null
    /**
     * The connection state the current rows were built for; onResume rebuilds only when the live
     * state differs from this.
     */
    private var lastConnectState = false
    /**
     * Read from the arguments in onCreate; when true, the title bar gets a back icon whose click
     * finishes the host activity.
     */
    private var showBack: Boolean = false
    /**
     * Set by an anti-flicker SettingEvent. The next settingItems delivery then takes the
     * anti-flicker subtitle from the cached "900f" value and clears the flag.
     */
    private var userChangedSetAnti = false

    @Inject
    lateinit var deviceOptionService: IDeviceOptionService

    @Inject
    lateinit var configService: IConfigService
    override fun onCreate(savedInstanceState: Bundle?) {
        showBack = arguments?.getBoolean("key_activity_setting_show_back") ?: false
        EventBus.getDefault().register(this)
        super.onCreate(savedInstanceState)
        // Copies the injected services into the view model each time the fragment is created, so
        // it uses the same instances as the fragment.
        settingViewModel = ViewModelProvider(this)[SettingViewModel::class.java]
        settingViewModel?.deviceOptionService = deviceOptionService
        settingViewModel?.configService = configService
    }

    /**
     * Stays true until the first onResume. That resume is skipped because onCreateView has just
     * built the rows and started the reads.
     */
    private var isFirstTime = true
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSettingBinding.inflate(inflater, container, false)
        val view = binding.root
        binding.titleBar.addStatusBarMargin()
        if (showBack) {
            binding.titleBar.setLeftIcon(com.syralix.common.R.drawable.back_gray)
            binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
                override fun onLeftClick(titleBar: TitleBar) {
                    super.onLeftClick(titleBar)
                    activity?.finish()
                }
            })
        }
        if (cleanAdapter == null) {
            cleanAdapter = CleanAdapter(this).apply {
                registerHolders(SettingItemHolder::class.java, SettingTitleHolder::class.java)
            }
        }
        binding.adapter = cleanAdapter
        // The observer is attached before anything is posted. The disconnected rows are posted
        // first and the cached connected rows after them. Because postValue collapses posts made
        // before the main thread runs, usually only the last list reaches the adapter.
        initSettingItemLiveData()
        ifSelectDevice()
        resetSettingItemData(false)
        // Only a connected device gets the cached rebuild, a fresh read and the notification
        // subscriptions.
        if (getConnectState()) {
            if (deviceOptionService.hasCacheData())
                resetSettingItemData(true)
            readSettingCct()
            addNotify()
        }
        settingViewModel?.apply {
            getContactUsList()
            // Observers are tied to viewLifecycleOwner, so they are dropped with the view and
            // added again on the next onCreateView.
            checkUpgradeResDataLiveData.observe(viewLifecycleOwner) { resData ->
                onGetCheckUpgradeResData(resData, checkUpgradeLoadingDialog)
            }
            getDownloadUrlResDataLiveData.observe(viewLifecycleOwner) { resData ->
                onGetDownloadUrlResData(context, resData)
            }
            // Opens a numeric input dialog limited to six characters. Navigation to the debug
            // route happens only when the typed text matches the expected string exactly.
            showDebugItem.observe(viewLifecycleOwner) {
                if (it) {
                    InputDialog.build().setTitle(R.string.st_debug_title)
                        .setInputInfo(InputInfo().setInputType(InputType.TYPE_CLASS_NUMBER).setMAX_LENGTH(6))
                        .setCancelButton(com.syralix.common.R.string.cancel)
                        .setOkButton(com.syralix.common.R.string.ok)
                        .setOkButton { dialog, v, inputStr ->
                            if (inputStr == "123456") {
                                ARouter.getInstance().build("/Debug/DebugActivity").navigation()
                            }
                            false
                        }
                        .setMaskColor(Color.parseColor("#cc000000"))
                        .show()

                }
            }
        }
        return view
    }


    /**
     * Subscribes to the two keys under "18aa" whose values drive the mic and audio rows. It runs
     * on every connect and on every resume while connected, so the same subscription may be
     * requested repeatedly.
     */
    private fun addNotify() {
        deviceOptionService.addNotify(
            "18aa",
            "900c"
        )
        deviceOptionService.addNotify(
            "18aa",
            "900a"
        )
    }

    /**
     * Applies only to C4702 devices and asks for a multi-read with an empty key list. Only
     * onMultiSuccess acts: it rebuilds from the cache, guarded by isAdded because the callback can
     * arrive after the fragment is detached. Single success and failure are only logged.
     */
    private fun readSettingCct() {
        if (deviceOptionService.deviceType === DeviceType.C4702) {
            deviceOptionService.multiReadAsync(
                "18aa",
                ArrayList(), object : IDeviceOptionListener {
                override fun onSuccess(data: ParamData) {
                    HLog.i(TAG, "readSettingCct onSuccess,$data")
                }

                override fun onMultiSuccess(dataList: List<ParamData>) {
                    HLog.i(TAG, "readSettingCct onMultiSuccess,${dataList.size}")
                    if (isAdded) resetSettingItemData(true)
                }

                override fun onFailed(errorCode: Int, errorMsg: String) {
                    HLog.w(TAG, "readSettingCct onFailed,$errorCode,$errorMsg")
                }

            }
            )
        }
    }

    /**
     * Only shows a tip and a log line. It does not stop onCreateView from building the
     * disconnected rows.
     */
    private fun ifSelectDevice() {
        if (!deviceOptionService.isConnect()) {
            PopTip.show(R.string.setting_no_select_device)
            HLog.w(TAG, "initSettingItemData: not select device!!!")
        }
    }

    private fun getConnectState(): Boolean {
        return deviceOptionService.isConnect()
    }

    /**
     * When an anti-flicker change is pending, every anti-flicker row in the incoming list has its
     * subtitle overwritten with the name derived from the cached "900f" value. The rows are edited
     * before the list is given to the adapter.
     */
    private fun initSettingItemLiveData() {
        settingViewModel?.settingItems?.observe(viewLifecycleOwner) {
            if (userChangedSetAnti) {
                userChangedSetAnti = false
                val paramData = deviceOptionService.readCache(
                    "18aa",
                    "900f"
                )
                val antiFlickerString = getAntiFlickerString(paramData)
                HLog.d(TAG, "线程异步问题解决： $antiFlickerString")
                it.forEach {
                    if (it is SettingItem && it.type == SETTING_TYPE_ANTI_FLICKER) {
                        it.subTitle = antiFlickerString
                    }
                }
            }
            cleanAdapter?.setData(it)
        }
    }


    /**
     * Builds the rows in order: camera title, audio, camera about, then the mic title and mic row
     * unless isUvc is true. For example, connected with no "7001" entry, "900a"="1" and "900c"="0"
     * gives five entries, with audio enabled and mic disabled. The same device with a "7001" entry
     * gives three entries, and the audio row becomes SETTING_ADJUSTMENT and is enabled.
     */
    private fun resetSettingItemData(isConnect: Boolean) {
        Log.d(TAG, "resetSettingItemData: isConnect = $isConnect")

        // Recorded before the rows are built, so onResume compares against the state these rows
        // reflect.
        lastConnectState = isConnect
        val items = ArrayList<Any>()
        // A cached 7001 value changes the audio item type and hides the mic section
        val isUvc = if (isConnect) {
            val paramData: ParamData? =
                deviceOptionService.readCache("18aa", "7001")
            if (paramData == null) {
                false
            } else {
                true
            }
        } else {
            false
        }
        //相机设置顶部标题
        items.add(this.getString(R.string.setting_title_camera_setting))
        // Enabled only when the cached current value is exactly "1". A missing entry or any other
        // value gives false.
        val audioEnable = if (isConnect) {
            deviceOptionService.readCache(
                "18aa",
                "900a"
            )?.current == "1"
        } else {
            false
        }
        items.add(
            SettingItem(
                this.getString(R.string.setting_item_audio),
                R.drawable.setting_audio,
                if (isUvc) SETTING_ADJUSTMENT else SETTING_TYPE_AUDIO,
                enable = audioEnable || isUvc
            )
        )

        // Read even when disconnected. The subtitle is empty when nothing is cached, and the
        // red-dot lookup uses an empty address when no device is known.
        val deviceInfo = deviceOptionService.readCache("18aa", "2a00")
        val subTitle = deviceInfo?.current ?: ""
        items.add(
            SettingItem(
                this.getString(R.string.setting_item_camera_about),
                R.drawable.setting_camera_about,
                SETTING_TYPE_CAMERA_ABOUT,
                subTitle,
                enable = isConnect,
                redDot = RedDotManager.deviceUpgradeRedDot(
                    deviceOptionService.momaDevice?.deviceInfo?.address ?: ""
                )
            )
        )
        if (!isUvc) {
            items.add(this.getString(R.string.setting_title_mic))
            val enable = if (isConnect) {
                deviceOptionService.readCache(
                    "18aa",
                    "900c"
                )?.current == "1"
            } else {
                false
            }
            items.add(
                SettingItem(
                    this.getString(R.string.setting_title_mic_adapte),
                    R.drawable.setting_mic,
                    SETTING_TYPE_MIC,
                    enable = enable
                )
            )

        }
        // postValue lets this run from the multi-read callback as well as the main thread.
        settingViewModel?.settingItems?.postValue(items)
    }

    /**
     * A null ParamData or a null current value becomes an empty string before the name lookup.
     * When the fragment has no context, the result is an empty string.
     */
    private fun getAntiFlickerString(paramData: ParamData?) =
        if (context != null) {
            CctService.getAntiFlickerName(
                context,
                if (paramData == null) ""
                else (if (paramData.current == null) "" else paramData.current)
            )
        } else ""


    /**
     * For example, leaving while connected and returning disconnected rebuilds the disconnected
     * rows. Returning connected after leaving disconnected rebuilds from the cache if it has data,
     * then reads again 100 ms later on the main handler. Notifications are re-added on every
     * resume while connected, even with no state change.
     */
    override fun onResume() {
        super.onResume()
        if (isFirstTime) {
            isFirstTime = false
        } else {
            val connectState = getConnectState()
            if (connectState != lastConnectState) {
                if (connectState) {
                    if (deviceOptionService.hasCacheData())
                        resetSettingItemData(true)
                    MainHandler.handler
                        .postDelayed(Runnable { readSettingCct() }, 100)
                } else {
                    resetSettingItemData(false)
                }
            }
            if (connectState) {
                addNotify()
            }
        }
    }


    /**
     * Handles three ids. A new-version pair updates the about row's red dot only when the pair's
     * first value equals the current device address. A rename sets the about subtitle, and an
     * anti-flicker change sets the anti-flicker subtitle. Payloads of the wrong type are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SettingEvent) {
        HLog.w(TAG, "onMessageEvent:" + event.any)
        when (event.id) {
            SETTING_EVENT_HAS_NEW_VERSION -> {
                if (event.any is Pair<*, *>) {
                    val pair = event.any as Pair<*, *>
                    val address = pair.first
                    val oldAddress = deviceOptionService.momaDevice?.deviceInfo?.address
                    if (address == oldAddress) {
                        updateRedDot(
                            SETTING_TYPE_CAMERA_ABOUT,
                            pair.second as Boolean
                        )
                    }
                }
            }
            SETTING_EVENT_RENAME -> {
                if (event.any is String) {
                    updateSubTitle(SETTING_TYPE_CAMERA_ABOUT, event.any as String)
                }
            }
            SETTING_EVENT_ANTI_FLICKER -> {
                if (event.any is String) {

                    // Raised before the in-place update so that any list delivered afterwards also
                    // takes its anti-flicker subtitle from the cache.
                    userChangedSetAnti = true
                    updateSubTitle(
                        SETTING_TYPE_ANTI_FLICKER,
                        event.any as String
                    )
                }
            }
        }
    }

    /**
     * Matches on uuidPrefix. Boolean payloads toggle the mic or audio row. A "9a00" string is
     * parsed by OtaC4702Manager, and the about red dot is cleared only when the parsed step equals
     * OtaStep.Done and the parsed code equals OtaCode.Success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DeviceOptionEvent) {
        HLog.w(TAG, "onMessageEvent:$event")
        when (event.uuidPrefix) {
            "900c" -> {
                if (event.data is Boolean) {
                    updateEnable(SETTING_TYPE_MIC, event.data as Boolean)
                }
            }
            "900a" -> {
                if (event.data is Boolean) {
                    updateEnable(
                        SETTING_TYPE_AUDIO,
                        event.data as Boolean
                    )
                }
            }
            "9a00" -> {
                if (event.data is String) {
                    val pair = OtaC4702Manager.parseOtaResponse(event.data as String)
                    if (pair.first.toInt() == OtaStep.Done.value && pair.second.toInt() == OtaCode.Success.value) {
                        updateRedDot(SETTING_TYPE_CAMERA_ABOUT, false)
                    }
                }
            }
        }
    }

    /**
     * Matches on the full uuid. For the two switch keys only the exact value "1" means enabled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(paramData: ParamData) {
        when (paramData.uuid) {
            "900c" -> {
                updateEnable(
                    SETTING_TYPE_MIC,
                    paramData.current == "1"
                )
            }
            "900a" -> {
                updateEnable(
                    SETTING_TYPE_AUDIO,
                    paramData.current == "1"
                )
            }
            "2a00" -> {
                updateSubTitle(SETTING_TYPE_CAMERA_ABOUT, paramData.current)
            }
            "900f" -> {
                updateSubTitle(
                    SETTING_TYPE_ANTI_FLICKER,
                    getAntiFlickerString(paramData)
                )
            }
        }
    }

    /**
     * Changes the first row of the given type in place and redraws the whole list. Nothing happens
     * when the adapter is missing or empty, or when no row of that type is shown.
     */
    private fun updateSubTitle(type: Int, subTitle: String) {
        val allData = cleanAdapter?.getAllData()
        if (allData.isNullOrEmpty()) {
            return
        }
        for (i in allData.indices) {
            if (allData[i] is SettingItem && (allData[i] as SettingItem).type == type) {
                (allData[i] as SettingItem).subTitle = subTitle
                cleanAdapter?.notifyDataSetChanged()
                break
            }
        }
    }

    /**
     * Sets the first matching row, redraws the list and returns at once, so later rows of the same
     * type keep their old value.
     */
    private fun updateEnable(type: Int, enable: Boolean) {
        val allData = cleanAdapter?.getAllData()
        if (allData.isNullOrEmpty()) {
            return
        }
        for (i in allData.indices) {
            for (data in allData) {
                if (data is SettingItem && data.type == type) {
                    data.enable = enable
                    cleanAdapter?.notifyDataSetChanged()
                    return
                }
            }
        }
    }


    /**
     * Same first-match rule as updateSubTitle, applied to the red-dot flag.
     */
    private fun updateRedDot(type: Int, redDot: Boolean) {
        val allData = cleanAdapter?.getAllData()
        if (allData.isNullOrEmpty()) {
            return
        }
        for (i in allData.indices) {
            if (allData[i] is SettingItem && (allData[i] as SettingItem).type == type) {
                (allData[i] as SettingItem).redDot = redDot
                cleanAdapter?.notifyDataSetChanged()
                break
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Only the binding is released; the adapter and its rows stay with the fragment for the
        // next view.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate, so events keep arriving between onDestroyView
        // and here.
        EventBus.getDefault().unregister(this)
    }


    /**
     * Built lazily, so requireContext is called only on first use, which happens from the
     * upgrade-check observer while attached.
     */
    private val checkUpgradeLoadingDialog: LoadingDialog by lazy {
        LoadingDialog(
            requireContext(),
            R.string.version_get_download_url
        )
    }

    /**
     * For each treaty string found in data, adds a click span that passes that string to
     * PrivateProtocolJump and a colour span over the same range. Only the first occurrence is
     * marked. For example, data "Read A and B" with treaty ("A","C") marks only "A", from index 5
     * to 6. Without a context the colour falls back to opaque white.
     */
    private fun getClickable(data: String, vararg treaty: String): CharSequence {
        val spannableString = SpannableStringBuilder()
        spannableString.append(data)
        for (i in treaty.indices) {
            if (data.contains(treaty[i])) {
                spannableString.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        PrivateProtocolJump.go(context, treaty[i])
                    }
                }, data.indexOf(treaty[i]), data.indexOf(treaty[i]) + treaty[i].length, 0x11)
                spannableString.setSpan(
                    ForegroundColorSpan(
                        ((context?.resources?.getColor(com.syralix.common.R.color.sub_color))
                            ?: (0xffffffff.toInt()))
                    ), data.indexOf(treaty[i]),
                    data.indexOf(treaty[i]) + treaty[i].length, 0x11
                )
            }
        }
        return spannableString
    }
}
