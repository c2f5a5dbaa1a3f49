/*
 * Binds each saturation, contrast or sharpness entry to a row with a title, a slider and a value
 * label, and writes slider movement back into ParamHolder. On bind, the slider takes its range and
 * default marker from the matching ParamRule and its position from the entry, and only then gets a
 * new listener. Every progress change, and the end of each drag, goes through onParamValueChanged,
 * which stores a new entry of the same kind under that kind's ParamHolder key. Ending a drag also
 * sends one analytics event for the kind that was changed.
 */
package com.syralix.cpv.regulate

import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SeekBar
import com.syralix.common.base.BaseListAdapter
import com.syralix.common.report.HAnalyticsReportUtils
import com.syralix.common.report.ReportConstant
import com.syralix.controller.param.CameraParam
import com.syralix.controller.param.ParamHolder
import com.syralix.controller.param.ParamRule
import com.syralix.cpv.R
import com.syralix.cpv.databinding.CpvItemRegulateParamBinding
import com.syralix.cpv.widget.HollySeekBar

/**
 * 调节参数列表 Adapter
 */
class RegulateAdapter(list: MutableList<CameraParam.RegulateParam>) :
    BaseListAdapter<CameraParam.RegulateParam>(list) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        type: Int
    ): ViewHolder<CpvItemRegulateParamBinding, CameraParam.RegulateParam> {
        val binding = CpvItemRegulateParamBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return object : ViewHolder<CpvItemRegulateParamBinding, CameraParam.RegulateParam>(binding) {
            override fun bind(position: Int, data: CameraParam.RegulateParam) {
                // A recycled row still carries the previous entry's listener. Clearing it first
                // means the range and progress changes below cannot write the old entry's kind
                // into ParamHolder.
                binding.seekbar.setOnSeekBarChangeListener(null)
                when (data) {
                    is CameraParam.RegulateParam.Saturation -> {
                        binding.tvTitle.text =
                            binding.root.context.getString(R.string.cpv_saturation)
                        setSeekBarRule(binding.seekbar, ParamRule.SaturationRule)
                    }
                    is CameraParam.RegulateParam.Contrast -> {
                        binding.tvTitle.text = binding.root.context.getString(R.string.cpv_contrast)
                        setSeekBarRule(binding.seekbar, ParamRule.ContrastRule)
                    }
                    is CameraParam.RegulateParam.Sharpness -> {
                        binding.tvTitle.text =
                            binding.root.context.getString(R.string.cpv_sharpness)
                        setSeekBarRule(binding.seekbar, ParamRule.SharpnessRule)
                    }
                }
                // This is set after the range, so the value is clamped to this kind's min and max.
                // It is also set before the listener is attached, so binding itself stores
                // nothing.
                binding.seekbar.progress = data.value
                binding.seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

                    // fromUser is not checked, so programmatic changes are stored as well. Each
                    // step of a drag writes a new value at once.
                    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                        binding.tvValue.text = progress.toString()

                        onParamValueChanged(data, progress)
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar?) {
                        // If the SeekBar is null, 0 is stored for this kind. Otherwise the value
                        // re-stores the last onProgressChanged value before the report is sent.
                        val progress = seekBar?.progress ?: 0
                        onParamValueChanged(data, progress)

                        when (data) {
                            is CameraParam.RegulateParam.Contrast -> {
                                HAnalyticsReportUtils.report(ReportConstant.CLICK_CONTRAST)
                            }
                            is CameraParam.RegulateParam.Saturation -> {
                                HAnalyticsReportUtils.report(ReportConstant.CLICK_SATURATION)
                            }
                            is CameraParam.RegulateParam.Sharpness -> {
                                HAnalyticsReportUtils.report(ReportConstant.CLICK_SHARPNESS)
                            }
                            else -> {}
                        }
                    }
                })
                // The listener was attached after progress was set and so did not fire. The label
                // therefore has to be filled in here.
                binding.tvValue.text = data.value.toString()
            }
        }
    }

    /**
     * Builds a new instance of param's own subtype that holds newValue and stores it under that
     * subtype's key. The bound entry in the adapter's list is left as it was.
     */
    private fun onParamValueChanged(param: CameraParam.RegulateParam, newValue: Int) {
        when (param) {
            is CameraParam.RegulateParam.Saturation -> {
                ParamHolder.setParamValue(
                    ParamHolder.PARAM_SATURATION,
                    CameraParam.RegulateParam.Saturation(newValue),
                    true
                )
            }
            is CameraParam.RegulateParam.Contrast -> {
                ParamHolder.setParamValue(
                    ParamHolder.PARAM_CONTRAST,
                    CameraParam.RegulateParam.Contrast(newValue),
                    true
                )
            }
            is CameraParam.RegulateParam.Sharpness -> {
                ParamHolder.setParamValue(
                    ParamHolder.PARAM_SHARPNESS,
                    CameraParam.RegulateParam.Sharpness(newValue),
                    true
                )
            }
        }
    }

    /**
     * Applies a rule's default marker and range to the slider, and sets max last. Min and the
     * keyboard step are set only on API 26 and above. Below that, the lower bound stays at the
     * platform's 0, so a rule with min -50 and max 50 gives a 0..50 range there.
     */
    private fun <R : ParamRule.RegulateRule<CameraParam.RegulateParam>> setSeekBarRule(
        seekBar: HollySeekBar,
        rule: R
    ) {
        seekBar.setDefaultValue(rule.defaultValue.value)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            seekBar.min = rule.minValue.value
            seekBar.keyProgressIncrement = rule.stepValue.value
        }
        seekBar.max = rule.maxValue.value
        seekBar.invalidate()
    }
}
