/*
 * Binds an aperture float array parameter to the selection RecyclerView. It works out the selected
 * index and stores it on the adapter, then rebuilds the list with an optional auto entry followed
 * by one labelled entry per aperture value.
 */
package com.syralix.cpv.top.select

import androidx.recyclerview.widget.RecyclerView
import com.syralix.cpv.model.CpvParamInfo
import com.syralix.cpv.model.array.CpvArrayFloatInfo
import com.syralix.cpv.model.top.CpvTopFloatParamInfo
import com.syralix.cpv.utils.Utils
import java.util.ArrayList

class ApertureParamCreator : SelectParamCreator() {
    override fun createAdapter(): SelectParamAdapter {
        return ApertureParamAdapter()
    }

    override fun onBindView(childView: RecyclerView, paramData: CpvParamInfo) {
        if (childView.adapter != null && childView.adapter is SelectParamAdapter) {
            val adapter = childView.adapter as SelectParamAdapter
            var curIndex = 0
            if (paramData.curIsAuto()) {
                curIndex = 0
            } else {
                try {
                    val isAuto = paramData.auto
                    // Unlike the AF creator, cur is parsed directly as an index instead of being
                    // searched for among the values. A non-integer cur selects index 0.
                    val curValue = paramData.cur.toInt()
                    curIndex = Utils.fixIndexOnRead(isAuto, curValue)
                } catch (e: java.lang.Exception) {
                    curIndex = 0
                }
            }
            adapter.currentPosition = curIndex
            if (paramData is CpvArrayFloatInfo) {
                val paramDataList: MutableList<CpvParamInfo> = ArrayList()
                if (paramData.auto) {
                    paramDataList.add(CpvParamInfo.buildTopAuto(paramData.type))
                }
                paramData.param?.let {
                    for (i in it.indices) {
                        val info = CpvTopFloatParamInfo()
                        // Each entry's cur stores its position in the array.
                        info.cur = i.toString()
                        info.type = paramData.type
                        info.auto = paramData.auto
                        info.curValue = it[i]
                        // The label prefixes the value with F; for example, 2.8 becomes "F2.8".
                        info.showValue = "F" + it[i].toString()
                        paramDataList.add(info)
                    }
                }
                adapter.updateData(paramDataList)
            }
        }
    }
}
