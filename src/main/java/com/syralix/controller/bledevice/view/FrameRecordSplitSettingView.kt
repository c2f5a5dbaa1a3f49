/*
 * Shows the frame-record split duration in minutes as a tappable row and opens
 * FrameRecordSplitSettingDialog when tapped. Each attach to a window renders the value read from
 * FrameRecordManager, sets the click listener, and shows or hides the row according to
 * compatManager.isSupportFrameRecord(). Closing the dialog reads the value again, so the label
 * shows any change made there.
 */
package com.syralix.controller.bledevice.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.syralix.common.base.IUi
import com.syralix.common.extension.getBaseActivity
import com.syralix.common.extension.setVisibleOrGone
import com.syralix.controller.bledevice.databinding.ViewFrameRecordSplitSettingBinding
import com.syralix.controller.bledevice.manager.FrameRecordManager
import com.syralix.controller.bledevice.ui.dialog.FrameRecordSplitSettingDialog
import com.syralix.hdp.core.IHollyDevOpt
import com.syralix.hdp.data.db.DeviceDataObserver

class FrameRecordSplitSettingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes), IUi, DeviceDataObserver,
    IHollyDevOpt {
    private val binding: ViewFrameRecordSplitSettingBinding =
        ViewFrameRecordSplitSettingBinding.inflate(LayoutInflater.from(context), this, true)
    private val operator: FrameRecordManager = FrameRecordManager

    /**
     * init runs on every attach, so a reattached view reads the value again and replaces its click
     * listener instead of adding a second one.
     */
    override fun onAttachedToWindow() {
        Log.d(TAG, "onAttachedToWindow: ")
        super.onAttachedToWindow()
        init()
    }

    private fun init() {
        initView()
        initObserver()
        initData()
    }

    private fun initView() {
        Log.d(TAG, "initView: ")
        refreshUi()
        binding.root.setOnClickListener {
            showFrameRecordSplitSettingDialog()
        }
    }

    private fun initObserver() {
        Log.d(TAG, "initObserver: ")
    }

    private fun initData() {
        Log.d(TAG, "initData: ")
        // The "== true" check treats a null result as unsupported and hides the row with GONE.
        binding.root.setVisibleOrGone(compatManager.isSupportFrameRecord() == true)
    }

    private fun refreshUi() {
        // A split time of 5 renders as "5min".
        binding.tvDuration.text = "${getSplitTime()}min"
    }

    private fun getSplitTime(): Int = operator.getSplitTime()

    private fun showFrameRecordSplitSettingDialog() {
        // If the context does not resolve to a base activity, the tap does nothing.
        context.getBaseActivity()?.apply {
            supportFragmentManager.let {
                FrameRecordSplitSettingDialog().setOnDismissListener { refreshUi() }
                    .show(it, "FrameRecordSplitSettingDialog")
            }
        }
    }

    companion object {
        private const val TAG = "FrameRecordSplitSettingView"
    }
}
