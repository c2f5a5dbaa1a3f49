/*
 * Base class for the older indicator-style pickers. onViewCreated builds a CommonNavigator around
 * the adapter from createAdapter, routes item clicks to itemSelectListener and to the indicator
 * highlight, attaches the navigator, and only then calls the subclass's onBindView. Subclasses
 * therefore supply the adapter and fill its data.
 */
package com.syralix.cpv.top.select.old

import android.view.View
import androidx.annotation.LayoutRes
import com.syralix.cpv.R
import com.syralix.cpv.listener.CpvItemClickListener
import com.syralix.cpv.model.CpvParamInfo
import com.syralix.cpv.top.TopParamCreator
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

abstract class SelectParamCreator : TopParamCreator() {

    @LayoutRes
    override fun getTopViewLayoutId(): Int {
        return R.layout.cpv_item_select_param_layout_old
    }

    override fun onViewCreated(view: View, paramData: CpvParamInfo) {
        // 配置普通内容
        val topMagicIndicator: MagicIndicator = view.findViewById<MagicIndicator>(R.id.top_param_view)!!

        val commonNavigator = CommonNavigator(view.context)
        // Adjust mode spreads the items across the available width.
        commonNavigator.isAdjustMode = true

        val selectParamAdapter = createAdapter()
        commonNavigator.adapter = selectParamAdapter
        selectParamAdapter.setCpvItemClickListener(object : CpvItemClickListener {
            // Notifies the outer listener first, then moves the indicator to the clicked index.
            override fun onClick(data: CpvParamInfo, index: Int) {
                itemSelectListener?.onClick(data, index)
                onSelected(data, index)
            }

            override fun onSelected(data: CpvParamInfo, index: Int) {
                topMagicIndicator.onPageSelected(index)
            }
        })
        // The navigator is attached before onBindView, because subclasses read childView.navigator
        // to find their adapter.
        topMagicIndicator.navigator = commonNavigator

        onBindView(topMagicIndicator, paramData)
    }

    abstract fun createAdapter(): SelectParamAdapter

    abstract fun onBindView(childView: MagicIndicator, paramData: CpvParamInfo)
}
