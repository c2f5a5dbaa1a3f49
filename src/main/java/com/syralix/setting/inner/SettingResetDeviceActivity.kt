/*
 * Runs a two-step confirmation flow that resets a connected device. Tapping the OK button either
 * opens the reset dialog at once for C4701 devices or first reads a value through the injected
 * deviceOption service, with a wait dialog shown until the read answers. resetDeviceDialog then
 * shows a success tip when that value equals CMD_RESET; otherwise it chains two message dialogs,
 * and the second one's button writes "1" to the same name/uuid pair and turns failure codes into
 * tips. deviceOption is injected by Hilt and is used only from click handlers, after creation.
 */
package com.syralix.setting.inner

import android.graphics.Color
import android.os.Bundle
import android.widget.Button
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.syralix.common.utils.addStatusBarMargin
import com.syralix.hlog.HLog
import com.syralix.protocol.device.DeviceType
import com.syralix.protocol.option.IDeviceOptionListener
import com.syralix.protocol.option.IDeviceOptionService
import com.syralix.protocol.wifi.ParamData
import com.syralix.setting.R
import com.syralix.setting.databinding.StActivitySettingResetDeviceBinding
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.dialogs.PopTip
import com.kongzue.dialogx.dialogs.WaitDialog
import com.syralix.common.HollyActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(HollyActivity::class)
class SettingResetDeviceActivity : Hilt_SettingResetDeviceActivity() {
    /**
     * Nullable view binding, assigned in onCreate before super.onCreate runs, so later setup can
     * reach the inflated views.
     */
    private var binding: StActivitySettingResetDeviceBinding? = null
    protected lateinit var titleBar: TitleBar
    override fun onCreate(savedInstanceState: Bundle?) {
        // The content view is set and the title bar gets its status-bar margin before the
        // superclass onCreate is called.
        val newBinding = StActivitySettingResetDeviceBinding.inflate(layoutInflater)
        setContentView(newBinding.root)
        binding = newBinding
        newBinding.titleBar.addStatusBarMargin()
        super.onCreate(savedInstanceState)

    }

    override fun initView() {
        // Inside apply, titleBar resolves to the binding's view rather than the lateinit field, so
        // that field needs no value for this listener.
        binding?.apply {
            titleBar.setOnTitleBarListener(object : OnTitleBarListener {
                override fun onLeftClick(titleBar: TitleBar?) {
                    super.onLeftClick(titleBar)
                    finish()
                }
            })
        }
        // The button is looked up by id from the inflated layout rather than through the binding.
        okButton = findViewById(R.id.st_ok)
        okButton?.setOnClickListener {
            val activity = this;
            // C4701 skips the read and passes CMD_RESET_NORMAL ("0"), which never equals
            // CMD_RESET, so those devices always get the confirmation dialogs.
            if (activity.deviceOption.deviceType == DeviceType.C4701){
                activity.resetDeviceDialog(CMD_RESET_NORMAL)
            }else{
                WaitDialog.show(R.string.st_load_data);
                // The read result's current value decides the next step, e.g. "1" shows only the
                // success tip, while "0" or null opens the dialogs.
                activity.deviceOption.readAsync("18aa", "9008",object:IDeviceOptionListener{
                    override fun onSuccess(data: ParamData) {
                        WaitDialog.cleanAll();
                        activity.resetDeviceDialog(data.current)
                    }
                    // On a failed read the wait dialog is cleared and no reset dialog is shown.
                    override fun onFailed(errorCode: Int, errorMsg: String) {
                        WaitDialog.cleanAll()
                        PopTip.show(R.string.st_load_data_failed)
                    }
                    // Multi-value results are ignored; only onSuccess and onFailed move the flow
                    // on.
                    override fun onMultiSuccess(dataList: List<ParamData>) {
                    }
                })
            }

        }
    }

    private var okButton: Button? = null;

    @Inject
    lateinit var deviceOption: IDeviceOptionService

    companion object {
        private const val TAG = "SettingResetDeviceActivity"
        /**
         * Values compared against the device's current reset state; only CMD_RESET short-circuits
         * resetDeviceDialog.
         */
        const val CMD_RESET_NORMAL = "0";
        const val CMD_RESET = "1";
    }

    override fun initData() {

    }

    fun resetDeviceDialog(resetMsg: String?) {
        // The constant is on the left, so a null resetMsg simply fails the check and goes on to
        // the dialogs.
        if(CMD_RESET == resetMsg){
            PopTip.show(R.string.st_reset_success)
            return;
        }
        // The first dialog's OK opens a second tips dialog; the write happens only from that
        // second dialog's button.
        MessageDialog.show(R.string.st_update_tips, R.string.st_title_reset_device_desc_1)
            .setMaskColor(Color.parseColor("#CC000000"))
            .setCancelButton(com.syralix.common.R.string.cancel)
            { dialog, v ->
                false
            }.setOkButton(com.syralix.common.R.string.ok) { dialog, v ->
                MessageDialog.show(R.string.st_update_tips, R.string.st_title_reset_tips_desc)
                    .setMaskColor(Color.parseColor("#CC000000"))
                    .setCancelButton(com.syralix.common.R.string.ok) { dialog, v ->
                        var name = "18aa";
                        var uuid = "9008";
                        // Writes "1" with an int argument of 1 to the same name/uuid pair that was
                        // read; the outcome is reported only by tips and the log.
                        deviceOption.write(name, uuid, "1", 1, object : IDeviceOptionListener {
                            override fun onSuccess(data: ParamData) {
                                HLog.i(TAG, "onSuccess:$name,$uuid: $data",);
                                PopTip.show(R.string.st_reset_success)
                            }
                            override fun onFailed(errorCode: Int, errorMsg: String) {
                                HLog.w(TAG, "onFailed:$name,$uuid:  $errorCode,$errorMsg",);
                                // Codes 1 to 5 each map to a specific error string; any other code
                                // shows the generic reset-failed tip.
                                when (errorCode) {
                                    1 -> PopTip.show(R.string.st_lan_error_uuid);
                                    2 -> PopTip.show(R.string.st_lan_error_param);
                                    3 -> PopTip.show(R.string.st_lan_error_no_power_adapter);
                                    4 -> PopTip.show(R.string.st_lan_error_monkey);
                                    5 -> PopTip.show(R.string.st_lan_error_url_null);
                                    else -> {
                                        PopTip.show(R.string.st_reset_failed)
                                    }
                                }
                            }
                            override fun onMultiSuccess(dataList: List<ParamData>) {
                            }
                        })
                        false
                    }
                false
            }
    }

}
