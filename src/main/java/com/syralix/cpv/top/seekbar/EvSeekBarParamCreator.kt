/*
 * Sets up the shared seek bar for exposure compensation as a stepped float range and reports the
 * values picked. onBindView maps min..max to seek-bar positions in thirds and restores either the
 * current position or the AUTO state. After layout it sizes the tick strip and fills it with one
 * label for each whole number. onItemSelected turns a chosen value into a new CpvParamInfo, writes
 * it back into paramData.cur and passes it to itemSelectListener.
 */
package com.syralix.cpv.top.seekbar

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syralix.common.utils.NumberHelper
import com.syralix.cpv.model.CpvParamInfo
import com.syralix.cpv.model.step.CpvStepFloatInfo
import com.jaygoo.widget.RangeSeekBar

class EvSeekBarParamCreator : SeekBarParamCreator() {
    companion object {
        private const val STEP = 3
        /**
         * Converts a seek-bar index into a label after min is cut to an integer. For example, min
         * -2.0 and index 4 give -2 + 4/3 ≈ -0.67 before NumberHelper formats it.
         */
        fun indexToValue(min: Float, index: Int): String {
            //每三步一个刻度,整数
            val curVal = min.toInt() + index * 1.0f / STEP
            return NumberHelper.oneDecimalPlaceButInt(curVal)
        }
    }

    override fun onBindView(autoTv: View, topParamSeekbar: RangeSeekBar, tickMarkView: RecyclerView, paramData: CpvParamInfo) {
        if (paramData !is CpvStepFloatInfo) {
            return
        }
        val min = paramData.min
        val max = paramData.max
        if (min >= max) {
            return
        }
        // Gives three positions per whole unit. For example, min -2.0 and max 2.0 give size 12,
        // which means positions 0..12 with stepSize 3.
        val size = ((max - min) * STEP).toInt()
        topParamSeekbar.setRange(0f, size.toFloat(), 0f)
        topParamSeekbar.setSteps(size)
        topParamSeekbar.stepSize = STEP
        if (paramData.cur != "AUTO") {
            // cur is read as a position index, not as an EV value. Zero, negative numbers and
            // unparsable text all become position 0.
            topParamSeekbar.progress = try {
                paramData.cur.toInt().takeIf { it > 0 }?.toFloat() ?: 0f
            } catch (e: Exception) {
                0f
            }
            onSelectAuto(false)
        } else {
            onSelectAuto(true)
        }

        val tickList = (tickMarkView.adapter!! as TickMarkAdapter)

        val list: MutableList<String> = ArrayList()
        // Adds one label per integer from min to max, so -2..2 gives five labels and a tickSize of
        // 4.
        for (i in min.toInt()..max.toInt()) {
            list.add(i.toString())
        }
        val tickSize = list.size - 1
        // Posted so that the seek bar has already been measured. The strip is then made one tick
        // spacing longer than the bar: a bar width of 400 with tickSize 4 gives 500.
        topParamSeekbar.post {
            if (isLandScape()) {
                // 设置RecyclerView的高度
                val recyclerViewHeight = topParamSeekbar.height
                tickMarkView.layoutParams?.height =
                    recyclerViewHeight + (if (tickSize > 0) recyclerViewHeight / tickSize else 0)
            } else {
                // 设置RecyclerView的宽度
                val recyclerViewWidth = topParamSeekbar.width
                tickMarkView.layoutParams?.width =
                    recyclerViewWidth + (if (tickSize > 0) recyclerViewWidth / tickSize else 0)
            }
            tickMarkView.requestLayout()
            tickList.updateData(list)
        }
    }

    override fun onItemSelected(paramData: CpvParamInfo, curValue: String) {
        // AUTO is matched without regard to case and is reported with index 0.
        if (curValue.equals("AUTO", true)) {
            val data = CpvParamInfo.buildTopAuto(paramData.type)
            paramData.cur = data.cur
            itemSelectListener?.onClick(data, 0)
        } else if (paramData is CpvStepFloatInfo) {
            val data = CpvParamInfo()
            data.type = paramData.type
            // Non-numeric text becomes 0, and that same number is the index passed to onClick.
            data.cur = try {
                curValue.toInt()
            } catch (e: Exception) {
                0
            }.toString()
            paramData.cur = data.cur
            itemSelectListener?.onClick(data, data.cur.toInt())
        }
    }
}
