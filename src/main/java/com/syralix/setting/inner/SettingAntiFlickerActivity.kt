/*
 * Lets the user pick an anti-flicker mode from a list and write it to the device. initData loads
 * the option, read live for the C4701 device type and from the service's cache otherwise, and
 * onReadSuccess turns its JSON list into rows with the current mode preselected. The rows and this
 * screen share the pick through SettingAntiFlickerViewModel.selectAntiFlickerInfo. The OK button
 * of a confirm dialog writes that pick, broadcasts a SettingEvent and closes the screen on
 * success.
 */
package com.syralix.setting.inner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.syralix.cleanadapter.CleanAdapter
import com.syralix.common.R
import com.syralix.common.utils.GsonHelper
import com.syralix.common.utils.addStatusBarMargin
import com.syralix.hlog.HLog
import com.syralix.protocol.CctService
import com.syralix.protocol.array.CctArrayStringInfo
import com.syralix.protocol.device.DeviceType
import com.syralix.protocol.option.IDeviceOptionListener
import com.syralix.protocol.option.IDeviceOptionService
import com.syralix.protocol.wifi.ParamData
import com.syralix.setting.databinding.StActivitySettingAntiFlickerBinding
import com.syralix.setting.model.SETTING_EVENT_ANTI_FLICKER
import com.syralix.setting.model.SettingEvent
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.dialogs.PopTip
import com.syralix.common.HollyActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint(HollyActivity::class)
class SettingAntiFlickerActivity : Hilt_SettingAntiFlickerActivity() {
    /**
     * Holds the selected mode that the list rows update and the OK handler reads.
     */
    private val viewModel: SettingAntiFlickerViewModel by viewModels()
    private var binding: StActivitySettingAntiFlickerBinding? = null
    protected var cleanAdapter: CleanAdapter? = null
    @Inject
    lateinit var deviceOption: IDeviceOptionService

    /**
     * Content is set before super.onCreate runs, so binding is non-null from then on.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        binding = StActivitySettingAntiFlickerBinding.inflate(LayoutInflater.from(this))
        setContentView(binding!!.root)
        binding!!.titleBar.addStatusBarMargin()
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        binding?.titleBar?.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                super.onLeftClick(titleBar)
                finish()
            }
        })
        // The adapter is built once with SettingAntiFlickerHolder registered, so a repeated
        // initView reuses it and keeps the rows already set.
        if (cleanAdapter == null) {
            cleanAdapter = CleanAdapter(this).apply {
                registerHolders(SettingAntiFlickerHolder::class.java)
            }
        }
        binding?.stAntiFlickerRv?.setAdapter(cleanAdapter)
        binding?.stAntiFlickerRv?.setLayoutManager(LinearLayoutManager(this))
        // Writing needs confirmation: the dialog shows a warning, and both buttons return false,
        // which lets DialogX close the dialog after the handler runs.
        binding?.stButton?.setOnClickListener(View.OnClickListener { v ->
            MessageDialog.show(
                R.string.hint,
                com.syralix.setting.R.string.st_set_anti_flicker_warning
            )
                .setCancelButton(R.string.cancel) { _, _ -> false }
                .setOkButton(
                    R.string.ok
                ) { _, v1 ->
                    val antiFlickerInfo = viewModel.selectAntiFlickerInfo
                    // With nothing selected (no row clicked and no param matching the device's
                    // current value), OK only closes the dialog and nothing is written.
                    if (antiFlickerInfo != null) {
                        // module and item ids of the anti-flicker setting
                        deviceOption.write("18aa",
                            "900f",
                            antiFlickerInfo.deviceValue,
                            1,
                            object : IDeviceOptionListener {
                                // On success the new mode's display name is broadcast over
                                // EventBus with SETTING_EVENT_ANTI_FLICKER, then the screen
                                // closes; a failure only shows a tip and leaves the screen open
                                // for another try.
                                override fun onSuccess(paramData: ParamData) {
                                    PopTip.show(com.syralix.setting.R.string.st_write_success)
                                    EventBus.getDefault()
                                        .post(
                                            SettingEvent(
                                                SETTING_EVENT_ANTI_FLICKER,
                                                antiFlickerInfo.name
                                            )
                                        )
                                    finish()
                                }

                                override fun onMultiSuccess(list: List<ParamData>) {
                                }

                                override fun onFailed(i: Int, str: String) {
                                    PopTip.show(com.syralix.setting.R.string.st_write_failed)
                                }
                            })
                    }
                    false
                }
        })
    }

    override fun initData() {
        // The C4701 type reads the option from the device asynchronously; every other type uses
        // the value the service has cached, synchronously. Both paths end in onReadSuccess, or in
        // the same load-failed tip and warning log.
        if (deviceOption.deviceType == DeviceType.C4701) {
            deviceOption.readAsync(
                "18aa",
                "900f",
                object : IDeviceOptionListener {
                    override fun onSuccess(paramData: ParamData) {
                        onReadSuccess(paramData)
                    }

                    override fun onMultiSuccess(list: List<ParamData>) {
                    }

                    override fun onFailed(i: Int, str: String) {
                        PopTip.show(com.syralix.setting.R.string.st_load_data_failed)
                        HLog.w(TAG, "onFailed:ANTI_FLICKER $i,$str")
                    }
                })
        } else {
            val paramData = deviceOption.readCache(
                "18aa",
                "900f"
            )
            if (paramData != null) {
                onReadSuccess(paramData)
            } else {
                PopTip.show(com.syralix.setting.R.string.st_load_data_failed)
                HLog.w(TAG, "onFailed:ANTI_FLICKER paramData ==null")
            }
        }
    }

    /**
     * Parses paramData.value as a CctArrayStringInfo; malformed JSON is caught and handled like an
     * empty list, which only logs a warning and leaves the adapter's rows as they were.
     */
    private fun onReadSuccess(paramData: ParamData) {
        val modes = try {
            GsonHelper.fromJson(paramData.value, CctArrayStringInfo::class.java)
        } catch (throwable: Exception) {
            null
        }
        val params = modes?.param
        if (params != null && params.isNotEmpty()) {
            val antiFlickerInfos: MutableList<SettingAntiFlickerInfo?> = ArrayList()
            for (param in params) {
                // Each raw param becomes a row with a localized name from CctService.
                val name = CctService.getAntiFlickerName(this@SettingAntiFlickerActivity, param)
                val gainInfo = SettingAntiFlickerInfo(param, name)
                // The row whose raw value equals paramData.current is preselected; e.g. params
                // ["x","y"] with current "y" give two rows, the second checked. If nothing
                // matches, the earlier selection is kept.
                if (param == paramData.current) {
                    viewModel.selectAntiFlickerInfo = gainInfo
                }
                antiFlickerInfos.add(gainInfo)
            }
            cleanAdapter?.setData(antiFlickerInfos)
        } else {
            HLog.w(TAG, "initData:ANTI_FLICKER param is null")
        }
    }

    companion object {
        private const val TAG: String = "SettingAntiFlickerActivity"
    }
}
