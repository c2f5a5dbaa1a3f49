/*
 * Sets up the shared seek bar for ISO from a fixed list of integer values and reports the values
 * picked. onBindView gives the bar one position per list entry and restores either the current
 * position or the AUTO state. After layout it sizes the tick strip and labels every second entry.
 * onItemSelected builds a CpvParamInfo from the chosen value, stores it in paramData.cur and
 * passes it to itemSelectListener.
 */
package com.syralix.cpv.top.seekbar

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syralix.cpv.model.CpvParamInfo
import com.syralix.cpv.model.array.CpvArrayIntInfo
import com.jaygoo.widget.RangeSeekBar

class IsoSeekBarParamCreator : SeekBarParamCreator() {
    override fun onBindView(autoTv: View, topParamSeekbar: RangeSeekBar, tickMarkView: RecyclerView, paramData: CpvParamInfo) {
        if (paramData !is CpvArrayIntInfo) {
            return
        }
        val param = paramData.param
        if (param == null) {
            return
        }

        // Gives one position per ISO entry. A list of 7 values gives 6 steps and a range of 0..6.
        topParamSeekbar.setSteps(param.size - 1)
        topParamSeekbar.setRange(0f, (param.size - 1).toFloat(), 0f)
        topParamSeekbar.stepSize = 2
        if (paramData.cur != "AUTO") {
            // cur is taken as a position index, and unparsable text falls back to 0. Unlike EV,
            // negative numbers are kept as they are.
            topParamSeekbar.progress = try {
                paramData.cur.toInt().toFloat()
            } catch (e: Exception) {
                0f
            }
            onSelectAuto(false)
        } else {
            onSelectAuto(true)
        }

        val tickList = (tickMarkView.adapter!! as TickMarkAdapter)
        // Labels only even indices, in line with stepSize 2. For example, [100,125,160,200,250]
        // gives the labels 100, 160 and 250 and a tickSize of 2.
        val list = param.filterIndexed { index, i -> index % 2 == 0 }
            .map { i -> i.toString() }
        val tickSize = list.size - 1
        // Waits until the seek bar has been measured, then lengthens the strip by one tick spacing
        // beyond the bar.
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
        if (curValue.equals("AUTO", true)) {
            val data = CpvParamInfo.buildTopAuto(paramData.type)
            paramData.cur = data.cur
            itemSelectListener?.onClick(data, 0)
        } else {
            val data = CpvParamInfo()
            data.type = paramData.type
            // Non-numeric text becomes 0, which is also the index sent to onClick. Unlike EV, a
            // non-AUTO value is accepted whatever subtype paramData has.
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
