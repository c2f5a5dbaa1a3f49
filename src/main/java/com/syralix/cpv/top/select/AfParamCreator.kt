/*
 * Binds an AF integer array parameter to the selection RecyclerView. It works out which item is
 * selected and stores that on the adapter. It then rebuilds the list, with an optional auto entry
 * first and then one entry per array value.
 */
package com.syralix.cpv.top.select

import androidx.recyclerview.widget.RecyclerView
import com.syralix.cpv.model.CpvParamInfo
import com.syralix.cpv.model.array.CpvArrayIntInfo
import com.syralix.cpv.model.top.CpvTopIntParamInfo
import com.syralix.cpv.utils.Utils
import java.util.ArrayList

class AfParamCreator : SelectParamCreator() {
    override fun createAdapter(): SelectParamAdapter {
        return AfParamAdapter()
    }

    override fun onBindView(childView: RecyclerView, paramData: CpvParamInfo) {
        if (childView.adapter != null && childView.adapter is SelectParamAdapter) {
            val adapter = childView.adapter as SelectParamAdapter
            var curIndex = 0
            // In auto mode the auto entry, at index 0, is selected.
            if (paramData.curIsAuto()) {
                curIndex = 0
            } else {
                try {
                    // This looks up cur as a value inside param, and the result is passed through
                    // Utils.fixIndexOnRead. A failed cast or any other exception selects index 0.
                    val intData = paramData as CpvArrayIntInfo
                    val isAuto = intData.auto
                    val dataList = intData.param
                    val curValue = intData.cur.toIntOrNull()
                    curIndex = Utils.fixIndexOnRead(isAuto, dataList.indexOf(curValue ?: 3))
                } catch (e: Exception) {
                    curIndex = 0
                }

            }
            // The selected position is set before updateData, so it is already in place when the
            // new list is bound.
            adapter.currentPosition = curIndex
            if (paramData is CpvArrayIntInfo) {
                val paramDataList: MutableList<CpvParamInfo> = ArrayList()
                if(paramData.auto){
                    paramDataList.add(CpvParamInfo.buildTopAuto(paramData.type))
                }
                paramData.param?.let {
                    for (i in it.indices) {
                        val info = CpvTopIntParamInfo()
                        // Each entry's cur holds its index in param, while curValue holds the
                        // actual value.
                        info.cur = i.toString()
                        info.type = paramData.type
                        info.auto = paramData.auto
                        info.curValue = it[i]
                        info.showValue = ""
                        paramDataList.add(info)
                    }
                }
                adapter.updateData(paramDataList)
            }
        }
    }
}
