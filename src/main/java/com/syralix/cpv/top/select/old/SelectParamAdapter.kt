/*
 * Builds the title views of a MagicIndicator navigator from a list of CpvParamInfo and keeps one
 * selected index. For top-auto entries, getTitleView inflates the auto layout. For the others it
 * inflates a select-param binding that the subclass fills in onBindView. Either way the content is
 * wrapped in a CommonPagerTitleView whose change listener copies the navigator's selection onto
 * content.isSelected. currentPosition is shared between view building and click handling: it picks
 * the view that starts selected, and a click moves it before the listener is told.
 */
package com.syralix.cpv.top.select.old

import android.content.Context
import android.view.LayoutInflater
import com.syralix.cpv.databinding.CpvItemAutoBottomOldBinding
import com.syralix.cpv.databinding.CpvItemSelectParamBinding
import com.syralix.cpv.listener.CpvItemClickListener
import com.syralix.cpv.model.CpvParamInfo
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

/**
 * Single-choice row for a MagicIndicator (the RecyclerView one is top.select.SelectParamAdapter). The
 * auto entry gets its own icon; the others are filled by onBindView. currentPosition starts at 0.
 */
abstract class SelectParamAdapter : CommonNavigatorAdapter() {

    /**
     * Setting it restyles no existing view. It is read only when a view is built and when a row is
     * clicked.
     */
    var currentPosition = 0

    /**
     * Kept by reference. The index passed to getTitleView must stay below the list's size, or the
     * lookup throws.
     */
    private var dataList: List<CpvParamInfo> = ArrayList()

    private var cpvItemClickListener: CpvItemClickListener? = null

    fun setDataList(list: List<CpvParamInfo>) {
        dataList = list
    }

    fun setCpvItemClickListener(listener: CpvItemClickListener?) {
        cpvItemClickListener = listener
    }

    abstract fun onBindView(context: Context?, binding: CpvItemSelectParamBinding?, data: CpvParamInfo, position: Int)

    override fun getCount(): Int = dataList.size

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val data = dataList[index]
        val inflater = LayoutInflater.from(context)
        val content = if (data.isTopAuto) {
            CpvItemAutoBottomOldBinding.inflate(inflater).root
        } else {
            CpvItemSelectParamBinding.inflate(inflater).also { onBindView(context, it, data, index) }.root
        }
        val titleView = CommonPagerTitleView(context)
        titleView.contentView = content
        titleView.onPagerTitleChangeListener = object : CommonPagerTitleView.OnPagerTitleChangeListener {
            override fun onSelected(index: Int, totalCount: Int) {
                content.isSelected = true
            }

            override fun onDeselected(index: Int, totalCount: Int) {
                content.isSelected = false
            }

            override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {}

            override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {}
        }
        // For example, with currentPosition 2 the third view is built selected, and the listener's
        // onSelected fires for it during building, and again on every rebuild.
        content.isSelected = index == currentPosition
        if (index == currentPosition) cpvItemClickListener?.onSelected(data, index)
        titleView.setOnClickListener {
            // Disabled rows and the row already selected ignore clicks; onClick runs before
            // currentPosition changes.
            if (data.disable || index == currentPosition) return@setOnClickListener
            // The click itself changes no view's selected state; that changes only through the
            // change listener above.
            currentPosition = index
            cpvItemClickListener?.onClick(data, index)
        }
        return titleView
    }

    override fun getIndicator(context: Context): IPagerIndicator? = null
}
