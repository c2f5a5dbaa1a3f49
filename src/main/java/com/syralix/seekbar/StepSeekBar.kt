/*
 * A horizontal step slider: it lays out one circle for each integer from minStep to maxStep along
 * a bar at mid-height, writes each value on its circle, and draws a thumb over them. The step
 * points exist only after onSizeChanged runs initData, so nothing is drawn or matched before the
 * first layout. Touch events move currentX. While tracking, the thumb follows the finger, clamped
 * to the end steps. When idle it snaps to the step that getIndexByX picks. The listener gets step
 * values on every index change during a move, and again on release.
 */
package com.syralix.seekbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

class StepSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                            defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    /**
     * DEFAULT_STEP_WIDTH only seeds intervalPx until the first layout. DEFAULT_PADDING only seeds
     * currentX.
     */
    companion object {
        private const val DEFAULT_STEP_WIDTH = 20
        private const val DEFAULT_PADDING = 30
        private const val DEFAULT_MIN_STEP_VALUE = 1
        private const val DEFAULT_MAX_STEP_VALUE = 6
    }

    private enum class STATE {
        TRACKING, IDLE
    }

    private data class StepData(val value: Int, val point: PointF)

    /**
     * This list is rebuilt from scratch on every size change, ordered by value from minStep to
     * maxStep, so list index 0 always holds minStep.
     */
    private val stepDataList: MutableList<StepData> = mutableListOf()

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val stepPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var minStep = DEFAULT_MIN_STEP_VALUE
    private var maxStep = DEFAULT_MAX_STEP_VALUE

    private val stepRadiusDefault = dp2px(10f) // 圆点半径
    private var stepRadius = stepRadiusDefault

    /**
     * This is the pixel gap between neighbouring steps, set by initData. The hit ranges in
     * getIndexByX are derived from it.
     */
    private var intervalPx = DEFAULT_STEP_WIDTH

    /**
     * This is an index into stepDataList, not a step value. With minStep 1, index 2 means value 3.
     */
    private var currentIndex = 0
    private val lineHeightDefault = dp2px(8f)
    private var lineHeight: Int = lineHeightDefault

    private var currentState: STATE = STATE.IDLE
    /**
     * This is the thumb's x in view pixels. It is the raw touch x while tracking, and otherwise
     * the x the idle thumb is snapped from.
     */
    private var currentX: Float = DEFAULT_PADDING.toFloat()

    var onStepChangeListener: OnStepChangeListener? = null


    init {
        textPaint.color = Color.WHITE
        textPaint.style = Paint.Style.FILL
        textPaint.textSize = dp2px(12f).toFloat()

        linePaint.color = Color.parseColor("#2A2F3A")
        linePaint.style = Paint.Style.FILL

        stepPaint.color = Color.parseColor("#323945")
        stepPaint.style = Paint.Style.FILL

        thumbPaint.color = Color.parseColor("#FFAA1E")
        thumbPaint.style = Paint.Style.FILL


        // XML attributes override the defaults set just above. Any attribute that is absent keeps
        // the same default value.
        attrs?.let {
            val typeArray = context.obtainStyledAttributes(it, R.styleable.StepSeekBar)
            minStep = typeArray.getInt(R.styleable.StepSeekBar_minStep, DEFAULT_MIN_STEP_VALUE)
            maxStep = typeArray.getInt(R.styleable.StepSeekBar_maxStep, DEFAULT_MAX_STEP_VALUE)
            stepRadius = typeArray.getDimensionPixelSize(R.styleable.StepSeekBar_stepRadius, stepRadiusDefault)
            stepPaint.color = typeArray.getColor(R.styleable.StepSeekBar_stepColor, Color.parseColor("#323945"))
            textPaint.textSize = typeArray.getDimensionPixelSize(R.styleable.StepSeekBar_stepTextSize, dp2px(12f)).toFloat()
            textPaint.color = typeArray.getColor(R.styleable.StepSeekBar_stepTextColor, Color.WHITE)
            lineHeight = typeArray.getDimensionPixelSize(R.styleable.StepSeekBar_lineHeight, lineHeightDefault)
            thumbPaint.color = typeArray.getColor(R.styleable.StepSeekBar_thumbColor, Color.parseColor("#FFAA1E"))

            // The TypedArray must be recycled once all values are read.
            typeArray.recycle()
        }

    }

    private fun initData() {
        // Equal or reversed bounds throw here, during layout, rather than when the attributes are
        // read.
        if (minStep >= maxStep) {
            throw IllegalArgumentException("minStep must less than maxStep")
        }

        // The usable width leaves one radius free at each end plus 2dp. For example, with width
        // 300, radius 30 and density 1: 300 − 60 − 2 = 238.
        val lineWidth = width - stepRadius * 2 - dp2px(2f)

        stepDataList.clear()
        for (step in minStep..maxStep) {
            // This uses integer division, so the 238px of the example over 5 gaps gives 47 and
            // drops the remainder. The value is the same on every pass.
            intervalPx = lineWidth / (maxStep - minStep)
            val point = PointF()
            // The x value is computed in float so the points land exactly. Step 3 of 1..6 gives 30
            // + 238 × 2 / 5 = 125.2, and step 6 lands at 30 + 238 = 268.
            point.x = stepRadius + lineWidth * 1f * (step - minStep) / (maxStep - minStep)
            point.y = height / 2f
            val stepData = StepData(step, point)
            stepDataList.add(stepData)
        }

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        initData()
        // After a relayout, this moves the thumb to the new x of the step it was on, so a resize
        // keeps the selection.
        stepDataList.getOrNull(currentIndex)?.let { currentX = it.point.x }
    }

    /**
     * The labels are drawn last so they sit on top of both the step circles and the thumb.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawLine(canvas)
        drawStep(canvas)
        drawTackingThumb(canvas, currentX) // 滑动中
        drawText(canvas)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event ?: return super.onTouchEvent(event)
        when (event.action) {
            // Returning true on DOWN is what makes the view receive the following MOVE and UP
            // events.
            MotionEvent.ACTION_DOWN -> {
                currentX = event.x
                currentState = STATE.TRACKING
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                currentX = event.x
                val index = getIndexByX(currentX)
                // The listener fires only when the nearest step changes, not on every pixel of
                // movement.
                if (index != currentIndex) {
                    currentIndex = index
                    onStepChangeListener?.onChange(stepDataList[index].value, MotionEvent.ACTION_MOVE)
                }
                invalidate()
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                currentX = event.x
                currentState = STATE.IDLE
                // On release or cancel, the step is recomputed and the listener always fires with
                // ACTION_UP, even when the step did not change.
                currentIndex = getIndexByX(currentX)
                onStepChangeListener?.onChange(stepDataList[currentIndex].value, MotionEvent.ACTION_UP)
                invalidate()
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    private fun drawLine(canvas: Canvas?) {
        // 绘制横线
        if (stepDataList.size > 1) {
            val rect = Rect()
            rect.left = (stepDataList[0].point.x).toInt()
            rect.top = (stepDataList[0].point.y - lineHeight / 2).toInt()
            rect.right = (stepDataList.last().point.x).toInt()
            rect.bottom = (stepDataList.last().point.y + lineHeight / 2).toInt()
            canvas?.drawRect(rect, linePaint)
        }
    }

    private fun drawStep(canvas: Canvas?) {
        stepDataList.forEach {
            canvas?.drawCircle(it.point.x, it.point.y, stepRadius.toFloat(), stepPaint)
        }
    }

    private fun drawText(canvas: Canvas?) {

        stepDataList.forEach {
            val value = it.value.toString()
            val measureText = textPaint.measureText(value)
            val textMetrics = textPaint.fontMetrics
            val textHeight = textMetrics.descent - textMetrics.ascent
            // The baseline is the circle's centre plus half the text height, minus the font
            // bottom, which sets the number roughly centred in its circle.
            canvas?.drawText(value, it.point.x - measureText / 2, it.point.y + textHeight / 2 - textMetrics.bottom, textPaint)
        }
    }

    /**
     * 绘制滑动当的mark
     * @param currentX TRACKING 时为 event.x 事件位置，IDLE状态时为离散的x
     */
    private fun drawTackingThumb(canvas: Canvas?, currentX: Float) {
        if (stepDataList.isEmpty()) return
        // While tracking, the thumb follows the finger, clamped to the end steps. When idle, it is
        // drawn on the step that currentX resolves to.
        if (currentState == STATE.TRACKING) {
            val y = height / 2f
            var x = currentX
            // 超出绘制范围后 绘制位置
            if (x < stepDataList[0].point.x) x = stepDataList[0].point.x
            if (x > stepDataList.last().point.x) x = stepDataList.last().point.x
            canvas?.drawCircle(x, y, stepRadius.toFloat(), thumbPaint)
        } else {
            val index = getIndexByX(currentX)
            canvas?.drawCircle(stepDataList[index].point.x, stepDataList[index].point.y, stepRadius.toFloat(), thumbPaint)
        }
    }

    // 已知拖动位置，求离散行为种，对应的位置
    private fun getIndexByX(currentX: Float): Int {
        // Each step owns the half-open range [x - halfStep, x + halfStep). The first match wins.
        // An x outside every range yields the nearest step.
        val halfStep: Int = intervalPx / 2
        // With intervalPx 47, halfStep is 23, so an x of 140 falls in step 3's range [102.2,
        // 148.2) and returns index 2.
        stepDataList.forEachIndexed { index, data ->
            if (currentX >= (data.point.x - halfStep) && currentX < (data.point.x + halfStep)) {
                return index
            }
        }
        // This handles x values past either end, and any gap left by the integer halfStep. An
        // empty list gives 0.
        return stepDataList.indices.minByOrNull { abs(stepDataList[it].point.x - currentX) } ?: 0
    }

    fun setCurrentValue(currentValue: Int) {
        // This matches by value, not by index. An unknown value leaves the selection unchanged.
        // Before the first layout, the list is empty, so the call has no effect.
        stepDataList.forEachIndexed { index, data ->
            if (data.value == currentValue) {
                currentIndex = index
                currentX = data.point.x
            }
        }
        invalidate()
    }

    /**
     * 回调
     */
    interface OnStepChangeListener {
        // action: [MotionEvent.ACTION_UP, ACTION_MOVE]
        fun onChange(step: Int, action: Int)
    }

    private fun dp2px(dpVal: Float): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10dp at density
        // 2.75 gives 27.5 + 0.5, which truncates to 28.
        return (resources.displayMetrics.density * dpVal + 0.5f).toInt()
    }
}
