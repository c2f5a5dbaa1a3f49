/*
 * Custom view that hands measuring, drawing, touch handling and every setter to an ArcWheelMode
 * strategy object. The constructor reads the awvRotation attribute, creates the mode and lets it
 * read the other styled attributes before the TypedArray is recycled. setMode swaps in a new mode,
 * built from the old mode's getConfig snapshot plus the current listener. The measure,
 * size-change, draw, touch and window attach/detach callbacks all go to whichever mode is
 * installed.
 */
package com.syralix.hui.app.widget.arcwheel

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.SizeUtils
import com.syralix.hui.app.R

class ArcWheelView : View {
    /**
     * Assigned in every constructor path, so the public setters can rely on it once construction
     * has finished.
     */
    private lateinit var arcWheelMode: ArcWheelMode
    var arcWheelListener: IArcWheelListener? = null
        set(value) {
            field = value
            // The listener is handed to the current mode here; setMode hands it to a mode created
            // later.
            arcWheelMode.arcWheelListener = value
        }


    /**
     * 是否正在触摸滑动
     */
    val isTrackingTouch: Boolean
        get() = arcWheelMode.isTrackingTouch

    fun setPromptWidth(promptWith: Float) {
        // dp2px converts the density-independent width to pixels before it reaches the mode.
        arcWheelMode.promptWidth = SizeUtils.dp2px(promptWith)
    }

    fun setDataRange(
        min: Int,
        max: Int,
        valueStep: Int = 1,
        showValueStep: Int = 1,
        showValueExec: ((value: Int) -> String)? = null,
    ) {
        this.arcWheelMode.setDataRange(min, max, valueStep, showValueStep, showValueExec)
    }

    fun setDataList(dataList: List<ArcWheelInfo>) {
        this.arcWheelMode.setDataList(dataList)
    }

    fun setCurrent(currentValue: Int) {
        this.arcWheelMode.setCurrent(currentValue)
    }

    fun setCurrent(wheelInfo: ArcWheelInfo) {
        arcWheelMode.setCurrent(wheelInfo)
    }

    fun setCurrentIndex(index: Int) {
        arcWheelMode.setCurrentIndex(index)
    }


    /**
     * 隐藏指针
     */
    fun hidePointer(hidePointer: Boolean) {
        arcWheelMode.hidePointer(hidePointer)
    }

    /**
     * 设置弧线边框是否可见
     */
    fun setArcBorderVisible(arcBorderVisible: Boolean) {
        arcWheelMode.setArcBorderVisible(arcBorderVisible)
    }

    fun setBgVisible(bgVisible: Boolean) {
        arcWheelMode.setBgVisible(bgVisible)
    }

    fun setArcBorderBgArray(arcBorderBgArray: IntArray?) {
        arcWheelMode.setArcBorderBgArray(arcBorderBgArray)
    }

    fun setAngleValue(minAngleValue: Float, maxAngleValue: Float) {
        arcWheelMode.setAngleValue(minAngleValue, maxAngleValue)
    }

    fun setSlidingAngle(slidingAngle: Float) {
        arcWheelMode.setSlidingAngle(slidingAngle)
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.ArcWheelView)
        // Every awvRotation value, including the default 0, yields a HorizontalMode.
        this.arcWheelMode = when (ta.getInteger(R.styleable.ArcWheelView_awvRotation, 0)) {
                0 -> HorizontalMode(this)
                1 -> HorizontalMode(this)
            else -> HorizontalMode(this)
        }
        // The mode reads its own attributes from ta here, and that has to happen before the
        // recycle on the next line.
        arcWheelMode.constructValue(context, ta)
        ta.recycle()
    }

    fun setMode(arcMode: ArcMode) {
        // Only the getConfig snapshot and the listener reach the new mode; any other state the old
        // mode held is dropped along with it.
        val nowConfig = arcWheelMode.getConfig()
        this.arcWheelMode = when (arcMode) {
            ArcMode.Horizontal -> {
                val arcWheelMode = HorizontalMode(this)
                arcWheelMode.applyConfig(nowConfig)
                arcWheelMode.arcWheelListener = this.arcWheelListener
                arcWheelMode
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // super.onMeasure runs first so that measuredWidth is set, because
        // HorizontalMode.onMeasure reads it to work out the arc size and the view height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val measure = arcWheelMode.onMeasure()
        setMeasuredDimension(measure.first, measure.second)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Runs after measuring has settled a new size, so the shader is built for the arc geometry
        // that onMeasure just computed.
        arcWheelMode.createShader()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        arcWheelMode.onDraw(canvas)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The mode's result is passed straight back; HorizontalMode returns true for every event,
        // so the view consumes the whole gesture.
        return arcWheelMode.onTouchEvent(event)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        arcWheelMode.onAttachWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        arcWheelMode.onDetachedFromWindow()
    }
}
