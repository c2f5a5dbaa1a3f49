/*
 * Sets up a range seek bar and its tick mark indicator from an integer step parameter. It reads
 * min, max and step, gives the bar its range and step count, then either moves the thumb to the
 * clamped current value or calls onSelectAuto(true). After the bar is laid out, it widens the tick
 * indicator and fills its TickMarkAdapter with a label for every 1000 units of the range.
 */
package com.syralix.cpv.top.seekbar.old

import android.view.View
import com.syralix.cpv.model.CpvParamInfo
import com.syralix.cpv.model.step.CpvStepIntInfo
import com.jaygoo.widget.RangeSeekBar
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class WbSeekBarParamCreator : SeekBarParamCreator() {

    /**
     * Fallback step for when the parameter's step is zero or negative, since IntProgression
     * rejects a zero step.
     */
    private val stepLength = 100
    private val tickMarkStep = 1000

    override fun onBindView(
        autoTv: View,
        topParamSeekbar: RangeSeekBar,
        tickMarkView: MagicIndicator,
        paramData: CpvParamInfo
    ) {
        if (paramData is CpvStepIntInfo) {
            var min = paramData.min
            var max = paramData.max
            // When min is not below max, nothing is configured and the views keep their previous
            // state.
            if (min < max) {
                var step = paramData.step
                if (step <= 0) {
                    step = stepLength
                }
                var tickList: MutableList<Int> = ArrayList()
                // Example: min 2000, max 7000, step 100 gives 51 values from 2000 to 7000, so
                // setSteps receives 50.
                for (i in IntProgression.fromClosedRange(min, max, step)) {
                    tickList.add(i)
                }
                val tickListSize = tickList.size
                topParamSeekbar.setRange(min.toFloat(), max.toFloat(), 0f)
                // The step count is the number of intervals, which is one fewer than the number of
                // tick values.
                topParamSeekbar.setSteps(tickListSize - 1)
                topParamSeekbar.setStepSize(10)
                if (paramData.cur != "AUTO") {
                    // A non-numeric cur falls back to min, and an out-of-range value is clamped;
                    // for example, cur "9000" with max 7000 gives 7000.
                    val curValue = try {
                        var value = paramData.cur.toInt()
                        if (value > max) {
                            value = max
                        }
                        if (value < min) {
                            value = min
                        }
                        value
                    } catch (e: Exception) {
                        min
                    }
                    topParamSeekbar.setProgress(curValue.toFloat())
                    onSelectAuto(false)
                } else {//auto
                    onSelectAuto(true)
                }
                if (tickMarkView.navigator is CommonNavigator) {
                    val commonNavigator = tickMarkView.navigator as CommonNavigator
                    if (commonNavigator.adapter is TickMarkAdapter) {
                        val tickMarkAdapter = commonNavigator.adapter as TickMarkAdapter
                        val tickMarkList: MutableList<String> = ArrayList()
                        // Labels always use the fixed 1000 spacing, whatever the step; for
                        // example, 2000..7000 gives six labels.
                        for (i in IntProgression.fromClosedRange(min, max, tickMarkStep)) {
                            tickMarkList.add(i.toString())
                        }
                        val tickListSize = tickMarkList.size
                        // The bar width is read inside post, so it is taken after the bar has been
                        // measured rather than while it is still zero.
                        topParamSeekbar.post {
                            val barWidth = topParamSeekbar.width
                            // Example: a 1000 px bar with six labels gives a block of 200 px, so
                            // the indicator is set to 1200 px, one block wider than the bar.
                            val blockWidth = if (tickListSize > 1) barWidth / (tickListSize - 1) else 0
                            val tickWidth = barWidth + blockWidth
                            val layoutParams = tickMarkView.layoutParams
                            layoutParams?.width = tickWidth
                            tickMarkView.requestLayout()
                            tickMarkAdapter.dataList = tickMarkList
                            tickMarkAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }

        }
    }
}
