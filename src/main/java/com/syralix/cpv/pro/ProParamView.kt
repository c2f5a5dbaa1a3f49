/*
 * Builds a parameter panel with a strip of tabs (a RecyclerView driven by ProParamAdapter) and a
 * container in which TopParamHelper opens a value picker for the chosen tab. The constructor
 * creates both views, lays them out for the current orientation and installs an empty adapter,
 * which setData, reset and getProAdapter rely on. Choosing a non-auto tab notifies
 * cpvSelectListener and opens the picker with this view as its listener. A pick then returns
 * through onClick, which recomputes disabled tabs, copies the value into the matching tab and
 * forwards the pick.
 */
package com.syralix.cpv.pro

import android.content.Context
import android.util.AttributeSet
import android.graphics.Rect
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.syralix.controller.param.ParamHolder
import com.syralix.cpv.CpvSelectListener
import com.syralix.cpv.R
import com.syralix.cpv.base.ParamPanel
import com.syralix.cpv.listener.CpvItemClickListener
import com.syralix.cpv.model.CpvParamInfo
import com.syralix.cpv.model.TYPE_AF
import com.syralix.cpv.model.TYPE_APERTURE
import com.syralix.cpv.model.TYPE_EV
import com.syralix.cpv.model.TYPE_ISO
import com.syralix.cpv.model.TYPE_SHUTTER
import com.syralix.cpv.model.TYPE_WB
import com.syralix.cpv.model.top.CpvTopIntParamInfo
import com.syralix.cpv.top.TopParamHelper
import com.syralix.hlog.loggable.LogUtil

class ProParamView : ParamPanel, CpvItemClickListener {
    companion object {
        private const val TAG = "ProParamView"
    }

    /**
     * Tab strip; its id is the anchor that tabContentContainer's constraints point to, so it is
     * set before any layout params are built.
     */
    private val tabRecyclerView: RecyclerView
    private val tabContentContainer: ConstraintLayout
    private val contentLayoutParams: ConstraintLayout.LayoutParams
    /**
     * Owns the picker shown inside tabContentContainer; it is closed when a tab is clicked or
     * hideTopParamView runs.
     */
    private var topParamHelper: TopParamHelper
    var cpvSelectListener: CpvSelectListener? = null

