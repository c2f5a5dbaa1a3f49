/*
 * Builds the shutter picker for the top bar: an auto chip plus a RecyclerView of shutter values,
 * laid out vertically in landscape and horizontally otherwise. onViewCreated sets up the views,
 * item spacing and the auto click once, then calls onBindView, which can be called again later to
 * refresh from new parameter data. Both paths read and write ShutterValueManager, so auto mode,
 * the chosen position and its scroll offset carry over between binds and between instances. A
 * click on the auto chip or on a list item updates that shared state and the adapter highlight,
 * then notifies itemSelectListener.
 */
package com.syralix.cpv.top.select

import android.graphics.Rect
import android.view.View
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.syralix.common.utils.dpToPx
import com.syralix.cpv.R
import com.syralix.cpv.model.CpvParamInfo
import com.syralix.cpv.model.array.CpvArrayStringInfo
import com.syralix.cpv.model.top.CpvTopStringParamInfo
import com.syralix.cpv.top.TopParamCreator
import com.syralix.cpv.utils.Utils

class ShutterParamCreator : TopParamCreator() {

    /**
     * The adapter is created once per creator and refilled by onBindView; the views are kept in
     * fields so that listeners set later can reach them.
     */
    private val adapter = ShutterParamAdapter(emptyList())
    private var autoTv: View? = null
    private var layoutManager: LinearLayoutManager? = null
    private var recyclerView: RecyclerView? = null
    /**
     * A synthetic AUTO entry that is sent to itemSelectListener with index -1; it is built only
     * when the parameter supports auto.
     */
    private var itemAuto: CpvTopStringParamInfo? = null

    @LayoutRes
    override fun getTopViewLayoutId(): Int {
        return R.layout.cpv_item_shutter_param_layout
    }

    override fun onViewCreated(view: View, paramData: CpvParamInfo) {
        // 自动
        val autoTv = view.findViewById<View>(R.id.item_auto)!!
        autoTv.isVisible = paramData.auto
        Utils.expendTouchArea(autoTv, view.context.dpToPx(12).toInt())
        this.autoTv = autoTv
        autoTv.setOnClickListener {
            autoTv.isSelected = true
            ShutterValueManager.isAuto = true
            // Passes the previously chosen position and -1 as the new one; chooseItemPosition
            // itself is kept, so the last list position still drives scrolling.
            adapter.updateOldAndNewItem(ShutterValueManager.chooseItemPosition, -1)

            itemAuto?.let {
                itemSelectListener?.onClick(it, -1)
            }
        }

        // Restores the auto highlight from shared state before onBindView recomputes it from
        // paramData.
        if (ShutterValueManager.isAuto) {
            autoTv.isSelected = true
        }

        // 列表
        val recyclerView = view.findViewById<RecyclerView>(R.id.shutter_recycler_view)!!
        this.recyclerView = recyclerView
        val layoutManager = LinearLayoutManager(
            view.context, if (isLandScape()) LinearLayoutManager.VERTICAL else LinearLayoutManager.HORIZONTAL, false
        )
        this.layoutManager = layoutManager
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(
            object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect, view: View, parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    val position = parent.getChildAdapterPosition(view)
                    val itemCount = parent.adapter!!.itemCount
                    // In the landscape vertical list the first item gets a 17 dp top gap and the
                    // others 15 dp; in the horizontal list the first gets a 13 dp right gap and
                    // the others 15 dp.
                    if (isLandScape()) {
                        outRect.set(
                            0, if (position == 0) SizeUtils.dp2px(17f) else SizeUtils.dp2px(15f), 0, 0
                        )
                    } else {
                        outRect.set(
                            0, 0, if (position == 0)
                                SizeUtils.dp2px(13f) else SizeUtils.dp2px(15f),
                            0
                        )
                    }
                }
            })

        onBindView(paramData)
    }

    fun onBindView(paramData: CpvParamInfo) {

        if (paramData.curIsAuto()) {
            ShutterValueManager.isAuto = true
            autoTv?.isSelected = true
        } else {
            ShutterValueManager.isAuto = false
            autoTv?.isSelected = false
            // indexOf gives -1 when cur is not in the list, and a non-array parameter also gives
            // -1; for example, param ["1/100", "1/200"] with cur "1/200" gives 1.
            ShutterValueManager.chooseItemPosition =
                (paramData as? CpvArrayStringInfo)?.param?.indexOf(paramData.cur) ?: -1
        }
        // Non-array parameters stop here, after updating the auto state, and the list is not
        // rebuilt.
        if (paramData !is CpvArrayStringInfo) return
        val shutterDataList = mutableListOf<CpvParamInfo>()

        if (paramData.auto) {
            itemAuto = CpvTopStringParamInfo().apply {
                type = paramData.type
                cur = "AUTO"
                auto = true
                param = paramData.param
            }
        } else {
            // Auto is forced off when the parameter has no auto support, even if curIsAuto set it
            // above.
            ShutterValueManager.isAuto = false
        }

        val data = paramData.param
        if (data != null) {
            for (index in data.indices) {
                val shutterInfo = CpvTopStringParamInfo().apply {
                    this.index = index
                    cur = data[index]
                    type = paramData.type
                    auto = paramData.auto
                    curValue = data[index]
                    param = data
                }
                shutterDataList.add(shutterInfo)
            }
        }
        // The listener is replaced on each bind and captures this bind's shutterDataList, so the
        // index must fall within the list built here.
        adapter.setOnClickListener { index ->
            autoTv?.isSelected = false
            ShutterValueManager.isAuto = false
            layoutManager?.let { lm ->
                adapter.updateOldAndNewItem(ShutterValueManager.chooseItemPosition, index)
                ShutterValueManager.chooseItemPosition = index
                val chooseView = lm.findViewByPosition(index)
                // Stores the chosen view's left edge, or 0 when that position is not laid out, for
                // the scroll restore below.
                ShutterValueManager.chooseItemOffset = chooseView?.left ?: 0
            }
            itemSelectListener?.onClick(shutterDataList[index], index)
        }
        adapter.updateData(shutterDataList)

        // Scrolls so that the remembered position sits at its saved offset after the data is
        // replaced.
        layoutManager?.scrollToPositionWithOffset(
            ShutterValueManager.chooseItemPosition, ShutterValueManager.chooseItemOffset
        )
    }

}
