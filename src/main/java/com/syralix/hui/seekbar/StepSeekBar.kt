/*
 * Draws a horizontal stepped slider: a bar between evenly spaced step circles, each labelled with
 * its value, and a thumb that follows the finger while dragging and snaps to a step when idle. The
 * step centres are built from the view size in onSizeChanged, and every draw and touch path reads
 * that list, so nothing lands on a step before the first layout. Touch events update currentX,
 * currentIndex and currentState, which onDraw reads on the next redraw, and the listener reports
 * step changes.
 */
package com.syralix.hui.seekbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.syralix.hui.R
import kotlin.math.abs

class StepSeekBar : View {
    companion object {
        /**
         * Used only when attributes are given but lack minStep/maxStep; without attributes the
         * field initialisers give the same 1 and 6.
         */
        private const val DEFAULT_MIN_STEP_VALUE = 1
        private const val DEFAULT_MAX_STEP_VALUE = 6
        private const val DEFAULT_STEP_WIDTH = 20
        private const val DEFAULT_PADDING = 30
    }

    /**
     * 页面状态，滑动中/空闲状态
     */
    private enum class STATE {
        TRACKING, IDLE
    }

    /**
     * 数据
     * @property value  步数
     * @property point 圆心坐标
     */
    private data class StepData(val value: Int, val point: PointF)

    /**
     * Called from onTouchEvent: on move only when the step index changes, and on every up or
     * cancel, where the action passed is always ACTION_UP.
     */
    interface OnStepChangeListener {
        /**
         * 步数更改回调
         * @param step 更改后 seekbar对应的步数
         * @param action 触发当前回调的事件 有结束事件和滑动事件
         */
        fun onChange(step: Int, action: Int)
    }

