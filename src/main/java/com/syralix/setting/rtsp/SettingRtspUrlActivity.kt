/*
 * Shows the list of RTSP URL entries stored on a connected device and writes the user's chosen
 * entry back to it. initView builds the title bar, the list adapter, the page-state overlays and
 * the pull-to-refresh listener. initData starts a refresh, and every refresh runs loadData, which
 * reads the "1f02" parameter, fills the list and posts the current name into the view model. The
 * confirm button writes that name under "1f01", broadcasts an HccpEvent and closes. EventBus
 * events for "1f02" trigger another refresh, so registration in onCreate must be paired with
 * unregistration in onDestroy.
 */
package com.syralix.setting.rtsp

import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.syralix.arouter.RouterConstance
import com.syralix.cleanadapter.CleanAdapter
import com.syralix.common.R
import com.syralix.common.utils.addStatusBarMargin
import com.syralix.common.utils.dpToPx
import com.syralix.hlog.HLog
import com.syralix.pagestate.EmptyPageStateAdapter
import com.syralix.pagestate.ErrorPageStateAdapter
import com.syralix.pagestate.LoadingPageStateAdapter
import com.syralix.pagestate.NotNetPageStateAdapter
import com.syralix.pagestate.PageStateManager
import com.syralix.protocol.HccpEvent
import com.syralix.protocol.option.IDeviceOptionListener
import com.syralix.protocol.option.IDeviceOptionService
import com.syralix.protocol.wifi.MultiValueParam
import com.syralix.protocol.wifi.ParamData
import com.syralix.setting.databinding.StActivityRtspSettingBinding
import com.syralix.setting.rtsp.edit.SettingRtspUrlEditActivity
import com.syralix.common.HollyActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.syralix.setting.R as SettingR
import com.kongzue.dialogx.dialogs.PopTip

@Route(path = RouterConstance.Activity.ACTIVITY_SETTING_RTSP_URL)
@AndroidEntryPoint(HollyActivity::class)
class SettingRtspUrlActivity : Hilt_SettingRtspUrlActivity() {

    private var binding: StActivityRtspSettingBinding? = null

    private var cleanAdapter: CleanAdapter? = null

    private val pageStateManager = PageStateManager()

    private val viewModel: RtspUrlViewModel by viewModels()

