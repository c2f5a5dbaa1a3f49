/*
 * Base class for the top-bar parameter pickers that are shown as a RecyclerView list.
 * onViewCreated attaches the subclass's adapter with a click listener, sets a linear layout
 * manager whose direction follows the orientation, adds a sizing decoration, and then calls the
 * subclass's onBindView. Subclasses supply the adapter and fill it with data; clicks are passed on
 * to itemSelectListener and scroll the list to the tapped item.
 */
package com.syralix.cpv.top.select

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.syralix.cpv.R
import com.syralix.cpv.listener.CpvItemClickListener
import com.syralix.cpv.model.CpvParamInfo
import com.syralix.cpv.top.TopParamCreator

abstract class SelectParamCreator : TopParamCreator() {
    override fun getTopViewLayoutId(): Int = R.layout.cpv_item_select_param_layout

    override fun onViewCreated(view: View, paramData: CpvParamInfo) {
        // The layout must contain top_param_view, or the non-null assertion throws.
        val recyclerView = view.findViewById<RecyclerView>(R.id.top_param_view)!!
        val adapter = createAdapter()
        // A click first notifies itemSelectListener and then runs the same scroll that onSelected
        // performs.
        adapter.cpvItemClickListener = (object : CpvItemClickListener {
            override fun onClick(data: CpvParamInfo, index: Int) {
                itemSelectListener?.onClick(data, index)
                onSelected(data, index)
            }

            override fun onSelected(data: CpvParamInfo, index: Int) {
                // The list is told it is idle before the smooth scroll to the chosen index starts.
                recyclerView.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE)
                recyclerView.smoothScrollToPosition(index)
            }
        })
        recyclerView.adapter = adapter
        recyclerView.layoutManager = createLayoutManger(view.context)
        recyclerView.addItemDecoration(ParamItemDecoration())
        // onBindView runs last, so subclasses can rely on the adapter and layout manager already
        // being set.
        onBindView(recyclerView, paramData)
    }

    private fun createLayoutManger(context: Context): LinearLayoutManager =
        LinearLayoutManager(context, if (isLandScape()) RecyclerView.VERTICAL else RecyclerView.HORIZONTAL, false)

    abstract fun createAdapter(): SelectParamAdapter

    abstract fun onBindView(childView: RecyclerView, paramData: CpvParamInfo)

    /**
     * Sizes every item so all of them share the list's visible length, and adds a leading margin
     * before the first item.
     */
    class ParamItemDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            val adapter = parent.adapter
            val recyclerViewChildCount = adapter?.itemCount ?: 0
            val recyclerViewChildIndex = parent.getChildAdapterPosition(view)
            val context = parent.context
            val layoutManager = parent.layoutManager
            // The cast assumes a LinearLayoutManager, which onViewCreated installs.
            layoutManager!!.let {
                val recyclerViewOrientation = (it as (LinearLayoutManager)).orientation
                val margin = SizeUtils.dp2px(15f)
                val recyclerViewMainAxisVisibleSize = if (recyclerViewOrientation == RecyclerView.VERTICAL) {
                    parent.measuredHeight
                } else {
                    parent.measuredWidth
                }
                // split the visible length minus both edge margins evenly across all items
                val itemSize = (recyclerViewMainAxisVisibleSize - margin * 2) / recyclerViewChildCount
                // Example: a 1080 px wide horizontal list with a 45 px margin and five items gives
                // each item (1080 - 90) / 5 = 198 px.
                if (recyclerViewOrientation == RecyclerView.VERTICAL) {
                    view.layoutParams.height = itemSize
                } else {
                    view.layoutParams.width = itemSize
                }
                // Only the first item gets an offset, and it is on the leading edge; no offset is
                // added after the last item.
                if (recyclerViewChildIndex == 0) {
                    if (recyclerViewOrientation == RecyclerView.VERTICAL) {
                        outRect.top = margin
                    } else {
                        outRect.left = margin
                    }
                }
            }
        }
    }
}
