/*
 * Lists the connected camera's system version and, when the controller supports IQ upgrades, its
 * IQ version, each with a red dot that marks an available update. Rows are built from the cached
 * upgrade JSON read through deviceOption and handed to a CleanAdapter. Later changes arrive over
 * EventBus, which the screen joins in onCreate and leaves in onDestroy. Version events for the
 * current device address toggle red dots, and fresh "9002" parameter data rewrites both subtitles.
 * Both kinds of update find a row by itemId in the adapter's data, change it in place and refresh
 * that position.
 */
package com.syralix.setting.inner

import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import androidx.activity.viewModels
import com.syralix.cleanadapter.CleanAdapter
import com.syralix.common.compatibility.ControllerCompat
import com.syralix.common.utils.GsonHelper
import com.syralix.hlog.HLog
import com.syralix.protocol.device.DeviceType
import com.syralix.protocol.option.IDeviceOptionService
import com.syralix.protocol.wifi.ParamData
import com.syralix.setting.R
import com.syralix.setting.databinding.StActivityCameraVersionBinding
import com.syralix.setting.model.SETTING_EVENT_HAS_NEW_IQ_VERSION
import com.syralix.setting.model.SETTING_EVENT_HAS_NEW_VERSION
import com.syralix.setting.model.SettingEvent
import com.syralix.setting.model.UpgradeInfo
import com.syralix.setting.ota.OtaC4702Manager
import com.syralix.common.HollyActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 相机版本信息
 * 1、获取到9002 中的版本信息
 * 2、更新到列表上来
 * 3、通过eventbus，更新信息
 */
@AndroidEntryPoint(HollyActivity::class)
class CameraVersionActivity : Hilt_CameraVersionActivity() {

    /**
     * Created only when null, so repeated initView calls reuse it; updateRedDot and updateSubTitle
     * read its data, so they do nothing until initView has run.
     */
    private var cleanAdapter: CleanAdapter? = null

    private val viewModel: SettingListModel by viewModels()

    /**
     * The same list instance is given to the adapter, so its items are the ones later changed in
     * place.
     */
    private val settingItemArray: MutableList<Any> = ArrayList()

    @Inject
    lateinit var deviceOption: IDeviceOptionService

