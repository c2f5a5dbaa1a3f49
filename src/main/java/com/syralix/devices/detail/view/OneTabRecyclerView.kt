/*
 * Shows camera modes as a one-row strip that snaps a single item into place and enlarges its
 * label. All touches reach onTouchEvent, which turns a drag of more than half an item width into a
 * one-step move, or a release without such a drag into a tap on the item under the finger. Both
 * paths end in smoothScrollPositionToCenter, which scrolls by the snap helper's distance, swaps
 * the grow and shrink animations between the old snap view and the target, and notifies the
 * listeners. selectedPosition is the shared state, and initCameraModeData loads the modes and
 * centres the current one.
 */
package com.syralix.devices.detail.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.TextView

import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.syralix.devices.R
import com.syralix.devices.databinding.ItemCameraModeBinding
import com.syralix.protocol.wifi.CameraMode
import com.syralix.protocol.wifi.CameraModeValue

import kotlin.math.abs

/**
 * @property isScrolling 当前是否在滑动
 * @property touchWithMove 触摸事件 触摸中是否发生了move事件
 */
class OneTabRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Snaps flings to one item and also supplies the current snap view and the distance used for
     * programmatic scrolls.
     */
    private val pagerSnapHelper = PagerSnapHelper()
    /**
     * Used both as the swipe threshold (half of it) and to size the end insets, in pixels.
     */
    var itemWidth = SizeUtils.dp2px(87.6F)
    /**
     * Set by swipes, taps and initCameraModeData before the scroll runs, so it changes even when
     * the scroll returns early; it can become -1 if the current mode is not in the list.
     */
    private var selectedPosition = 0
    /**
     * Once a move has stepped one item, later moves in the same gesture are ignored until the next
     * down or up, so one drag advances at most one item.
     */
    private var isScrolling = false
    private var touchWithMove = false
    var onTabSelectedListener: OnTabSelectedListener? = null
    /**
     * Notified after onTabSelectedListener; the same listener added twice is called twice.
     */
    private val tabSelectedListenerList = ArrayList<OnTabSelectedListener>()

    private val interpolator = AccelerateInterpolator()
    init {
        // Lets children draw past their bounds, which the 1.5x label scale can need.
        clipChildren = false
        adapter = Adapter()
        layoutManager = HorizontalLinearLayoutManager(context)
        pagerSnapHelper.attachToRecyclerView(this)
    }
    /**
     * Grows the label from 1x to 1.5x over 300 ms, pivoting at half its width and half its bottom
     * edge; fillAfter keeps it enlarged after the animation ends.
     */
    private fun getScrollToScaleAnimation(tv: TextView): AnimationSet {
        val scaleAnimation = AnimationSet(true)
        val scaleIn =
            ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, (tv.width / 2).toFloat(), tv.bottom / 2f)
        scaleAnimation.addAnimation(scaleIn)

        scaleAnimation.duration = 300L
        scaleAnimation.fillBefore = false
        scaleAnimation.fillAfter = true
        return scaleAnimation
    }

    /**
     * Mirror of the grow animation, returning the label from 1.5x to its normal size.
     */
    private fun getScrollOutScaleAnimation(tv: TextView): AnimationSet {
        val scaleAnimation = AnimationSet(true)
        val scaleIn =
            ScaleAnimation(1.5f, 1.0f, 1.5f, 1.0f, (tv.width / 2).toFloat(), tv.bottom / 2f)
        scaleAnimation.addAnimation(scaleIn)

        scaleAnimation.duration = 300L
        scaleAnimation.fillBefore = false
        scaleAnimation.fillAfter = true
        return scaleAnimation
    }

    companion object {
        private const val TAG = "TabRecyclerView"
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The end insets follow the width, so the decoration of an earlier size is replaced.
        if (itemDecorationCount > 0) removeItemDecorationAt(0)
        addItemDecoration(OneTabItemDecoration())
    }

    private var offsetX = 0F
    /**
     * A disabled view returns false, so no gesture is handled.
     */
    override fun onTouchEvent(e: MotionEvent?): Boolean {
        if (!isEnabled) {
            return false
        }
        when (e?.action) {
            MotionEvent.ACTION_DOWN -> {
                isScrolling = false
                offsetX = e.x
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                touchWithMove = true
                if (isScrolling) {
                    return true
                }
                isScrolling = true
                // Example: with itemWidth 263 px the threshold is 131 px; a 100 px drag returns
                // false and clears isScrolling so later moves are checked again, while a -150 px
                // drag selects the next item.
                val offset = e.x - offsetX
                if (abs(offset) < itemWidth / 2) {
                    isScrolling = false
                    return false
                }

                if (offset > 0) {
                    if (selectedPosition > 0) {
                        selectedPosition--
                        smoothScrollPositionToCenter(selectedPosition, true)
                    }

                } else {
                    // The last item is the limit; dragging further left does nothing.
                    if (selectedPosition < (adapter?.itemCount!! - 1)) {
                        selectedPosition++
                        smoothScrollPositionToCenter(selectedPosition, true)
                    }
                }
                return true
            }
            MotionEvent.ACTION_UP -> {
                isScrolling = false
                // A release counts as a swipe only if the finger moved and ended more than half an
                // item away from the down point; a 40 px wobble is still a tap.
                touchWithMove =
                    if (touchWithMove) (abs(e.x - offsetX) > itemWidth / 2) else touchWithMove
                if (touchWithMove) {
                    touchWithMove = false
                    return true
                }

                // Returns -1 when the tap lands in an end inset, since decorations lie outside
                // child bounds.
                val position = findClickItemPosition(e.x)
                if (position == -1) {
                    return true
                }
                // Tapping the item already selected neither scrolls nor notifies.
                if (position != selectedPosition) {
                    selectedPosition = position
                    smoothScrollPositionToCenter(selectedPosition, true)
                }
                return true
            }
        }
        return false
    }

    private var mAdapter: Adapter? = null
    override fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        super.setAdapter(adapter)
        // Any adapter other than this class's Adapter, or null, fails the cast.
        mAdapter = adapter as Adapter
    }

    override fun getAdapter(): Adapter? {
        return mAdapter
    }

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        // 拦截所有触摸事件，交由onTouchEvent处理
        return true
    }

    class Holder(private val binding: ItemCameraModeBinding) : ViewHolder(binding.root) {
        fun bind(data: CameraMode, position: Int) {
            // A stringResId of -1 leaves the label's current text in place.
            if (data.stringResId != -1) {
                binding.tvCameraMode.text = StringUtils.getString(data.stringResId)
            }
        }
    }

    class Adapter : RecyclerView.Adapter<Holder>() {

        var data = emptyList<CameraMode>()
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val binding = ItemCameraModeBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return Holder(binding)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.bind(data[position], position)
        }

        override fun getItemCount(): Int {
            return data.size
        }


    }

    /**
     * Returns without scrolling, animating or notifying if the position is out of range, the
     * target has no laid-out view holder, there is no snap view, or the distance is zero.
     */
    private fun smoothScrollPositionToCenter(
        position: Int, isTouch: Boolean
    ) {
        if (position < 0 || position > (adapter?.itemCount!! - 1)) {
            return
        }
        val itemView = findViewHolderForAdapterPosition(position)?.itemView ?: return
        // 根据目标中View计算需要滑动的距离
        val lastSnapView = pagerSnapHelper.findSnapView(layoutManager!!) ?: return
        val snapDistance = calculateDistanceToFinalSnapNoMargin(position, itemView)
        // Zero distance means the target is already in place, so listeners are not told.
        if (snapDistance[0] == 0 && snapDistance[1] == 0) {
            return
        }
        smoothScrollBy(snapDistance[0], snapDistance[1])
        doAnimation(lastSnapView, itemView)
        onTabSelectedListener?.onTabSelected(position, isTouch)
        tabSelectedListenerList.forEach {
            it.onTabSelected(position, isTouch)
        }
    }

    /**
     * Takes the snap helper's distance and, for the first or last item, shifts it by half the end
     * inset. Example: width 1080 and itemWidth 263 give an inset of 408, so item 0 moves 204 px
     * further right. A null helper result becomes {0, 0}, which the caller treats as no scroll.
     */
    private fun calculateDistanceToFinalSnapNoMargin(position: Int, snapView: View): IntArray {
        val snapDistance = pagerSnapHelper.calculateDistanceToFinalSnap(layoutManager!!, snapView)
        // 获取当前屏幕左右可用偏移
        val marginOffset = (width - itemWidth) / 2
        // With a single item, position 0 matches first, so only the right shift applies.
        when (position) {
            // 第一项的时候，需要往右偏移
            0 -> {
                snapDistance?.let {
                    it[0] += marginOffset / 2
                }
            }
            // 最后一项往左偏移
            adapter!!.itemCount - 1 -> {
                snapDistance?.let {
                    it[0] -= marginOffset / 2
                }
            }
        }
        return snapDistance ?: intArrayOf(0, 0)
    }

    fun addOnTabSelectedListener(listener: OnTabSelectedListener) {
        tabSelectedListenerList.add(listener)
    }

    fun removeOnTabSelectedListener(listener: OnTabSelectedListener) {
        tabSelectedListenerList.remove(listener)
    }


    /**
     * Replaces the data, registers an observer that fires once, then notifies. After the change it
     * locates the current mode, scrolls to it with fromTouch false or just enlarges its label if
     * it is already selected, and passes selectedPosition to the callback, which is -1 when the
     * mode is missing.
     */
    fun initCameraModeData(data: CameraModeValue, initPositionCallback: (position: Int) -> Unit={}) {
        adapter?.data = data.modes

        adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()

                // Both branches need the item's view holder, which exists only once the list has
                // been laid out; this runs 100 ms after the change notification.
                postDelayed({

                    val  index = data.modes.indexOfFirst {
                        it.mode == data.current
                    }

                    if (index != selectedPosition) {
                        selectedPosition  = index
                        smoothScrollPositionToCenter(selectedPosition, false)
                    }else {
                        this@OneTabRecyclerView.findViewHolderForAdapterPosition(selectedPosition)?.itemView?.let {
                            it.findViewById<TextView>(R.id.tv_camera_mode)?.let {view->
                                view.startAnimation(getScrollToScaleAnimation(view))
                            }
                        }
                    }
                    // Removing itself keeps later data changes from re-running this block;
                    // unregistering an observer that is not registered throws
                    // IllegalStateException, which is ignored here.
                    try {
                        adapter?.unregisterAdapterDataObserver(this)
                    }catch (e:Exception) {
                    }

                    initPositionCallback(selectedPosition)
                }, 100)
            }
        })

        adapter?.notifyDataSetChanged()
    }

    private fun findClickItemPosition(x: Float): Int {
        // y is 0, so the hit test uses the strip's top edge.
        val itemView = findChildViewUnder(x, 0f) ?: return -1
        return getChildAdapterPosition(itemView)
    }

    private fun doAnimation(
        lastView: View, targetView: View
    ) {
        // Both item views must contain tv_camera_mode, or the non-null assertion throws.
        val lastTextView = lastView.findViewById<TextView>(R.id.tv_camera_mode)!!
        val targetTextView = targetView.findViewById<TextView>(R.id.tv_camera_mode)!!
        targetTextView.startAnimation(getScrollToScaleAnimation(targetTextView))
        lastTextView.startAnimation(getScrollOutScaleAnimation(lastTextView))
    }

    /**
     * A fun interface, so callers can pass a lambda.
     */
    fun interface OnTabSelectedListener {

        fun onTabSelected(position: Int, fromTouch: Boolean)
    }

    /**
     * Insets the first item on the left and the last on the right by (width - itemWidth) / 2, so
     * either end can reach the middle; with width 1080 and itemWidth 263 that is 408 px. A single
     * item gets only the left inset.
     */
    private inner class OneTabItemDecoration : ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView, state: State
        ) {
            val position = parent.getChildAdapterPosition(view)
            // 获取当前屏幕左右可用偏移
            val marginOffset = (parent.width - itemWidth) / 2
            when (position) {
                // 第一项的时候，需要往右偏移
                0 -> {
                    outRect.left = marginOffset
                }
                // 最后一项往左偏移
                else -> {
                    parent.adapter?.let {
                        if (position == it.itemCount - 1) {
                            outRect.right = marginOffset
                        }
                    }
                }
            }
        }
    }
}
