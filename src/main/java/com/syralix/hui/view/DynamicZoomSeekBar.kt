/*
 * Wraps a ZoomSeekBar and a round toggle button in a FrameLayout, switching the bar between a
 * normal and a two-times list of zoom values. The constructor reads the starting mode and button
 * label from XML, then init builds both children, fills both lists from DynamicZoomUtils and
 * pushes the active one into the bar. Taps on the button and setZoomValue both go through
 * dynamicZoomChange, which swaps list and step space while trying to keep the thumb's index.
 * Orientation angles fed to rotateListener are snapped to four orientations and animated through
 * degrees, which rotates both children.
 */
package com.syralix.hui.view

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.syralix.hui.R

class DynamicZoomSeekBar : FrameLayout {

    companion object {
        private const val ORIENTATION_POSITIVE_VERTICAL_SCREEN = 1
        private const val ORIENTATION_POSITIVE_HORIZONTAL_SCREEN = 2
        private const val ORIENTATION_NEGATIVE_VERTICAL_SCREEN = 3
        private const val ORIENTATION_NEGATIVE_HORIZONTAL_SCREEN = 4


        //通用指示条的刻度间隔
        private const val DEFAULT_STEP_SPACE = 4

        //2倍指示条的刻度间隔
        private const val DEFAULT_TWO_TIMES_STEP_SPACE = 4

        //默认得变焦文字
        private const val DEFAULT_BUTTON_TEXT = "x2"
    }

    /**
     * Must be set before init runs, since init picks the bar's list and step space from it; it is
     * flipped afterwards by the button and by setZoomValue.
     */
    private var isTwoTimes = false

    /**
     * Owned lists: the bar is built with one of these objects, and initZoomValueList refills them
     * in place rather than replacing them.
     */
    private val zoomValueList: MutableList<ZoomSeekBar.ZoomValue> = ArrayList()

    private val twoTimesZoomValueList: MutableList<ZoomSeekBar.ZoomValue> = ArrayList()

    private var buttonText: String = DEFAULT_BUTTON_TEXT

    private lateinit var zoomSeekBar: ZoomSeekBar

    private lateinit var dynamicZoomTv: TextView

    var onDynamicZoomChangeListener: OnDynamicZoomChangeListener? = null

    /**
     * The bar's colour is written on every assignment, but the button background is rebuilt only
     * when the value actually changes.
     */
    var thumbBgColor: Int = Color.BLACK
        set(value) {
            if (field != value) {
                field = value
                onThumbBgColorChanged()
            }
            zoomSeekBar.thumbBgColor = value
        }