    /**
     * onInitLayout sets both children's layout params and the adapter before they are added, so
     * every later getProAdapter cast finds a ProParamAdapter.
     */
    @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        tabRecyclerView = RecyclerView(context).apply {
            id = R.id.bottom_param_view_id
            setBackgroundColor(
                context.resources.getColor(R.color.control_tab_type_bg)
            )
        }
        tabContentContainer = ConstraintLayout(context).apply {
            id = R.id.top_param_view_id
            setBackgroundColor(
                context.resources.getColor(R.color.control_tab_param_bg)
            )
        }
        contentLayoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        topParamHelper = TopParamHelper()
        onInitLayout()
        addView(tabRecyclerView)
        addView(tabContentContainer)
    }

    /**
     * Called only from the constructor, so the layout follows the orientation at creation time.
     */
    private fun onInitLayout() {
        if (isLandscape()) {
            onLandscape()
        } else {
            onPortrait()
        }
    }

    override fun onAttachToWindow() {
        // Lets the adapter reset each time the panel is attached; the null check guards the cast.
        if (tabRecyclerView.adapter != null) {
            (tabRecyclerView.adapter as ProParamAdapter).reset()
        }
    }

    override fun onDetachFromWindow() {

    }

    fun hideTopParamView() {
        topParamHelper.close()
    }

    /**
     * Enable flags are computed on the incoming list before the adapter receives it, so the first
     * bind already shows disabled tabs; an empty list makes the flag pass use the adapter's
     * current items instead.
     */
    fun setData(dataList: List<CpvParamInfo>) {
        updateProParamDataEnable(data = null, list = dataList)
        if (tabRecyclerView.adapter != null) {
            (tabRecyclerView.adapter as ProParamAdapter).updateData(dataList)
        }
    }

    // Refresh each tab's current value by its type
    fun reset(ev: String, iso: String, wb: String, shutter: String, aperture: String) {
        // Types other than these five, such as AF, keep their value; flags are then recomputed
        // from the adapter's items before the redraw.
        getProAdapter().run {
            data.forEach {
                when (it.type) {
                    TYPE_EV -> it.cur = ev
                    TYPE_ISO -> it.cur = iso
                    TYPE_WB -> it.cur = wb
                    TYPE_SHUTTER -> it.cur = shutter
                    TYPE_APERTURE -> it.cur = aperture
                }
            }
            updateProParamDataEnable(data = null)
            notifyDataSetChanged()
        }
    }

    fun getCurrentName(): String {
        return getProAdapter().getCurrentName() ?: ""
    }

    fun getCurrentItem(): CpvParamInfo? {
        return getProAdapter().getCurrentItem()
    }

    /**
     * Throws if the adapter is absent or of another type; the constructor always installs a
     * ProParamAdapter.
     */
    fun getProAdapter() = (tabRecyclerView.adapter as ProParamAdapter)

    /**
     * Portrait: tabs run horizontally along the bottom edge with 12dp top padding, and the content
     * container sits directly above them at full width.
     */
    private fun onPortrait() {
        tabRecyclerView.apply {
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            }
            setPadding(
                0, SizeUtils.dp2px(12f), 0, 0
            )
            adapter = createTabAdapter()
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // Removing the old decoration first keeps offsets from stacking if the layout is
            // applied again.
            if (itemDecorationCount > 0) {
                removeItemDecorationAt(0)
            }
            addItemDecoration(ParamTabItemDecoration())
        }
        tabContentContainer.apply {
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                bottomToTop = R.id.bottom_param_view_id
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            }
        }
        contentLayoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT
        contentLayoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
    }

    /**
     * Landscape: tabs run vertically against the right edge with 12dp left padding, and the
     * content container sits to their left at full height.
     */
    private fun onLandscape() {
        tabRecyclerView.apply {
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            ).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            }
            setPadding(
                SizeUtils.dp2px(12f), 0, 0, 0
            )
            adapter = createTabAdapter()
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            if (itemDecorationCount > 0) {
                removeItemDecorationAt(0)
            }
            addItemDecoration(ParamTabItemDecoration())
        }
        tabContentContainer.apply {
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            ).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                rightToLeft = R.id.bottom_param_view_id
            }
        }
        contentLayoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
        contentLayoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT
    }

    /**
     * Starts empty until setData. A tab click only closes any open picker; a tab selection is
     * forwarded and, unless the tab is bottom-auto, rebuilds and shows the picker for it.
     */
    private fun createTabAdapter(): ProParamAdapter {
        return ProParamAdapter(emptyList()).apply {
            onTabSelectedListener = (object : CpvItemClickListener {
                override fun onClick(data: CpvParamInfo, index: Int) {
                    topParamHelper.close()
                }

                override fun onSelected(data: CpvParamInfo, index: Int) {
                    cpvSelectListener?.onBottomItemSelected(data, index)
                    if (!data.isBottomAuto()) {
                        // Routing picker events to this view makes a pick land in onClick below.
                        topParamHelper.itemSelectListener = this@ProParamView
                        topParamHelper.create(tabContentContainer, data)
                        topParamHelper.show()
                    }
                }
            })
        }
    }

    /**
     * For ISO and shutter, a passed-in data of that type wins over the stored item; otherwise
     * items come from list when non-empty, else from the adapter. HDR on disables ISO and shutter.
     * EV is disabled only when HDR is off, both ISO and shutter exist and neither is top-auto: HDR
     * off with ISO auto leaves EV enabled, HDR off with both manual disables it.
     */
    private fun updateProParamDataEnable(data: CpvParamInfo?, list: List<CpvParamInfo>? = null) {
        val evParamInfo = if (list?.isEmpty() == false) {
            getDataByType(list, TYPE_EV)
        } else {
            getProAdapter().getDataByType(TYPE_EV)
        }
        val isoParamInfo = if (data?.type == TYPE_ISO) {
            data
        } else {
            if (list?.isEmpty() == false) {
                getDataByType(list, TYPE_ISO)
            } else {
                getProAdapter().getDataByType(TYPE_ISO)
            }
        }
        val shutterParamInfo = if (data?.type == TYPE_SHUTTER) {
            data
        } else {
            if (list?.isEmpty() == false) {
                getDataByType(list, TYPE_SHUTTER)
            } else {
                getProAdapter().getDataByType(TYPE_SHUTTER)
            }
        }
        val hdrIsOpen = ParamHolder.hdrIsOpen()
        LogUtil.d(TAG, "updateProParamDataEnable: hdrIsOpen = $hdrIsOpen")
        isoParamInfo?.apply {
            this.disable = hdrIsOpen
        }
        shutterParamInfo?.apply {
            this.disable = hdrIsOpen
        }
        evParamInfo?.apply {
            this.disable =
                !((hdrIsOpen || (isoParamInfo == null || shutterParamInfo == null)) || (isoParamInfo.isTopAuto() || shutterParamInfo.isTopAuto()))
        }
    }

    /**
     * Returns the first item of that type, or null when none matches.
     */
    private fun getDataByType(list: List<CpvParamInfo>, type: Int): CpvParamInfo? {
        list.forEach {
            if (it.type == type) {
                return it
            }
        }
        return null
    }

    /**
     * Every tab of the same type takes the new value; for AF it is read from curValue, so an AF
     * item must be a CpvTopIntParamInfo or the cast throws.
     */
    private fun updateCurrentData(data: CpvParamInfo) {
        val adapter = getProAdapter()
        adapter.data.forEach {
            if (it.type == data.type) {
                if (data.type == TYPE_AF) {
                    it.cur = (data as CpvTopIntParamInfo).curValue.toString()
                } else {
                    it.cur = data.cur
                }
            }
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Flags are recomputed with the picked item before updateCurrentData redraws the tabs, so the
     * redraw shows the new enable states; the listener is told last.
     */
    override fun onClick(data: CpvParamInfo, index: Int) {
        updateProParamDataEnable(data)
        updateCurrentData(data)
        cpvSelectListener?.onTopItemSelected(data, index)
    }

    /**
     * Picker selections are not acted on; changes reach this view only through onClick.
     */
    override fun onSelected(data: CpvParamInfo, index: Int) {
    }

    /**
     * Centres the tabs along the strip's axis by giving the first item a leading offset and each
     * later item a 4dp gap.
     */
    class ParamTabItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // No adapter counts as zero items, which skips all offsets.
            val itemCount = parent.adapter?.itemCount ?: 0
            val position = parent.getChildAdapterPosition(view)
            val space = SizeUtils.dp2px(4f)
            val context = parent.context

            val layoutManager = parent.layoutManager as LinearLayoutManager
            val orientation = layoutManager.orientation
            val availableWidth = parent.measuredWidth - parent.paddingLeft - parent.paddingRight
            val availableHeight = parent.measuredHeight - parent.paddingTop - parent.paddingBottom
            Log.d(
                TAG,
                "getItemOffsets: availableWidth = $availableWidth, availableHeight = $availableHeight"
            )
            if (itemCount > 0) {
                if (orientation == LinearLayoutManager.VERTICAL) {
                    // Uses the item's declared height, so the centring assumes items have a fixed
                    // pixel size.
                    val viewHeight = view.layoutParams.height
                    // Leading offset is (free space minus all items minus gaps) / 2; e.g. 1000px
                    // free, 5 items of 150px and 12px gaps gives (1000 - 750 - 48) / 2 = 101px.
                    val verticalOffset = if (position == 0) {
                        (availableHeight - viewHeight * itemCount - space * (itemCount - 1)) / 2
                    } else {
                        space
                    }
                    // Rect.set(left, top, right, bottom): only the top edge is offset.
                    outRect[0, verticalOffset, 0] = 0
                } else {
                    val viewWidth = view.layoutParams.width
                    val horizontalOffset = if (position == 0) {
                        (availableWidth - viewWidth * itemCount - space * (itemCount - 1)) / 2
                    } else {
                        space
                    }
                    // In the horizontal strip only the left edge is offset.
                    outRect[horizontalOffset, 0, 0] = 0
                }
            }
        }
    }
}
