/*
 * Lets the user start a factory reset of the current device from a single screen. Tapping the
 * reset button shows a loading dialog while the view model checks whether a reset is already
 * running. Only when that check returns false does the confirmation dialog appear. Its OK button
 * asks the view model to reset and shows a toast with the result.
 */
package com.syralix.device.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.util.Log
import androidx.activity.viewModels
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.syralix.common.base.BaseActivity
import com.syralix.common.utils.ToastUtils
import com.syralix.device.R
import com.syralix.device.databinding.ActivityDeviceResetBinding
import com.syralix.device.viewmodel.DeviceResetViewModel
import com.syralix.dialog.ui.LoadingDialog
import com.syralix.hdp.device.DeviceType
import com.syralix.hui.app.dialog.BaseDialog

@Route(path = "/Device/DeviceResetActivity")
class DeviceResetActivity : BaseActivity<ActivityDeviceResetBinding>(ActivityDeviceResetBinding::inflate) {

    private val viewModel: DeviceResetViewModel by viewModels()

    /**
     * Created on the first reset tap and reused on later taps.
     */
    private val loadingDialog: LoadingDialog by lazy { LoadingDialog(this, com.syralix.common.R.string.loading) }

    private val confirmDialog: BaseDialog by lazy {
        BaseDialog(this).apply {
            setCancelable(true)

            setCanceledOnTouchOutside(true)

            setTitle(R.string.dialog_device_reset_title)

            setMessage(R.string.dialog_device_reset_message)
            setNegativeButton(com.syralix.common.R.string.cancel) {
                this.dismiss()
            }
            // The dialog closes before the reset call starts; a true result is reported with the
            // same "is running" toast as the pre-check.
            setPositiveButton(com.syralix.common.R.string.ok) {
                this.dismiss()
                launchOnMain {
                    viewModel.resetFactoryData().let {
                        if (it) {
                            ToastUtils.show(R.string.toast_device_reset_is_running)
                        } else {
                            ToastUtils.show(R.string.toast_device_reset_failure)
                        }
                    }
                }

            }
        }
    }


    override fun initView() {
        Log.d(TAG, "initView: ")
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                Log.d(TAG, "titleBar: onLeftClick")
                finish()
            }
        })
        // Uses the C4702 product name when there is no current device or its name is null.
        binding.tvTip3.text =
            getString(R.string.device_reset_tip_3, viewModel.currentHollyDevice?.deviceName ?: DeviceType.C4702.productName)

        binding.btnReset.setOnClickListener {
            launchOnMain {
                loadingDialog.show()

                // The result has three states: null means the state could not be read, true means
                // a reset is already running, false lets the flow continue.
                val checkResult = viewModel.checkIsFactoryResetRunning()
                if (checkResult == null) {
                    loadingDialog.dismiss()
                    ToastUtils.show(R.string.toast_device_reset_info_get_failure)
                    return@launchOnMain
                }
                if (checkResult) {
                    loadingDialog.dismiss()
                    ToastUtils.show(R.string.toast_device_reset_is_running)
                    return@launchOnMain
                }

                // The loading dialog is dismissed on every path before anything else is shown.
                loadingDialog.dismiss()
                confirmDialog.show()
            }
        }
    }

    /**
     * Only logs; no observers are registered here.
     */
    override fun initObserver() {
        Log.d(TAG, "initObserver: ")
    }

    override fun initData() {
        Log.d(TAG, "initData: ")
    }
}
