/*
 * Shows a dialog for editing the current device's name, passing each edit to the view model and
 * enabling the confirm button only while the field has text. On confirm, it asks the view model to
 * rename the device inside a main-thread coroutine and shows a toast for the result. On success it
 * saves the device to local history on the IO scope and then dismisses. The window is sized to the
 * screen width minus a 15 dp margin on each side.
 */
package com.syralix.device.ui.dialog

import android.app.Dialog
import android.text.Editable
import android.util.Log
import android.view.Window
import androidx.fragment.app.viewModels
import com.syralix.common.base.BaseDialogFragment
import com.syralix.common.extension.dp2px
import com.syralix.common.global.runOnIo
import com.syralix.common.utils.ToastUtils
import com.syralix.device.R
import com.syralix.device.databinding.DialogDeviceRenameBinding
import com.syralix.device.viewmodel.DeviceRenameViewModel

class DeviceRenameDialog :
    BaseDialogFragment<DialogDeviceRenameBinding>(DialogDeviceRenameBinding::inflate) {
    private val viewModel: DeviceRenameViewModel by viewModels()

    override fun initView() {
        Log.d(TAG, "initView: ")
        binding.apply {
            etDeviceName.apply {
                // Starts with the current device's name, or empty when no device is set.
                text = viewModel.currentHollyDevice?.deviceName ?: ""
                setTextMaxLength(viewModel.maxLength)
                addEditChangedListener { editable: Editable? ->
                    editable?.run { viewModel.onInput(editable) }
                    // The button follows the raw text, so a name of only spaces still enables it;
                    // the click handler catches that case.
                    binding.btnPositive.isEnabled = getInputName().isNotEmpty()
                }
            }
            btnNegative.setOnClickListener {
                dismiss()
            }
            btnPositive.setOnClickListener {
                // Whitespace-only names are rejected here, but the untrimmed text is what gets
                // passed to the rename.
                if (getInputName().trim().isEmpty()) {
                    ToastUtils.show(R.string.toast_device_rename_is_empty)
                    return@setOnClickListener
                } else {
                    // rename device name
                    renameDevice(getInputName())
                }
            }
        }
    }

    override fun initObserver() {
        Log.d(TAG, "initObserver: ")
    }

    override fun initData() {
        Log.d(TAG, "initData: ")
    }

    private fun getInputName(): String {
        return binding.etDeviceName.text
    }

    private fun renameDevice(name: String) {
        launchOnMain {
            val result = viewModel.renameDevice(name)
            if (result) {
                ToastUtils.show(R.string.toast_device_rename_success)
                // The application context is taken before dismiss, since requireContext throws
                // once the fragment is detached.
                val appContext = requireContext().applicationContext
                runOnIo{
                    viewModel.saveDeviceToLocalHistory(appContext, viewModel.currentHollyDevice)
                }
                dismiss()
            } else {
                ToastUtils.show(R.string.toast_device_rename_failure)
            }
        }
    }

    override fun configDialog(dialog: Dialog) {
        Log.d(TAG, "configDialog: ")
    }
    override fun configWindow(window: Window) {
        Log.d(TAG, "configWindow: ")
        val params = window.attributes
        val margin = 15F.dp2px()
        // If 15 dp is 45 px on a 1080 px wide screen, the width becomes 1080 - 90 = 990.
        params.width = (window.context.resources.displayMetrics.widthPixels - margin * 2)
        window.attributes = params
    }
}
