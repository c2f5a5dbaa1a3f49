/*
 * Sets up the legacy seek bar for an integer-array parameter, with one position per array entry.
 * onBindView runs after the base class wires the listeners. It sizes the range from the list,
 * restores cur or the auto state and posts tick labels for every second entry. onItemSelected
 * reports the chosen position or AUTO through itemSelectListener.
 */
package com.syralix.cpv.top.seekbar.old

import android.view.View
import com.syralix.cpv.model.CpvParamInfo
import com.syralix.cpv.model.array.CpvArrayIntInfo
import com.jaygoo.widget.RangeSeekBar
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * @fileName IsoSeekBarParamCreator
 */
internal class IsoSeekBarParamCreator: SeekBarParamCreator() {
    override fun onBindView(
        autoTv: View,
        topParamSeekbar: RangeSeekBar,
        tickMarkView: MagicIndicator,
        paramData: CpvParamInfo
    ) {
        if (paramData is CpvArrayIntInfo) {
            val paramList = paramData.param
            if (paramList == null) return
            // Seven entries give positions 0 to 6, while a null list leaves the bar untouched.
            topParamSeekbar.steps = (paramList.size - 1)
            topParamSeekbar.setRange(0f, (paramList.size - 1).toFloat(), 0f)
            topParamSeekbar.stepSize = 2
            if (paramData.cur != "AUTO") {
                // Here cur is taken as an index into the list, and unparsable text falls back to
                // 0.
                topParamSeekbar.setProgress(try {
                    paramData.cur.toInt()
                } catch (e: Exception) {
                    0
                }.toFloat())
                onSelectAuto(false)
            } else {
                onSelectAuto(true)
            }
            if (tickMarkView.navigator is CommonNavigator
                && (tickMarkView.navigator as CommonNavigator).adapter is TickMarkAdapter
            ) {
                val adapter = (tickMarkView.navigator as CommonNavigator).adapter as TickMarkAdapter
                val dataList: MutableList<String> = ArrayList()
                var index = 0
                paramList.forEach {
                    // Only even indices get a label: seven entries yield labels for indices 0, 2,
                    // 4 and 6, so size below is 3.
                    if (index++ % 2 == 0) {
                        dataList.add(it.toString())
                    }
                }
                val size = dataList.size - 1
                topParamSeekbar.post(Runnable {
                    val width = topParamSeekbar.width
                    // With size 3 and width 300 the tick view becomes 400, which gives four cells
                    // of 100 px; a single label keeps the bar width.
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

    override fun onItemSelected(paramData: CpvParamInfo, curValue: String) {
        if ("AUTO".equals(curValue, true)) {
            val paramInfo = CpvParamInfo.buildTopAuto(paramData.type)
            paramData.cur = (paramInfo.cur)
            itemSelectListener?.onClick(paramInfo, 0)
        } else {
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
}
