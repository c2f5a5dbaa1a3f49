/*
 * Sets up the seek bar for integer step parameters. It takes the range and step count from min,
 * max and step, and puts the thumb at the clamped current value or switches to auto mode. Once the
 * seek bar has its size, it fills the tick labels at fixed 1000 steps.
 */
package com.syralix.cpv.top.seekbar

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syralix.cpv.model.CpvParamInfo
import com.syralix.cpv.model.step.CpvStepIntInfo
import com.jaygoo.widget.RangeSeekBar

class WbSeekBarParamCreator : SeekBarParamCreator() {
    /**
     * Used when the parameter's step is zero or negative.
     */
    private val stepLength = 100
    /**
     * Label spacing, independent of the seek bar step.
     */
    private val tickMarkStep = 1000

    override fun onBindView(
        autoTv: View,
        topParamSeekbar: RangeSeekBar,
        tickMarkView: RecyclerView,
        paramData: CpvParamInfo
    ) {
        // Parameters of other types, or with min not below max, leave the views unconfigured.
        if (paramData is CpvStepIntInfo) {
            val min = paramData.min
            val max = paramData.max
            if (min >= max) {
                return
            }
            var step = paramData.step
            if (step <= 0) {
                step  = stepLength
            }
            // With min 2000, max 8000 and step 100, there are 61 values, so the seek bar gets 60
            // steps.
            val tickMarks = (min..max step step).toList()
            topParamSeekbar.setRange(min.toFloat(), max.toFloat(), 0f)
            topParamSeekbar.setSteps(tickMarks.size - 1)
            topParamSeekbar.setStepSize(10)
            // Out-of-range values are clamped, e.g. 9000 with max 8000 becomes 8000. A non-numeric
            // cur falls back to min.
            if (paramData.cur != "AUTO") {
                var curValue = min
                try {
                    val intCur = paramData.cur.toInt()
                    curValue = if (intCur > max) {
                        max
                    } else if (intCur < min) {
                        min
                    } else {
                        intCur
                    }
                } catch (e: Exception) {
                    curValue = min
                }
                topParamSeekbar.setProgress(curValue.toFloat())
                onSelectAuto(false)
            } else {
                onSelectAuto(true)
            }
            val adapter = tickMarkView.adapter as TickMarkAdapter
            val markList = ArrayList<String>()
            // With min 2000 and max 8000, this yields 7 labels, 2000 to 8000, so maxIndex is 6.
            val list = (min..max step tickMarkStep).toList()
            for (item in list) {
                markList.add(item.toString())
            }
            val maxIndex = markList.size - 1
            // Posting waits for layout so the seek bar's width or height is known. For example, a
            // 600 px seek bar with maxIndex 6 gives a 700 px label list.
            topParamSeekbar.post {
                // Extend the tick mark view by one tick spacing beyond the seek bar
                if (isLandScape()) {
                    val newWidth = topParamSeekbar.height
                    val freeWidth = newWidth + (if (maxIndex > 0) newWidth / maxIndex else 0)
                    tickMarkView.layoutParams?.height = freeWidth
                } else {
                    val newWidth = topParamSeekbar.width
                    val freeWidth = newWidth + (if (maxIndex > 0) newWidth / maxIndex else 0)
                    tickMarkView.layoutParams?.width = freeWidth
                }
                tickMarkView.requestLayout()
                adapter.updateData(markList)
            }
        }
    }

}