    @Inject
    lateinit var deviceOption: IDeviceOptionService

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registering before super.onCreate means the subscriber is already live while the base
        // class's onCreate runs.
        EventBus.getDefault().register(this)
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        // The view model gets the same injected service instance through a plain property, so this
        // assignment has to run before the view model uses it.
        viewModel.deviceOption = deviceOption
        binding = StActivityRtspSettingBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        val titleBar = binding!!.titleBar
        titleBar.addStatusBarMargin()
        binding!!.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                super.onLeftClick(titleBar)
                finish()
            }

            override fun onRightClick(titleBar: TitleBar) {
                super.onRightClick(titleBar)
                SettingRtspUrlEditActivity.gotoAdd(this@SettingRtspUrlActivity)
            }

        })
        // The null check keeps a single adapter and its registered holder if initView runs again.
        if (cleanAdapter == null) {
            cleanAdapter = CleanAdapter(this).also {
                it.registerHolders(RtspUrlHolder::class.java)
            }
        }
        binding!!.setAdapter(cleanAdapter)
        val lrMargin =
            resources.getDimension(R.dimen.common_margin_lr).toInt()
        val space = dpToPx(8).toInt()
        binding!!.recyclerView.addItemDecoration(
            RtspSpacesDecoration(
                lrMargin, space, lrMargin, space
            )
        )
        // The page-state overlays attach to a container with an id from the pagestate library; the
        // !! throws if the inflated layout lacks it.
        val psRoot = findViewById<FrameLayout>(com.syralix.pagestate.R.id.ps_all_page_state_layout)
        initPageStateManager(psRoot!!)
        binding?.refreshLayout?.setOnRefreshListener {
            loadData()
        }
        // Only a non-empty selected name is written; with a null or empty name the click does
        // nothing.
        binding!!.stOk.setOnClickListener {
            val selectName = viewModel.selectName.value
            if (!selectName.isNullOrEmpty()) {
                deviceOption.write("", "1f01", selectName, 1, object : IDeviceOptionListener {
                    // On success, other subscribers are told the "1f01" value changed before this
                    // screen closes. On failure a tip is shown and the screen stays open.
                    override fun onSuccess(param: ParamData) {
                        EventBus.getDefault().post(
                            HccpEvent(
                                opt = 1, uuidPrefix = "1f01", data = selectName
                            )
                        )
                        finish()
                    }

                    override fun onFailed(errorCode: Int, errorMsg: String) {
                        PopTip.show(SettingR.string.st_write_failed)
                    }

                    override fun onMultiSuccess(dataList: List<ParamData>) {

                    }

                })
            }
        }
    }

    override fun initData() {
        binding?.refreshLayout?.autoRefresh()
    }

    private fun initPageStateManager(parent: ViewGroup) {
        pageStateManager.addPageStateAdapter(ErrorPageStateAdapter(parent))
        pageStateManager.addPageStateAdapter(LoadingPageStateAdapter(parent))
        pageStateManager.addPageStateAdapter(NotNetPageStateAdapter(parent))
        pageStateManager.addPageStateAdapter(EmptyPageStateAdapter(parent))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: HccpEvent) {
        // Only "1f02" events with opt 1, 2 or 3 start a reload, and any other event is ignored.
        // Delivery on the main thread lets the refresh layout be touched directly.
        if (event.uuidPrefix == "1f02" && (event.opt == 1 || event.opt == 3 || event.opt == 2)) {
            binding?.refreshLayout?.autoRefresh()
        }
    }

    private fun loadData() {
        // When the device is not connected, no read is issued and the refresh ends as failed.
        if (!deviceOption.isConnect()) {
            // no network page
            pageStateManager.setState(2)
            HLog.w("Setting-TAG", "Network is not available!")
            binding?.refreshLayout?.finishRefresh(false)
            return
        }
        deviceOption.readAsync("", "1f02", object : IDeviceOptionListener {
            override fun onSuccess(param: ParamData) {
                // hide any page state
                pageStateManager.setState(-1)
                binding?.refreshLayout?.finishRefresh(true)
                HLog.i("Setting-TAG", "onSuccess: $param")
                // An unparsable current index falls back to 0. For example, "abc" selects the
                // first entry, while "5" with three entries is outside the indices, so no name is
                // posted.
                var current = 0
                try {
                    current = param.current.toInt()
                } catch (e: Exception) {

                }
                // The value is parsed in two stages: first as JSON of a MultiValueParam, then its
                // param string as a JSON array of RtspUrlInfo. Any parse failure leaves list null
                // and lands on the empty page.
                if (param.value.isNotEmpty()) {
                    var multiValueParam: MultiValueParam? = null
                    try {
                        multiValueParam = GsonUtils.fromJson(
                            param.value, MultiValueParam::class.java
                        )
                    } catch (e: Exception) {

                    }
                    var list: List<RtspUrlInfo>? = null
                    try {
                        list = GsonUtils.fromJson(
                            multiValueParam?.param,
                            object : TypeToken<List<RtspUrlInfo>>() {}.type
                        )
                    } catch (e: Exception) {

                    }
                    if (list.isNullOrEmpty()) {
                        // empty page
                        pageStateManager.setState(0)
                        cleanAdapter?.clear()
                    } else {
                        if (current in list.indices) {
                            // postValue is used because it may be called from any thread,
                            // including this callback's.
                            viewModel.selectName.postValue(list[current].name)
                        }
                        // setData replaces the shown entries with the freshly read list.
                        cleanAdapter?.setData(list)
                    }
                } else {
                    // empty page
                    pageStateManager.setState(0)
                    cleanAdapter?.clear()
                }
            }

            // On a read failure the error page is shown and the list keeps its previous entries.
            override fun onFailed(errorCode: Int, errorMsg: String) {
                HLog.w("Setting-TAG", "onFailed: $errorCode, $errorMsg")
                // error page
                pageStateManager.setState(1)
                binding?.refreshLayout?.finishRefresh(false)
            }

            override fun onMultiSuccess(dataList: List<ParamData>) {

            }

        })
    }


    override fun onDestroy() {
        super.onDestroy()
        // Unregistering after super.onDestroy stops further refresh events reaching a finished
        // screen.
        EventBus.getDefault().unregister(this)
    }
}