    /**
     * 画文字
     */
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.FILL
        textSize = dp2px(12f).toFloat()
    }

    /**
     * 画线
     */
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#2A2F3A")
        style = Paint.Style.FILL
    }

    private val stepPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#323945")
        style = Paint.Style.FILL
    }

    /**
     * 滑动条
     */
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FFAA1E")
        style = Paint.Style.FILL
    }

    /**
     * 最小步数
     */
    private var minStep = 1

    /**
     * 最大步数
     */
    private var maxStep = 6

    /**
     * 节点半径 默认大小
     */
    private val stepRadiusDefault = dp2px(10f)

    /**
     * 节点半径
     */
    private var stepRadius = stepRadiusDefault

    /**
     * 每个步数之间的间隔
     */
    private var intervalPx = 20

    /**
     * 线的高度 默认大小
     */
    private val lineHeightDefault = dp2px(8f)

    /**
     * 线高度
     */
    private var lineHeight = lineHeightDefault

    /**
     * 当前状态
     */
    private var currentState = STATE.IDLE

    /**
     * 当前x坐标
     */
    private var currentX = 30f

    /**
     * Index into stepDataList of the last step reached by touch or setCurrentValue; onSizeChanged
     * uses it to place currentX again after a resize.
     */
    private var currentIndex = 0
    private val stepDataList = mutableListOf<StepData>()

    /**
     * 回调
     */
    var onStepChangeListener: OnStepChangeListener? = null

    /**
     * Without attributes, none of the styled values are read, so every field keeps its
     * initialiser.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // Each attribute falls back to the same default as its field initialiser, and the
        // TypedArray is recycled once all values are read.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.StepSeekBar)
            minStep =
                typedArray.getInt(R.styleable.StepSeekBar_minStep, DEFAULT_MIN_STEP_VALUE)
            maxStep =
                typedArray.getInt(R.styleable.StepSeekBar_maxStep, DEFAULT_MAX_STEP_VALUE)
            stepRadius = typedArray.getDimensionPixelSize(
                R.styleable.StepSeekBar_stepRadius, stepRadiusDefault
            )

            stepPaint.color = typedArray.getColor(
                R.styleable.StepSeekBar_stepColor, Color.parseColor("#323945")
            )
            textPaint.textSize = typedArray.getDimensionPixelSize(
                R.styleable.StepSeekBar_stepTextSize, dp2px(12f)
            ).toFloat()

            textPaint.color = typedArray.getColor(R.styleable.StepSeekBar_stepTextColor, Color.WHITE)
            lineHeight = typedArray.getDimensionPixelSize(
                R.styleable.StepSeekBar_lineHeight, lineHeightDefault
            )

            thumbPaint.color = typedArray.getColor(
                R.styleable.StepSeekBar_thumbColor, Color.parseColor("#FFAA1E")
            )

            typedArray.recycle()
        }
    }

    /**
     * 计算宽度，圆心的初始位置
     */
    private fun initData() {
        // The range is checked only here, at layout time, not in the constructor.
        if (minStep >= maxStep) {
            throw IllegalArgumentException("minStep must less than maxStep")
        }
        //总长减去两端填充位置
        val usedWidth = width - stepRadius * 2 - dp2px(2f)
        stepDataList.clear()
        for (i in minStep..maxStep) {
            val data = StepData(i, PointF())
            // Integer division; in the example 334 / 5 = 66, while the real spacing is 66.8, so
            // getIndexByX windows leave small gaps.
            intervalPx = usedWidth / (maxStep - minStep)
            // Float spacing, so in the example the centres are 30, 96.8, 163.6, 230.4, 297.2 and
            // 364.
            data.point.x = (usedWidth * (i - minStep) * 1f / (maxStep - minStep) + stepRadius)
            data.point.y = height / 2f
            stepDataList.add(data)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        initData()
        // Keeps the thumb on the same step after the centres move.
        stepDataList.getOrNull(currentIndex)?.let { currentX = it.point.x }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawLine(canvas)
        drawStep(canvas)
        drawTackingThumb(canvas, currentX)
        // Text is drawn last, so the labels stay visible on top of the thumb.
        drawText(canvas)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // Down only starts tracking; the index and listener change on the following move
                // or up.
                currentX = event.x
                currentState = STATE.TRACKING
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                currentX = event.x
                val measuredIndex = getIndexByX(currentX)
                // Skipping unchanged indices keeps the listener to one call per step crossed.
                if (measuredIndex != currentIndex) {
                    currentIndex = measuredIndex
                    onStepChangeListener?.onChange(
                        stepDataList[measuredIndex].value,
                        MotionEvent.ACTION_MOVE
                    )
                }
                invalidate()
                return true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                currentX = event.x
                // currentX keeps the raw finger x here; drawTackingThumb snaps it to a step when
                // idle.
                currentState = STATE.IDLE
                currentIndex = getIndexByX(currentX)
                onStepChangeListener?.onChange(
                    stepDataList[currentIndex].value,
                    MotionEvent.ACTION_UP
                )
                invalidate()
                return true
            }

            else -> {

            }
        }

        // Other actions leave currentState unchanged.
        return super.onTouchEvent(event)
    }

    /**
     * 画线
     */
    private fun drawLine(canvas: Canvas?) {
        // The bar needs two centres; it runs between the first and last centre, lineHeight tall
        // and centred vertically.
        if (stepDataList.size > 1) {
            val rect = Rect()
            rect.left = stepDataList[0].point.x.toInt()
            rect.top = (stepDataList[0].point.y - lineHeight / 2).toInt()
            rect.right = stepDataList.last().point.x.toInt()
            rect.bottom = (stepDataList.last().point.y + lineHeight / 2).toInt()
            canvas?.drawRect(rect, linePaint)
        }
    }

    /**
     * 画点
     */
    private fun drawStep(canvas: Canvas?) {
        stepDataList.forEach {
            canvas?.drawCircle(it.point.x, it.point.y, stepRadius.toFloat(), stepPaint)
        }
    }

    private fun drawText(canvas: Canvas?) {
        stepDataList.forEachIndexed { index, stepData ->
            val text = stepDataList[index].value.toString()
            val textWidth = textPaint.measureText(text)
            val textMetrics = textPaint.fontMetrics
            //文本高度
            val textHeight = textMetrics.descent - textMetrics.ascent

            // The x offset centres the label on the step; the y uses the font metrics to put the
            // text near the vertical middle of the circle.
            canvas?.drawText(
                text,
                stepData.point.x - textWidth / 2,
                stepData.point.y + textHeight / 2 - textMetrics.bottom,
                textPaint
            )
        }
    }

    /**
     * While tracking, the thumb follows the finger but is clamped to the first and last centres;
     * when idle it is drawn on the step that getIndexByX picks for the x.
     */
    private fun drawTackingThumb(canvas: Canvas?, moveClickX: Float) {
        if (stepDataList.isEmpty()) {
            return
        }
        if (currentState == STATE.TRACKING) {
                //Y固定
            val moveY = height / 2f
            //X随手指移动
            var moveX = moveClickX
                //小于最左边
            if (moveClickX < stepDataList[0].point.x) {
                moveX = stepDataList[0].point.x
            }

            //大于最右边
            if (moveClickX > stepDataList.last().point.x) {
                moveX = stepDataList.last().point.x
            }

            canvas?.drawCircle(
                moveX,
                moveY,
                stepRadius.toFloat(),
                thumbPaint
            )

        } else {
            val index = getIndexByX(moveClickX)
            canvas?.drawCircle(
                stepDataList[index].point.x,
                stepDataList[index].point.y,
                stepRadius.toFloat(),
                thumbPaint
            )
        }
    }

    /**
     * 根据X坐标获取索引
     */
    private fun getIndexByX(currentX: Float): Int {
        // Each step owns the window [x - spaceWidth, x + spaceWidth); the first matching window
        // wins.
        val spaceWidth = intervalPx / 2
        stepDataList.forEachIndexed { i, stepData ->

            if (currentX >= stepData.point.x - spaceWidth && currentX < stepData.point.x + spaceWidth) {
                return i
            }
        }

        // An x in no window, including beyond the last step, maps to the nearest step.
        return stepDataList.indices.minByOrNull { abs(stepDataList[it].point.x - currentX) } ?: 0
    }

    /**
     * Matches by step value, not index, and an unknown value changes nothing but still redraws.
     * Before the first onSizeChanged the list is empty, so the call has no effect.
     */
    fun setCurrentValue(currentValue: Int) {
        stepDataList.forEachIndexed { i, stepData ->
            if (stepData.value == currentValue) {
                currentIndex = i
                currentX = stepDataList[i].point.x
            }
        }
        invalidate()
    }

    /**
     * 转换dp值
     */
    private fun dp2px(dp: Float): Int {
        // Adds 0.5 before truncation to round to the nearest pixel: 10dp at density 3 is 30.5,
        // which becomes 30.
        return (dp * resources.displayMetrics.density + 0.5F).toInt()
    }
}