    override fun initView() {
        // deviceOption must already be injected here, because initSettingItemData reads its cache
        // and device type right away.
        viewModel.deviceOption = deviceOption
        window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        initSettingItemData()
        val binding = StActivityCameraVersionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (cleanAdapter == null) {
            cleanAdapter = CleanAdapter(this).apply {
                registerHolders(SettingListHolder::class.java)
            }
        }
        binding.also {
            it.adapter = cleanAdapter
        }
        cleanAdapter?.setData(settingItemArray)
        binding.titleBar.leftView.setOnClickListener {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered once per instance and matched by unregister in onDestroy, so the bus drops
        // its reference when the screen is destroyed.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun initData() {
    }


    private fun initSettingItemData() {
        // Clearing first keeps a repeated call from duplicating rows.
        settingItemArray.clear()
        //读取升级信息缓存和设备类型
        val readCache: ParamData? = deviceOption.readCache("18aa", "9002")
        val deviceType: DeviceType = deviceOption.deviceType
        // A missing cache entry and unparsable JSON both yield null, which leaves the subtitles
        // empty instead of failing the screen.
        val upgradeInfo: UpgradeInfo? = readCache?.value?.let {
            try {
                GsonHelper.fromJson(it, UpgradeInfo::class.java)
            } catch (e: Exception) {
                HLog.w("Setting-TAG", "UpgradeInfo from json:", e)
                null
            }
        }
        settingItemArray.add(
            SettingListItem(
                title = R.string.st_camera_system_version,
                itemId = ID_ITEM_CAMERA_SYSTEM_VERSION,
                subTitle = upgradeInfo?.version ?: "",
                rightArrow = true,
                redDot = isFoundNewVersion(deviceType),
                redDotRes = R.drawable.ic_st_tip,
            )
        )
        // The IQ row exists only when supported; without it, updates for ID_ITEM_CAMERA_IQ_VERSION
        // find no match and change nothing.
        if (ControllerCompat.isSupportUpgradeIQ()) {
            settingItemArray.add(
                SettingListItem(
                    title = R.string.st_camera_iq_version,
                    itemId = ID_ITEM_CAMERA_IQ_VERSION,
                    subTitle = upgradeInfo?.iqVersion ?: "",
                    rightArrow = true,
                    redDot = isFoundNewVersion(deviceType, true),
                    redDotRes = R.drawable.ic_st_tip,
                )
            )
        }
    }

    /**
     * Expects event.any to be a Pair of device address and Boolean. Events for other addresses are
     * ignored, and the Boolean becomes the matching row's red-dot state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SettingEvent) {
        Log.d("CameraVersionActivity", "onMessageEvent: ")
        when (event.id) {
            SETTING_EVENT_HAS_NEW_VERSION -> {//发现新版本
                if (event.any is Pair<*, *>) {
                    val address = (event.any as Pair<*, *>).first
                    if (address == deviceOption?.momaDevice?.deviceInfo?.address) {
                        updateRedDot(ID_ITEM_CAMERA_SYSTEM_VERSION, (event.any as Pair<*, *>).second as Boolean)
                    }
                }
            }

            SETTING_EVENT_HAS_NEW_IQ_VERSION -> {//发现新IQ版本
                if (event.any is Pair<*, *>) {
                    val address = (event.any as Pair<*, *>).first
                    if (address == deviceOption?.momaDevice?.deviceInfo?.address) {
                        updateRedDot(ID_ITEM_CAMERA_IQ_VERSION, (event.any as Pair<*, *>).second as Boolean)
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(paramData: ParamData) {
        // Only parameter data with uuid "9002" is handled; both subtitles are rewritten from it,
        // and a parse failure blanks both.
        if (paramData.uuid == "9002") {
            val upgradeInfo: UpgradeInfo? = try {
                GsonHelper.fromJson(paramData.value, UpgradeInfo::class.java)
            } catch (e: Exception) {
                HLog.w("Setting-TAG", "onMessageEvent UpgradeInfo from json:", e)
                null
            }
            updateSubTitle(ID_ITEM_CAMERA_SYSTEM_VERSION, upgradeInfo?.version ?: "")
            updateSubTitle(ID_ITEM_CAMERA_IQ_VERSION, upgradeInfo?.iqVersion ?: "")
        }
    }

    /**
     * 更新红点
     */
    private fun updateRedDot(itemId: Long, redDot: Boolean) {
        // Scans the rows in order and stops at the first one with the given itemId. Example: with
        // rows [system, IQ], updating the IQ id sets the flag at index 1 and notifies position 1
        // only.
        var allData: List<*>? = cleanAdapter?.allData
        if (allData != null && allData.isNotEmpty()) {
            for (i in allData.indices) {
                val o = allData[i]
                if (o is SettingListItem) {
                    if (o.itemId == itemId) {
                        o.redDot = redDot
                        cleanAdapter?.notifyItemChanged(i)
                        return
                    }
                }
            }
        }
    }

    /**
     * Uses the same lookup as updateRedDot but replaces the row's subtitle; a missing adapter,
     * empty data or an unmatched id leaves everything unchanged.
     */
    private fun updateSubTitle(itemId: Long, subTitle: String) {
        var allData: List<*>? = cleanAdapter?.allData
        if (allData != null && allData.isNotEmpty()) {
            for (i in allData.indices) {
                val o = allData[i]
                if (o is SettingListItem) {
                    if (o.itemId == itemId) {
                        o.subTitle = subTitle
                        cleanAdapter?.notifyItemChanged(i)
                        return
                    }
                }
            }
        }
    }

    /**
     * 是否存在新版本
     */
    private fun isFoundNewVersion(deviceType: DeviceType, isIq: Boolean = false): Boolean {
        // Only C4702 devices consult OtaC4702Manager's locally stored result, and every other
        // device type reports no new version. isIq selects the IQ check instead of the
        // system-version check.
        return if (deviceType == DeviceType.C4702) {
            val momaDevice = deviceOption?.momaDevice
            val deviceId = momaDevice?.deviceInfo?.address ?: ""
            if (isIq) {
                return OtaC4702Manager.hasNewIqVersionByLocal(deviceId)
            } else {
                return OtaC4702Manager.hasNerVersionByLocal(deviceId)
            }
        } else false
    }
}
