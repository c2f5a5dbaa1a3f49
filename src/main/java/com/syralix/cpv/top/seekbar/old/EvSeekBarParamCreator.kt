/*
 * Sets up the legacy stepped-float seek bar and maps its positions back to selections. The base
 * class calls onBindView after it wires the listeners. onBindView spreads min..max over three
 * positions per unit, restores cur or the auto state and fills the tick labels after layout.
 * onItemSelected writes the chosen value into paramData and notifies itemSelectListener.
 */
package com.syralix.cpv.top.seekbar.old

import android.view.View
import com.syralix.common.utils.NumberHelper
import com.syralix.cpv.model.CpvParamInfo
import com.syralix.cpv.model.step.CpvStepFloatInfo
import com.jaygoo.widget.RangeSeekBar
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * @fileName EvSeekBarParamCreator
 */
internal class EvSeekBarParamCreator: SeekBarParamCreator() {

    override fun onBindView(autoTv: View, topParamSeekbar: RangeSeekBar, tickMarkView: MagicIndicator, paramData: CpvParamInfo) {
        if (paramData is CpvStepFloatInfo) {
            val min = paramData.min
            val max = paramData.max
            if (min >= max) return
            // Three positions per unit: min -2 and max 2 give steps 12, a 0..12 range; the early
            // return above keeps steps positive.
            val steps = ((max - min) * STEP).toInt()
            topParamSeekbar.setRange(0f, steps.toFloat(), 0f)
            topParamSeekbar.steps = steps
            topParamSeekbar.stepSize = STEP
            // Here cur is taken as a position, and negative or unparsable text falls back to 0.
            if (paramData.cur != "AUTO") {
                topParamSeekbar.setProgress(try {
                    val progressValue = paramData.cur.toInt()
                    if (progressValue > 0) progressValue.toFloat() else 0f
                } catch (e: Exception) {
                    0f
                })
                onSelectAuto(false)
            } else {
                onSelectAuto(true)
            }
            if (tickMarkView.navigator is CommonNavigator
                && (tickMarkView.navigator as CommonNavigator).adapter is TickMarkAdapter
            ) {
                val adapter = (tickMarkView.navigator as CommonNavigator).adapter as TickMarkAdapter
                val dataList: MutableList<String> = ArrayList()
                // The labels are the whole numbers from min to max, both truncated: -2..2 gives
                // five labels, so size below is 4.
                var i = min.toInt()
                val last = max.toInt()
                while (i <= last) {
                    dataList.add(i.toString())
                    i++
                }
                val size = dataList.size - 1
                topParamSeekbar.post(Runnable {
                    val width = topParamSeekbar.width
                    // The width is read after layout, and widening the tick view by one gap gives
                    // equal cells that match the gaps: width 400 and size 4 give 500, five cells
                    // of 100 px.
                    val w = if (size != 0) width + width / size else width
                    if (tickMarkView.layoutParams != null) {
                        tickMarkView.layoutParams.width = w
                    }
                    tickMarkView.requestLayout()
                    adapter.dataList = dataList
                    adapter.notifyDataSetChanged()
                })
            }
        }
    }

    /**
     * Non-AUTO text for a parameter that is not CpvStepFloatInfo is dropped, and unparsable
     * numbers are sent as 0.
     */
    override fun onItemSelected(paramData: CpvParamInfo, curValue: String) {
        if ("AUTO".equals(curValue, true)) {
            val paramInfo = CpvParamInfo.buildTopAuto(paramData.type)
            paramData.cur = (paramInfo.cur)
            itemSelectListener?.onClick(paramInfo, 0)
        } else if (paramData is CpvStepFloatInfo) {
            val paramInfo = CpvParamInfo()
            paramInfo.type = paramData.type
            val intV = try {
                curValue.toInt()
            } catch (e: java.lang.Exception) {
                0
            }
            paramInfo.cur = intV.toString()
            paramData.cur = (paramInfo.cur)
            itemSelectListener?.onClick(paramInfo, intV)
        }

    }

    companion object {
        private const val STEP = 3

        /**
         * With min -2 and index 4 this gives -2 + 4/3 ≈ -0.67 before NumberHelper formats it.
         */
        fun indexToValue(min: Float, index: Int): String {
            return NumberHelper.oneDecimalPlaceButInt(min.toInt() + index * 1.0f / STEP)
        }
    }
}
