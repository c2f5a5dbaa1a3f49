/*
 * Builds a parameter control from an auto toggle, a range seek bar and a list of tick-mark labels,
 * and leaves range and value setup to subclasses through onBindView. onViewCreated finds the three
 * views, wires the auto click and the seek bar listener, then passes the views to onBindView. Seek
 * bar callbacks go through a small state machine held in needResponse and isInit. The first
 * programmatic change is ignored. A user drag alone reports nothing: the value is sent only when a
 * later programmatic change arrives. Each reported choice writes paramData.cur and sends a new
 * CpvParamInfo carrying only type and cur to itemSelectListener.
 */
package com.syralix.cpv.top.seekbar

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.syralix.common.utils.dpToPx
import com.syralix.cpv.R
import com.syralix.cpv.model.CpvParamInfo
import com.syralix.cpv.top.TopParamCreator
import com.syralix.cpv.utils.Utils
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar

abstract class SeekBarParamCreator : TopParamCreator() {
    private var autoTv: View? = null
    /**
     * Becomes true on the first programmatic seek bar change while in INIT, which is dropped.
     * Every later one in INIT is reported.
     */
    private var isInit = false
    private var paramInfo: CpvParamInfo? = null
    private var topParamSeekbar: RangeSeekBar? = null
    /**
     * READY means a user change was seen and the next programmatic change will be reported.
     * RESPONSE is held only while that report runs.
     */
    private var needResponse: ResponseState = ResponseState.INIT

    override fun getTopViewLayoutId(): Int {
        return R.layout.cpv_item_seekbar_param_layout
    }

    override fun onViewCreated(view: View, paramData: CpvParamInfo) {
        // The auto view is hidden when the parameter has no auto mode, and its touch area is grown
        // by 12 dp.
        val autoTv = view.findViewById<View>(R.id.item_auto)!!.apply {
            visibility = if (paramData.auto) View.VISIBLE else View.GONE
            Utils.expendTouchArea(this, view.context.dpToPx(12).toInt())
        }
        this.autoTv = autoTv
        val topParamSeekbar = view.findViewById<RangeSeekBar>(R.id.top_param_seekbar)!!
        this.topParamSeekbar = topParamSeekbar
        val tickMarkView = view.findViewById<RecyclerView>(R.id.tick_mark_view)!!.apply {
            layoutManager = createLayoutManger(context)
            adapter = createAdapter()
            addItemDecoration(ParamItemDecoration())
        }
        // Tapping auto hides the thumb and reports the literal string "AUTO" as the current value.
        autoTv.setOnClickListener {
            onSelectAuto(true)
            onItemSelected(paramData, "AUTO")
        }
        topParamSeekbar.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(
                view: RangeSeekBar?,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {
                // A user change leaves auto mode at once, but its value is not reported from here.
                if (needResponse == ResponseState.INIT && isFromUser) {
                    needResponse = ResponseState.READY
                    onSelectAuto(false)
                } else if (needResponse == ResponseState.INIT && !isFromUser) {
                    // The first programmatic change is the initial setup and is not reported
                    if (isInit) {
                        // The left value is truncated before reporting, e.g. 5600.7f is sent as
                        // "5600".
                        onSelectAuto(false)
                        onItemSelected(paramData, leftValue.toInt().toString())
                    } else {
                        isInit = true
                       return
                    }
                } else if (needResponse == ResponseState.READY && !isFromUser) {
                    // After reporting, the state goes straight back to INIT. Further user changes
                    // while READY are skipped.
                    needResponse = ResponseState.RESPONSE
                    onItemSelected(paramData, leftValue.toInt().toString())

                    needResponse = ResponseState.INIT
                }
            }

            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
            }

            override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
            }
        })
        // The listener is attached before subclass binding, so any seek bar change made in
        // onBindView also goes through the state machine.
        onBindView(autoTv, topParamSeekbar, tickMarkView, paramData)
    }

    /**
     * Auto mode marks the auto view as selected and hides the thumb. Nothing happens if
     * onViewCreated has not yet stored the views.
     */
    protected fun onSelectAuto(isAuto: Boolean) {
        autoTv?.isSelected = isAuto
        topParamSeekbar?.isDrawThumb = !isAuto
    }

    abstract fun onBindView(
        autoTv: View,
        topParamSeekbar: RangeSeekBar,
        tickMarkView: RecyclerView,
        paramData: CpvParamInfo
    )

    private fun createAdapter(): TickMarkAdapter {
        return TickMarkAdapter()
    }

    private fun createLayoutManger(context: Context): LinearLayoutManager {
        // Landscape stacks the tick labels vertically to follow the seek bar, otherwise they run
        // horizontally.
        return LinearLayoutManager(context, if (isLandScape()) RecyclerView.VERTICAL else RecyclerView.HORIZONTAL, false)
    }

    companion object

    /**
     * Gives each tick item an equal share of the list's measured length along its orientation,
     * e.g. a 700 px wide list with 7 items gives 100 px each, with integer division. It requires a
     * LinearLayoutManager.
     */
    class ParamItemDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val childCount = parent.adapter?.itemCount ?: 0
            val index = parent.getChildAdapterPosition(view)
            val context = parent.context
            val layoutManager = (parent.layoutManager as LinearLayoutManager)
            val orient = layoutManager.orientation
            val itemSpace = if (orient == RecyclerView.VERTICAL) {
                parent.measuredHeight
            } else {
                parent.measuredWidth
            } / childCount

            if (orient == RecyclerView.VERTICAL) {
                // The item's own layout params are resized instead of outRect, so labels are
                // spread rather than spaced. Only horizontal lists get the 4 dp bottom gap.
                view.layoutParams.height = itemSpace
            } else {
                view.layoutParams.width = itemSpace
                outRect.bottom = SizeUtils.dp2px(4F)
            }

        }
    }

    private enum class ResponseState {
        INIT, READY, RESPONSE
    }

    /**
     * paramData.cur is also updated, so a later bind shows this choice. The listener always
     * receives position 0.
     */
    protected open fun onItemSelected(
        paramData: CpvParamInfo,
        curValue: String
    ) {
        val newParamInfo = CpvParamInfo()
        newParamInfo.type = paramData.type
        newParamInfo.cur = curValue
        paramData.cur = curValue

        itemSelectListener?.onClick(newParamInfo, 0)
    }
}
