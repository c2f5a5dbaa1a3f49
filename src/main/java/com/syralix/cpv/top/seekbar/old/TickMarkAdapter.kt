/*
 * Supplies the text labels drawn under the legacy seek bar to a MagicIndicator CommonNavigator.
 * Callers replace dataList and then call notifyDataSetChanged. Each index gets a freshly inflated
 * label, and no indicator is drawn.
 */
package com.syralix.cpv.top.seekbar.old

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.syralix.cpv.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

/**
 * @fileName TickMarkAdapter
 */
class TickMarkAdapter : CommonNavigatorAdapter() {
    /**
     * The seek-bar creators replace this list as a whole, and the count follows its size.
     */
    var dataList: List<String> = ArrayList()

    override fun getCount(): Int {
        return dataList.size
    }

    /**
     * A new view is inflated on every call, with no parent, and wrapped in a CommonPagerTitleView.
     */
    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val contentView =
            LayoutInflater.from(context).inflate(R.layout.cpv_item_tick_mark_old, null)
        val titleView = CommonPagerTitleView(context)
        titleView.setContentView(contentView)
        val tickMarkTv = titleView.findViewById<TextView>(R.id.tick_mark_tv)!!
        tickMarkTv.text = dataList[index]
        return titleView
    }

    override fun getIndicator(context: Context): IPagerIndicator? {
        return null
    }

}
