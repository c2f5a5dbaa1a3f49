/*
 * Fills the MagicIndicator set up by SelectParamCreator with aperture options. It first sets the
 * adapter's current position from paramData, then rebuilds the option list and refreshes the
 * adapter.
 */
package com.syralix.cpv.top.select.old

import com.syralix.cpv.model.CpvParamInfo
import com.syralix.cpv.model.array.CpvArrayFloatInfo
import com.syralix.cpv.model.top.CpvTopFloatParamInfo
import com.syralix.cpv.utils.Utils
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class ApertureParamCreator : SelectParamCreator() {

    override fun createAdapter(): SelectParamAdapter {
        return ApertureParamAdapter()
    }

    override fun onBindView(childView: MagicIndicator, paramData: CpvParamInfo) {
        // 初始化数据
        val commonNavigator = childView.navigator
        // Nothing is bound unless the navigator is a CommonNavigator that uses this adapter.
        if (commonNavigator is CommonNavigator &&
            commonNavigator.adapter is ApertureParamAdapter
        ) {
            val apertureParamAdapter = commonNavigator.adapter as ApertureParamAdapter
            // Auto selects position 0, where the auto entry is added below.
            if (paramData.curIsAuto()) {
                // 自动
                apertureParamAdapter.currentPosition = 0
            } else {
                // 更新当前位置
                var index = 0
                try {
                    // cur holds an index as text; if parsing fails, index stays 0.
                    index = Utils.fixIndexOnRead(paramData.auto, paramData.cur.toInt())
                } catch (e: Exception) {
                }
                apertureParamAdapter.currentPosition = (index)
            }

            if (paramData is CpvArrayFloatInfo) {
                val apertureList = mutableListOf<CpvParamInfo>()
                if (paramData.auto) {
                    // 添加自动选项
                    apertureList.add(CpvParamInfo.buildTopAuto(paramData.type))
                }
                paramData.param?.forEachIndexed { index, value ->
                    apertureList.add(
                        CpvTopFloatParamInfo().apply {
                            // Each option stores its list index as cur, which matches how cur is
                            // parsed above; showValue prefixes F, so 2.8 shows as "F2.8".
                            cur = index.toString()
                            type = paramData.type
                            auto = paramData.auto
                            curValue = value
                            showValue = "F$value"
                        }
                    )
                }
                apertureParamAdapter.setDataList(apertureList)
                // The data change must be signalled so the navigator redraws its items.
                apertureParamAdapter.notifyDataSetChanged()
            }
        }
    }
}
