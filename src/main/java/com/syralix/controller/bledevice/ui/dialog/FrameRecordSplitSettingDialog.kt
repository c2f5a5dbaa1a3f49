/*
 * Bottom dialog for choosing the split time held by FrameRecordManager. Tapping a positive preset
 * stores it and hides the custom-input field. A non-positive entry opens that field instead. Text
 * typed into the field is stored on every change. Once the dialog has been set up, the field opens
 * by itself if the stored time is not one of the presets.
 */
package com.syralix.controller.bledevice.ui.dialog

import android.app.Dialog
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import com.blankj.utilcode.util.KeyboardUtils
import com.syralix.common.base.BaseBottomPopupDialogFragment
import com.syralix.common.extension.postDelayed
import com.syralix.common.extension.setVisibleOrGone
import com.syralix.controller.bledevice.databinding.DialogFrameRecordSplitSettingBinding
import com.syralix.controller.bledevice.manager.FrameRecordManager
import com.syralix.controller.bledevice.ui.adapter.FrameRecordSplitTimeAdapter

class FrameRecordSplitSettingDialog : BaseBottomPopupDialogFragment<DialogFrameRecordSplitSettingBinding>(DialogFrameRecordSplitSettingBinding::inflate){

    private val splitTimeAdapter by lazy { FrameRecordSplitTimeAdapter() }

    private val operator = FrameRecordManager

    override fun initView() {
        Log.d(TAG, "initView: ")
        binding.rvTime.apply {
            layoutManager = getLinearLayoutManager(context, false )
            splitTimeAdapter.apply {
                // The adapter gets the stored time along with the preset list that the manager
                // supplies.
                time = operator.getSplitTime()
                setData(operator.getSplitTimeDataList())
                onItemClick = {
                    onSplitTimeClick(it)
                }
            }
            adapter = splitTimeAdapter
        }
        binding.etTime.apply {
            addTextChangedListener(object : TextWatcher{
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                // Values outside 1..99 or non-numbers fall back to 30
                override fun afterTextChanged(s: Editable?) {
                    // Example: "45" stores 45, while "0", "120" or an empty field store 30. Each
                    // keystroke stores a value right away.
                    val input = s.toString()
                        .toIntOrNull()
                        ?.takeIf { it in 1..99 } ?: 30
                    operator.setSplitTime(input)
                }
            }
            )
        }
        // For example, a stored time of 45 opens the field when the presets do not contain 45.
        mHandler.postDelayed(100){
            showInput(!operator.getSplitTimeDataList().contains(operator.getSplitTime()))
        }
    }

    override fun initObserver() {
        Log.d(TAG, "initObserver: ")
    }

    override fun initData() {
        Log.d(TAG, "initData: ")
    }

    private fun onSplitTimeClick(time: Int) {
        // A time of zero or less stands for the custom choice. It opens the input field and leaves
        // the stored time as it is.
        showInput(time <= 0)
        if (time > 0) {
            operator.setSplitTime(time)
        }
    }

    private fun showInput(show: Boolean) {
        binding.groupInputTime.setVisibleOrGone(show)
        if (show){
            binding.etTime.requestFocus()
            // A custom time such as 45 fills the field with "45", and a preset time leaves it
            // empty. Setting the text fires afterTextChanged, so an empty field then stores 30
            // until a number is typed.
            binding.etTime.setText(operator.getSplitTime().takeIf { !operator.getSplitTimeDataList().contains(it) }?.toString() ?: "")
            // This moves the cursor to the end of the text.
            binding.etTime.setSelection(binding.etTime.text.length)
            KeyboardUtils.showSoftInput(binding.etTime)
        }else{
            binding.etTime.clearFocus()
            KeyboardUtils.hideSoftInput(binding.etTime)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This hides the soft keyboard opened by showInput when the dialog goes away.
        KeyboardUtils.hideSoftInput(binding.etTime)
    }

    override fun configDialog(dialog: Dialog) {
    }

}
