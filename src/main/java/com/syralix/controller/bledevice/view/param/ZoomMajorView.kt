/*
 * Shows up to three zoom presets for the camera zoom range held by DeviceDataHandler, and either
 * selects one or passes the gesture to an expand handler. initView rebuilds the preset values with
 * one TextView per value. It then calls refreshZoom, which selects the preset at or below the
 * current zoom and relabels the items. One shared touch listener tells taps, long holds and slides
 * apart. A tap on an unselected item selects it and reports its value through onMajorZoomChanged,
 * while every other gesture goes to onExpandListener; the two lists stay index-aligned, so value i
 * belongs to text view i.
 */
package com.syralix.controller.bledevice.view.param

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.util.Size
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.syralix.common.extension.dp2px
import com.syralix.controller.bledevice.R
import com.syralix.controller.bledevice.databinding.ViewZoomMajorBinding
import com.syralix.hdp.data.db.DeviceDataHandler
import com.syralix.hdp.data.entity.DeviceDataEntity
import kotlin.math.floor
import kotlin.math.pow
import kotlin.math.sqrt

class ZoomMajorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {
    companion object {
        private const val TAG = "ZoomMajorView"
        private const val TEXT_SUFFIX = "X"
        private const val ITEM_COUNT = 3
        private const val TEXT_SIZE_SELECT = 12f
        private const val TEXT_SIZE_UNSELECT = 10f
        /**
         * Width and height are both the converted 36f plus one, and every item uses this same
         * size.
         */
        private val ITEM_SIZE = Size(36f.dp2px().plus(1), 36f.dp2px().plus(1))
    }

    private val binding: ViewZoomMajorBinding =
        ViewZoomMajorBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Kept parallel to zoomMajorTextList: the two lists are filled together in initView and
     * emptied together in reset.
     */
    private val zoomMajorValueList = mutableListOf<Double>()
    private var zoomMajorTextList = mutableListOf<TextView>()
    var onMajorZoomChanged: ((Double) -> Unit)? = null
    /**
     * Receives the move or up event for slides, for long holds and for taps on the already
     * selected item, and receives null when the long-press timer fires.
     */
    var onExpandListener: ((MotionEvent?) -> Unit)? = null

    private var isSliding = false
    private var lastDownTime = 0L
    private var isPressing = false
    private var startX = 0F
    private var startY = 0F
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val pressSlop = ViewConfiguration.getLongPressTimeout()
    /**
     * Posted on each down and removed on a move past touchSlop or on up, so it runs only while the
     * finger stays in place for the long-press timeout.
     */
    private val longPressRunnable = Runnable {
        onExpandListener?.invoke(null)
    }
    private val innerTouchListener = OnTouchListener { v, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                startX = event.x
                startY = event.y
                isPressing = true
                isSliding = false
                lastDownTime = System.currentTimeMillis()
                // Removing any pending timer before posting keeps at most one timer queued when
                // downs follow each other quickly.
                removeCallbacks(longPressRunnable)
                postDelayed(longPressRunnable, pressSlop.toLong())
            }

            MotionEvent.ACTION_MOVE -> {
                val distance =
                    sqrt((event.x - startX).pow(2) + (event.y - startY).pow(2))
                // Once past touchSlop, the touch counts as a slide until up, and every later move
                // is forwarded, not only the first one.
                if (distance > touchSlop) {
                    removeCallbacks(longPressRunnable)
                    isPressing = false
                    isSliding = true
                    onExpandListener?.invoke(event)
                }
            }

            MotionEvent.ACTION_UP -> {
                removeCallbacks(longPressRunnable)
                if (isSliding) {
                    onExpandListener?.invoke(event)
                } else {
                    // A hold longer than the long-press timeout that never slid is treated as an
                    // expand rather than a tap.
                    if (isPressing && System.currentTimeMillis() - lastDownTime > pressSlop) {
                        onExpandListener?.invoke(event)
                    } else {
                        performClick()
                        val index = zoomMajorTextList.indexOf(v)
                        // Tapping the item that is already selected expands instead of reselecting
                        // it, so onMajorZoomChanged fires only when the selection changes.
                        if (zoomMajorTextList.getOrNull(index)?.isSelected == true) {
                            onExpandListener?.invoke(event)
                        } else {
                            // If v is not a registered item, index is -1, so setSelectedIndex
                            // clears every selection and getOrNull skips the callback.
                            setSelectedIndex(index)
                            zoomMajorValueList.getOrNull(index)?.let { value ->
                                onMajorZoomChanged?.invoke(value)
                            }
                        }
                    }
                }
                isPressing = false
                isSliding = false
            }

