/*
 * Shows one slider row per microphone and sends the user's chosen value to the device through
 * setMicVolume from IHollyDevOpt, inside a lifecycle coroutine. Each row maps its MicInfo range
 * onto a zero-based SeekBar. The isChanging flag is shared by every row. On C4702 devices,
 * updateData drops new lists while it is set, so a refresh cannot reset a slider the user is
 * dragging.
 */
package com.syralix.controller.bledevice.ui.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SeekBar
import com.syralix.common.base.BaseListAdapter
import com.syralix.common.extension.getLifecycleScope
import com.syralix.common.extension.setVisibleOrGone
import com.syralix.controller.bledevice.databinding.ViewMicVolumeAdjustItemBinding
import com.syralix.hdp.core.DeviceStrategyManager
import com.syralix.hdp.core.IHollyDevOpt
import com.syralix.hdp.data.entity.DeviceDataEntity.Mic.MicInfo
import com.syralix.hdp.device.DeviceType
import kotlinx.coroutines.launch

class MicVolumeAdapter : BaseListAdapter<MicInfo>(), IHollyDevOpt {

    /**
     * Set from fromUser on each progress change and cleared when a touch ends; a programmatic
     * progress change also clears it.
     */
    private var isChanging = false
    /**
     * Set to the current time on each user progress change and on release.
     */
    var lastRefreshTime = System.currentTimeMillis()

    override fun updateData(data: List<MicInfo>): BaseListAdapter<MicInfo> {
        // On C4702 devices, incoming data is ignored while the user is dragging a slider
        return if (DeviceStrategyManager.currentDevice?.deviceType == DeviceType.C4702 && isChanging) {
            this
        } else {
            super.updateData(data)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<*, MicInfo> {
        return Item(
            ViewMicVolumeAdjustItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * Nothing is sent when getLifecycleScope returns null, because of the safe call.
     */
    private fun sendData(context: Context, progress: Int, index: Int) {
        context.getLifecycleScope()?.launch {
            Log.d(getTAG(), "sendData: progress = $progress, index = $index")
            setMicVolume(progress.toDouble(), index)
        }
    }

    private fun updateLastRefreshTime() {
        lastRefreshTime = System.currentTimeMillis()
    }

    /**
     * Whole numbers lose their fraction, so 3.0 shows as "3". Other values have trailing zeros and
     * a trailing dot trimmed, so 2.5 stays "2.5".
     */
    private fun getDisplayValue(value: Double): String {
        return if (value% 1 == 0.0) {
            value.toInt().toString()
        } else {
            value.toString().trimEnd('0').trimEnd('.')
        }
    }

    private inner class Item(binding: ViewMicVolumeAdjustItemBinding) :
        ViewHolder<ViewMicVolumeAdjustItemBinding, MicInfo>(binding) {
        override fun bind(
            position: Int,
            data: MicInfo
        ) {
            with(binding) {
                tvName.text = data.name
                tvName.setVisibleOrGone(data.name.isNotEmpty())
                tvMinValue.text = getDisplayValue(data.minValue)
                tvMaxValue.text = getDisplayValue(data.maxValue)
                tvCurrentValue.text = getDisplayValue(data.curValue)

                // SeekBar progress starts at 0, so the range is shifted by the minimum. For min
                // -10, max 10 and cur 3, this gives max 20 and progress 13. toInt drops any
                // fractional part.
                val minOffset = data.minValue.toInt()
                seekBar.max = data.maxValue.toInt() - minOffset
                seekBar.progress = data.curValue.toInt() - minOffset
                seekBar.keyProgressIncrement = data.step.toInt()
                // The listener is replaced on every bind, so a recycled holder uses this row's
                // minOffset and position.
                seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(
                        seekBar: SeekBar?,
                        progress: Int,
                        fromUser: Boolean
                    ) {
                        this@MicVolumeAdapter.isChanging = fromUser
                        tvCurrentValue.text = getDisplayValue((progress + minOffset).toDouble())
                        if (fromUser) {
                            updateLastRefreshTime()
                            sendData(binding.seekBar.context, progress + minOffset, position)
                        }
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar?) {

                    }

                    // On release, the final value is sent again even though it may already have
                    // been sent during the drag.
                    override fun onStopTrackingTouch(seekBar: SeekBar?) {
                        this@MicVolumeAdapter.isChanging = false
                        updateLastRefreshTime()
                        tvCurrentValue.text = getDisplayValue((binding.seekBar.progress + minOffset).toDouble())
                        sendData(binding.seekBar.context, binding.seekBar.progress + minOffset, position)
                    }
                })
                seekBar.invalidate()
            }
        }
    }
}