    /**
     * A null assignment is ignored, so the bar keeps its previous listener and this field keeps
     * its old value.
     */
    var onZoomChangeListener: ZoomSeekBar.OnZoomChangeListener? = null
        set(value) {
            value?.let {
                zoomSeekBar.onZoomChangeListener = it
                field = value
            }
        }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * With no attrs the view starts in normal mode with the default label.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        buttonText = DEFAULT_BUTTON_TEXT
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.DynamicZoomSeekBar)
            isTwoTimes =
                typedArray.getBoolean(R.styleable.DynamicZoomSeekBar_dzTwoTimes, false)
            buttonText =
                typedArray.getString(R.styleable.DynamicZoomSeekBar_dzButtonText) ?: DEFAULT_BUTTON_TEXT
            typedArray.recycle()
        }

        init()
    }

    private fun init() {
        zoomSeekBar =
            if (isTwoTimes) ZoomSeekBar(
                context,
                twoTimesZoomValueList,
                0,
                DEFAULT_TWO_TIMES_STEP_SPACE
            )
            else ZoomSeekBar(context, zoomValueList, 0, DEFAULT_STEP_SPACE)

        // The bar is centred while the button below sits in the bottom-start corner, so the button
        // draws over the bar where they overlap.
        LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        }.let {
            addView(zoomSeekBar, it)
        }

        //设置行为联动
        zoomSeekBar.onZoomStateChangeListener = object : ZoomSeekBar.OnZoomStateChangeListener {
            override fun onZoomStateChange(state: ZoomSeekBar.State) {
                //通用指示条显示
                dynamicZoomTv.visibility =
                    if (state == ZoomSeekBar.State.IDLE) View.VISIBLE else View.GONE
            }
        }

        dynamicZoomTv = TextView(context)
        val width = SizeUtils.dp2px(32f)
        LayoutParams(width, width).apply {
            gravity = Gravity.BOTTOM or Gravity.START
        }.let {
            // changeTextColor writes to dynamicZoomTv, so it has to run after the TextView is
            // created.
            changeTextColor(isTwoTimes)
            dynamicZoomTv.textSize = 14f
            dynamicZoomTv.text = buttonText
            addView(dynamicZoomTv, it)
        }
        dynamicZoomTv.setBackgroundResource(R.drawable.hui_round_bg)
        dynamicZoomTv.gravity = Gravity.CENTER
        // Toggles the mode, then reports the new mode with the value at the index
        // dynamicZoomChange settled on.
        dynamicZoomTv.setOnClickListener {
            isTwoTimes = !isTwoTimes
            val zoomValue = dynamicZoomChange(isTwoTimes)
            onDynamicZoomChangeListener?.onDynamicZoomChange(isTwoTimes, zoomValue.value)
        }
        dynamicZoomTv.isSelected = isTwoTimes
        val rawZoomValueList: MutableList<ZoomSeekBar.ZoomValue> = ArrayList()
        // Each entry from DynamicZoomUtils is copied into a new ZoomSeekBar.ZoomValue with the
        // same four fields.
        DynamicZoomUtils.getZoomValueList().forEach {
            ZoomSeekBar.ZoomValue(
                it.value,
                it.showValue,
                it.equivalentFocalLength,
                it.isBigStep
            ).let { item ->
                rawZoomValueList.add(item)
            }
        }
        val rawTwoTimesZoomValueList: MutableList<ZoomSeekBar.ZoomValue> = ArrayList()
        DynamicZoomUtils.getTwoTimesZoomValueList().forEach {
            ZoomSeekBar.ZoomValue(
                it.value,
                it.showValue,
                it.equivalentFocalLength,
                it.isBigStep
            ).let { item ->
                rawTwoTimesZoomValueList.add(item)
            }
        }
        // Only now do the lists get entries; until this call the bar was built around an empty
        // list.
        initZoomValueList(rawZoomValueList, rawTwoTimesZoomValueList)
    }

    /**
     * Written by the ObjectAnimator in rotate through the property name "degrees", so renaming it
     * breaks the rotation animation.
     */
    var degrees: Float = 0f
        set(value) {
            field = value
            zoomSeekBar.degrees = value
            dynamicZoomTv.rotation = value
        }

    private var newOrientation: Int = ORIENTATION_POSITIVE_VERTICAL_SCREEN
    private var lastOrientation: Int = ORIENTATION_POSITIVE_VERTICAL_SCREEN

    /**
     * Angles outside 11..349 snap to positive vertical; inside that range only the windows
     * 80..100, 170..190 and 260..280 change the orientation, and any other angle keeps the
     * previous one. For example, 95 gives positive horizontal, while 45 leaves the orientation
     * unchanged.
     */
    val rotateListener: (i: Int) -> Unit = {
        if (it in 11..349) {
            when (it) {
                in 80..100 -> newOrientation = ORIENTATION_POSITIVE_HORIZONTAL_SCREEN
                in 170..190 -> newOrientation = ORIENTATION_NEGATIVE_VERTICAL_SCREEN
                in 260..280 -> newOrientation = ORIENTATION_NEGATIVE_HORIZONTAL_SCREEN
            }
        } else {
            newOrientation = ORIENTATION_POSITIVE_VERTICAL_SCREEN
        }
        if (lastOrientation != newOrientation) {
            var start = 0f
            var end = 0f
            // Chooses start and end angles for each orientation change; any pair not listed here
            // leaves start or end at 0. Example: positive vertical to positive horizontal animates
            // 0 to 90.
            when (lastOrientation) {
                ORIENTATION_POSITIVE_VERTICAL_SCREEN -> {
                    when (newOrientation) {
                        ORIENTATION_POSITIVE_HORIZONTAL_SCREEN -> end = 90f
                        ORIENTATION_NEGATIVE_HORIZONTAL_SCREEN -> end =
                            -90f
                    }
                }
                ORIENTATION_POSITIVE_HORIZONTAL_SCREEN -> {
                    start = 90f
                    when (newOrientation) {
                        ORIENTATION_POSITIVE_VERTICAL_SCREEN -> end = 0f
                        ORIENTATION_NEGATIVE_VERTICAL_SCREEN -> end = 180f
                        ORIENTATION_NEGATIVE_HORIZONTAL_SCREEN -> end = -90f
                    }
                }
                ORIENTATION_NEGATIVE_VERTICAL_SCREEN -> {
                    when (newOrientation) {
                        ORIENTATION_POSITIVE_HORIZONTAL_SCREEN -> {
                            start = 180f
                            end = 90f
                        }
                        ORIENTATION_NEGATIVE_HORIZONTAL_SCREEN -> {
                            start = 180f
                            end = 270f
                        }
                    }
                }
                ORIENTATION_NEGATIVE_HORIZONTAL_SCREEN -> {
                    start = 270f
                    when (newOrientation) {
                        ORIENTATION_POSITIVE_HORIZONTAL_SCREEN -> end = 90f
                        ORIENTATION_NEGATIVE_VERTICAL_SCREEN -> end = 180f
                        // Going from 270 to 360 instead of to 0 turns the view a quarter turn
                        // forward rather than three quarters back.
                        ORIENTATION_POSITIVE_VERTICAL_SCREEN -> end = 360f
                    }
                }
            }
            rotate(start, end)
            // Updated only after the animation starts, so a repeated angle in the same window does
            // not restart it.
            lastOrientation = newOrientation
        }
    }

    /**
     * Copies both lists into the owned ones and resets the bar to index 0 of the list for the
     * current mode.
     */
    fun initZoomValueList(
        zoomValueList: List<ZoomSeekBar.ZoomValue>,
        twoTimesZoomValueList: List<ZoomSeekBar.ZoomValue>
    ) {
        this.zoomValueList.let {
            it.clear()
            it.addAll(zoomValueList)
        }
        this.twoTimesZoomValueList.let {
            it.clear()
            it.addAll(twoTimesZoomValueList)
        }
        zoomSeekBar.notifyZoomValueListChange(
            if (isTwoTimes) twoTimesZoomValueList else zoomValueList,
            0
        )
    }

    /**
     * The mode is switched only when it differs, and the thumb is always moved to zoom afterwards.
     */
    fun setZoomValue(zoom: Float, isTwoTimes: Boolean) {
        Log.i("DynamicZoomSeekBar", "setZoomValue: $zoom,isTwoTimes:(${this.isTwoTimes}->${isTwoTimes})")
        if (this.isTwoTimes != isTwoTimes) {
            this.isTwoTimes = isTwoTimes
            dynamicZoomChange(isTwoTimes)
        }
        zoomSeekBar.setZoomValue(zoom)
    }

    private fun onThumbBgColorChanged() {
        (context.getDrawable(R.drawable.hui_round_bg) as GradientDrawable).let {
            it.setColor(thumbBgColor)
            dynamicZoomTv.background = it
        }
    }

    /**
     * Keeps the bar's current index if it exists in the new list and otherwise falls back to 0.
     * For example, index 7 with a five-entry list falls back to entry 0. Returns the entry it
     * selected.
     */
    private fun dynamicZoomChange(twoTimes: Boolean): ZoomSeekBar.ZoomValue {
        changeTextColor(twoTimes)
        val index: Int
        return if (twoTimes) {
            zoomSeekBar.setStepSpace(DEFAULT_TWO_TIMES_STEP_SPACE)
            index = zoomSeekBar.currentIndex
            zoomSeekBar.notifyZoomValueListChange(
                twoTimesZoomValueList,
                if (index in twoTimesZoomValueList.indices) index else 0
            )
            twoTimesZoomValueList[if (index in twoTimesZoomValueList.indices) index else 0]
        } else {
            zoomSeekBar.setStepSpace(DEFAULT_STEP_SPACE)
            index = zoomSeekBar.currentIndex
            zoomSeekBar.notifyZoomValueListChange(
                zoomValueList,
                if (index in zoomValueList.indices) index else 0
            )
            zoomValueList[if (index in zoomValueList.indices) index else 0]
        }
    }

    /**
     * The high-light colour marks two-times mode and the main colour marks normal mode.
     */
    private fun changeTextColor(twoTimes: Boolean) {
        dynamicZoomTv.setTextColor(
            if (twoTimes) context.resources.getColor(R.color.high_light_color)
            else context.resources.getColor(R.color.main_color)
        )
    }

    /**
     * Animates degrees from fromAngle to toAngle over 300 ms.
     */
    fun rotate(fromAngle: Float, toAngle: Float) {
        val animator = ObjectAnimator.ofFloat(
            this,
            "degrees",
            fromAngle, toAngle
        )
        animator.duration = 300
        animator.start()
    }

    interface OnDynamicZoomChangeListener {
        /**
         * zoomChange carries the value field of the entry selected after the switch.
         */
        fun onDynamicZoomChange(isTwoTimes: Boolean, zoomChange: Float)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Each time the view is shown, the bar is returned to its default state through
        // stateChangeDefault.
        if (visibility == View.VISIBLE) {
            zoomSeekBar.stateChangeDefault()
        }
    }
}