            else -> return@OnTouchListener false
        }
        // Returning true for down, move and up keeps the rest of the gesture coming to this
        // listener, while any other action returns false.
        true
    }

    init {
        initAttrs(attrs)
        initView()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun reset() {
        Log.d(TAG, "reset: ")
        zoomMajorValueList.clear()
        zoomMajorTextList.clear()
        binding.root.removeAllViews()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        Log.d(TAG, "initView: ")
        reset()
        // With no zoom data the view stays empty, and the refreshZoom call below does nothing.
        bindData?.let { zoomParam: DeviceDataEntity.CameraParam.RegularList.Zoom ->
            var i = zoomParam.minValue
            // Values start at minValue and then step to whole numbers: minValue 0.6 with maxValue
            // 10 gives 0.6, 1.0, 2.0, and with maxValue 1.5 only 0.6 and 1.0 fit.
            repeat(ITEM_COUNT) {
                if (i <= zoomParam.maxValue) {
                    zoomMajorValueList.add(i)
                    val tv = createItemView(it)
                    tv.setOnTouchListener(innerTouchListener)
                    zoomMajorTextList.add(tv)
                    binding.root.addView(tv)
                }
                // floor(i + 1) snaps a fractional start to an integer, so only the first value can
                // be fractional.
                i = floor(i + 1)
            }
        }
        refreshZoom()
    }

    private fun createItemView(index: Int): TextView {
        return TextView(context).apply {
            layoutParams = LayoutParams(ITEM_SIZE.width, ITEM_SIZE.height)
            textSize = TEXT_SIZE_UNSELECT
            // Placeholder label, replaced through getDisplayValue when refreshZoom runs at the end
            // of initView.
            text = "${index + 1}$TEXT_SUFFIX"
            setTextColor(
                ContextCompat.getColorStateList(
                    context,
                    R.color.color_zoom_major_text
                )
            )
            setBackgroundResource(R.drawable.bg_zoom_major_item)
            gravity = Gravity.CENTER
        }
    }

    fun refreshZoom() {
        Log.d(TAG, "refreshZoom: ")
        bindData?.let { zoomParam: DeviceDataEntity.CameraParam.RegularList.Zoom ->
            var index = 0
            // Picks the last preset not above curValue: presets 0.6, 1.0, 2.0 with curValue 1.5
            // select index 1, and a curValue below 0.6 still selects index 0.
            for (i in zoomMajorValueList.indices) {
                val majorValue = zoomMajorValueList[i]
                if (zoomParam.curValue < majorValue) {
                    break
                }
                index = i
            }
            setSelectedIndex(index)
            doRefreshZoom()
        }
    }

    private fun doRefreshZoom() {
        Log.d(TAG, "doRefreshZoom: ")
        zoomMajorTextList.forEachIndexed { index: Int, textView: TextView ->
            textView.text = getDisplayValue(index)
        }
    }

    /**
     * For an index in range exactly one item ends up selected and enlarged; any other index leaves
     * none selected.
     */
    private fun setSelectedIndex(index: Int) {
        Log.d(TAG, "setSelectedIndex: $index")
        zoomMajorTextList.forEachIndexed { i: Int, textView: TextView ->
            textView.isSelected = i == index
            textView.textSize = if (i == index) TEXT_SIZE_SELECT else TEXT_SIZE_UNSELECT
        }
    }

    /**
     * Only the item whose span holds the current zoom shows it: presets 0.6, 1.0, 2.0 with
     * curValue 1.5 give 0.6X, 1.5X, 2X, and curValue 5 gives 5X on the last item. The bounds are
     * strict, so a curValue equal to a preset shows that preset's own label.
     */
    private fun getDisplayValue(index: Int): String {
        zoomMajorValueList.getOrNull(index)?.let { major: Double ->
            bindData?.curValue?.let { cur: Double ->
                val lastIndex = zoomMajorValueList.lastIndex
                var displayValue = major
                // The item whose range holds the current zoom shows the exact current value
                for (i in lastIndex downTo 0) {
                    if (i == lastIndex) {
                        if (index == i && cur > zoomMajorValueList[i]) {
                            displayValue = cur
                        }
                    } else if (index == i && cur > zoomMajorValueList[i] && cur < zoomMajorValueList[i + 1]) {
                        displayValue = cur
                    }
                }
                return doGetDisplayValue(displayValue)
            }
            // Reached when bindData or its curValue is null.
            return doGetDisplayValue(major)
        }
        // An out-of-range index falls back to the same placeholder label that createItemView sets.
        return "${index + 1}$TEXT_SUFFIX"
    }

    private fun doGetDisplayValue(value: Double): String {
        // rem(1) is 0.0 for whole numbers, which print without a decimal point: 2.0 gives 2X and
        // 1.5 gives 1.5X.
        val d = value.rem(1)
        val displayValue =
            if (d == 0.0) value.toInt().toString() else value.toString().trimEnd('0').trimEnd('.')
        return "$displayValue$TEXT_SUFFIX"
    }

    private fun initAttrs(attrs: AttributeSet?) {

    }

    /**
     * Not cached: each access reads DeviceDataHandler.cameraParamZoom, so initView and refreshZoom
     * always see the object it currently holds.
     */
    val bindData: DeviceDataEntity.CameraParam.RegularList.Zoom?
        get() = DeviceDataHandler.cameraParamZoom
}
