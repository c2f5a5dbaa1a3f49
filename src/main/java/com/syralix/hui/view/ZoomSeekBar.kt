/*
 * Draws a horizontal zoom scale of dots, one per ZoomValue, with a round thumb showing the current
 * multiplier, and turns touches into a selected index that it reports through
 * OnZoomChangeListener. notifyZoomValueListChange clones each list it is given into two layouts:
 * openData spaces every dot evenly for dragging, and closeData packs the dots into a collapsed row
 * where only big dots are drawn. A press on the collapsed bar runs two animators that reveal the
 * expanded dots outward from the current index. Drawing then moves the state to ANIMATE_OVER, a
 * drag moves it to MOVING, a release moves it to STABLE, and a delayed runnable returns it to
 * IDLE. Every state change goes through stateChange, which notifies OnZoomStateChangeListener, and
 * setZoomValue lets outside code move the thumb only while no gesture is in progress;
 * notifyZoomValueListChange must run first, since every layout position is computed there.
 */
package com.syralix.hui.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.roundToInt

/**
 * Touch and drawing share fixed vertical bands: the focal-length label and its pointer occupy the
 * top 26dp, and the dots and thumb are centred at 46dp in a view 62dp tall.
 */
class ZoomSeekBar : View {

    companion object {
        private const val TAG = "ZoomSeekBar"
        /**
         * Thumb circle diameter in dp; like the dp constants below, it is turned into pixels by
         * dp2px.
         */
        private const val DEFAULT_THUMB_WIDTH = 32f

        //dp
        private const val DEFAULT_PADDING = 32f

        //dp
        private const val SMALL_STEP_POINT_WIDTH = 2f

        //dp
        private const val BIG_STEP_POINT_WIDTH = 4f

        //dp
        private const val EQUIVALENT_FOCAL_LENGTH_WIDTH = 40f

        //dp
        private const val EQUIVALENT_FOCAL_LENGTH_HEIGHT = 22f

        //dp
        private const val EQUIVALENT_FOCAL_LENGTH_SPACE = 4f

        //dp
        private const val EQUIVALENT_FOCAL_LENGTH_TRIANGLE_WIDTH = 4f

        //dp
        private const val EQUIVALENT_FOCAL_LENGTH_TRIANGLE_HEIGHT = 4f
        /**
         * Milliseconds after a touch ends before doIdleInvalidate collapses the bar back to IDLE.
         */
        private const val DEFAULT_DELAY_IDLE_TIME = 2000L
        /**
         * setZoomValue calls are dropped from ACTION_DOWN until this long after ACTION_UP or
         * ACTION_CANCEL.
         */
        private const val DEFAULT_ZOOM_ANIM_DELAY = 300L
        /**
         * Default expanded gap in dp between neighbouring dot edges; setStepSpace replaces it.
         */
        const val DEFAULT_OPEN_STEP_SPACE = 3F
        /**
         * Collapsed gap in dp; initZoomValueListXy uses the full value when centring the big dots
         * and one tenth of it as the per-index advance.
         */
        private const val DEFAULT_CLOSE_STEP_SPACE = 40F
        /**
         * minZoom and maxZoom start from these, are overwritten from the first and last entries in
         * notifyZoomValueListChange, and appear only in setZoomValue log messages.
         */
        private const val DEFAULT_MIN_ZOOM_VALUE = 1
        private const val DEFAULT_MAX_ZOOM_VALUE = 3
        /**
         * Fallback index the thumb is drawn at when currentIndex is out of range.
         */
        private const val DEFAULT_INDEX = 0
    }

    /**
     * Public to read and settable only inside the module; Paint.setColor takes the alpha from the
     * new colour, so a write replaces the 153 alpha given to thumbPaint below.
     */
    var thumbBgColor: Int = Color.BLACK
        internal set(value) {
            if (field != value) {
                field = value
                thumbPaint.color = value
                invalidate()
            }
        }

    /**
     * Shared by the multiplier text on the thumb and the millimetre text in the label; textSize is
     * 10dp converted to pixels.
     */
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.FILL
        textSize = dp2px(10f)
    }
    /**
     * Big dots use alpha 144 and small dots alpha 64, so small dots are drawn fainter.
     */
    private val stepPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.FILL
        alpha = 144
    }
    private val smallStepPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.FILL
        alpha = 64
    }
    /**
     * Fills the thumb circle, the rounded label rectangle and its pointer triangle.
     */
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.FILL
        alpha = 153
    }
    /**
     * Lowest and highest indices revealed so far by startAnimation's animators; ANIMATING draws
     * only the dots between them, and both keep their last values after an animation ends.
     */
    private var currentIndexInc = 0
    private var currentIndexDec = 0

    /**
     * Expanded layout used while the bar is open; its stepSpace is the only mutable size, and
     * setStepSpace changes it.
     */
    private var openData: ZoomStateData = ZoomStateData(
        State.STABLE, //初始值
        dp2px(SMALL_STEP_POINT_WIDTH), //小点宽度
        dp2px(BIG_STEP_POINT_WIDTH), //大点宽度
        dp2px(DEFAULT_THUMB_WIDTH), //滑块宽度
        dp2px(DEFAULT_OPEN_STEP_SPACE) //步长间距
    )
    /**
     * Collapsed layout shown in IDLE; it holds separate clones of the same entries in the same
     * order, so one index addresses both lists.
     */
    private var closeData: ZoomStateData = ZoomStateData(
        State.IDLE, //初始值
        dp2px(SMALL_STEP_POINT_WIDTH), //小点宽度
        dp2px(BIG_STEP_POINT_WIDTH), //大点宽度
        dp2px(DEFAULT_THUMB_WIDTH), //滑块宽度
        dp2px(DEFAULT_CLOSE_STEP_SPACE) //步长间距
    )
    private var minZoom = DEFAULT_MIN_ZOOM_VALUE
    private var maxZoom = DEFAULT_MAX_ZOOM_VALUE
    /**
     * Reused for the label pointer and reset on each draw, so onDraw allocates no new Path.
     */
    private var equivalentFocalLengthPath = Path()

    //当前zoom的index
    var currentIndex = DEFAULT_INDEX
        /**
         * Changed by touch, setZoomValue and notifyZoomValueListChange; the last one does not
         * range-check it, and the drawing code logs or falls back when it is out of range.
         */
        private set

    // 文字旋转角度
    var degrees: Float = 0f
        set(value) {
            // Rotation in degrees about the thumb centre, applied in drawThumb to the multiplier
            // text only, because the label and circle are drawn before the rotation.
            field = value
            invalidate()
        }

    /**
     * Starts at IDLE and is assigned only inside stateChange, so the state listener sees every
     * real transition.
     */
    private var currentState: State = State.IDLE

    //zoom改变回调
    var onZoomChangeListener: OnZoomChangeListener? = null

    //zoom状态改变回调
    var onZoomStateChangeListener: OnZoomStateChangeListener? = null
    /**
     * Posted on ACTION_UP and ACTION_CANCEL and removed by any touch below the label strip, so a
     * new touch cancels the pending collapse.
     */
    private val doIdleInvalidate = Runnable {
        // Moves to IDLE from whatever state is current, including ANIMATING if the reveal has not
        // finished.
        stateChange(currentState, State.IDLE)
        invalidate()
    }

    private var isZoomAnimDelay = false
    /**
     * Clears the block set on ACTION_DOWN so setZoomValue takes effect again.
     */
    private val zoomAnimDelayRunnable = Runnable {
        isZoomAnimDelay = false
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * setStepSpace must run first because notifyZoomValueListChange lays the dots out with
     * openData.stepSpace; in the other order the default 3dp gap would be used.
     */
    constructor(context: Context, zoomValueList: List<ZoomValue>, currentIndex: Int, stepSpace: Int) :
            super(context) {
        setStepSpace(stepSpace)
        notifyZoomValueListChange(zoomValueList, currentIndex)
    }

    /**
     * The measure specs are ignored, so the view always takes its computed content size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = getCalcWidth()
        val height = getCalcHeight()
        log("onMeasure: width = $width, height = $height")
        setMeasuredDimension(width, height)
    }

    /**
     * 62dp fits the thumb: centred at 46dp with a 32dp diameter, it reaches from 30dp to 62dp.
     */
    private fun getCalcHeight(): Int {
        return dp2px(62f).toInt()
    }

    /**
     * The first dot begins at DEFAULT_PADDING, so adding the padding after the last dot's right
     * edge gives equal side margins; an empty list yields the padding alone. With density 1 and a
     * last small dot at x 39.75 px, the width is 39.75 + 1.25 + 32.5 = 73.5, truncated to 73.
     */
    private fun getCalcWidth(): Int {
        return if (openData.dataList.isNotEmpty()) {
            val endPoint = openData.dataList.last()
            ((if (endPoint.isBigStep) {
                endPoint.point.x + openData.bigPointWidth / 2 + dp2px(DEFAULT_PADDING)
            } else {
                endPoint.point.x + openData.smallPointWidth / 2 + dp2px(DEFAULT_PADDING)
            })).toInt()
        } else
            dp2px(DEFAULT_PADDING).toInt()
    }

    /**
     * Vertical centre of the thumb; the dots sit 0.5 px below it because initZoomValueListXy adds
     * 0.5.
     */
    private fun getZoomY(): Float {
        return dp2px(46f)
    }

    /**
     * Each state selects which layout and thumb are drawn: IDLE uses closeData and the others use
     * openData.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        when (currentState) {
            State.IDLE -> {
                drawIdleBar(canvas)
                drawIdleThumbBar(canvas)
            }

            State.ANIMATING -> {
                drawBarWithAnimation(canvas)
                drawTackingThumb(canvas, currentIndex)
            }

            State.MOVING -> {
                drawBar(canvas)
                drawTackingThumb(canvas, currentIndex)
            }

            State.STABLE -> {
                drawBar(canvas)
                drawTextWithCircleThumb(canvas)
            }

            State.ANIMATE_OVER -> {
                // Nothing is drawn in this state
            }
        }
    }


    override fun onTouchEvent(event: MotionEvent?): Boolean {
        //离顶部 26dp 的区域是透明的，不处理触摸
        val topY = event?.y ?: 0f
        // The 26dp cutoff matches the bottom tip of the label pointer. CANCEL passes at any height
        // so the state can still be reset, and a null event reads as y 0 and is rejected.
        if (topY < dp2px(26f) && event?.action != MotionEvent.ACTION_CANCEL) {
            return false
        }
        // Any handled event cancels a pending collapse; UP and CANCEL post it again.
        removeCallbacks(doIdleInvalidate)
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                if (currentState == State.IDLE) {
                    // startAnimation must run before the state becomes ANIMATING, because it
                    // returns at once when the state already is ANIMATING.
                    startAnimation()
                    stateChange(currentState, State.ANIMATING)
                } else {
                    // From STABLE, ANIMATE_OVER or an unfinished ANIMATING, a press goes straight
                    // to dragging.
                    stateChange(currentState, State.MOVING)
                }
                // Blocks setZoomValue for the whole gesture and drops a pending unblock left by a
                // release within the last 300 ms, so that unblock cannot end the block early.
                isZoomAnimDelay = true
                removeCallbacks(zoomAnimDelayRunnable)
                onZoomChangeListener?.onZoomChangeStart()
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                // Only MOVING tracks the finger. The first move after the reveal finishes switches
                // ANIMATE_OVER to MOVING without picking an index, and moves during ANIMATING are
                // ignored.
                when (currentState) {
                    State.MOVING -> {
                        val touchX = event.x
                        // 把触摸的 x 坐标限制在第一个和最后一个 step 之间
                        var currentX = touchX
                        if (currentX > openData.dataList.last().point.x) {
                            currentX = openData.dataList.last().point.x
                        } else if (currentX < openData.dataList.first().point.x) {
                            currentX = openData.dataList.first().point.x
                        }

                        // Each dot accepts x from half a gap before it to a full gap after it, and
                        // indexOfFirst takes the leftmost match. With density 1, stepSpace 3.5 and
                        // small dots at 33.75 and 39.75, the windows are 32.0–37.25 and
                        // 38.0–43.25, so x 37.5 matches nothing and the index stays as it was.
                        val newIndex =
                            openData.dataList.indexOfFirst {
                                currentX >= it.point.x - openData.stepSpace / 2 &&
                                        currentX <= it.point.x + openData.stepSpace
                            }
                        if (newIndex != -1) {
                            // The listener fires only when the index changes, while every matched
                            // move redraws.
                            if (currentIndex != newIndex) {
                                currentIndex = newIndex
                                val currentData = openData.dataList[newIndex]
                                log("onZoomChange index = $newIndex,data=${currentData}")
                                onZoomChangeListener?.onZoomChange(currentData.value)
                            }
                            invalidate()
                        }
                    }

                    State.ANIMATE_OVER -> {
                        stateChange(currentState, State.MOVING)
                    }

                    else -> {

                    }
                }
                return true
            }

            MotionEvent.ACTION_UP -> {

                // A release while the reveal is running or has just finished keeps the index, so a
                // tap that only opened the bar selects nothing.
                if (currentState != State.ANIMATING && currentState != State.ANIMATE_OVER) {
                    //更新index
                    val x = event.x
                    // The right bound is dp2px(openData.stepSpace) / 2. With density 1 and
                    // stepSpace 3.5 that is 2.0, so a dot at 33.75 accepts x from 32.0 to 35.75.
                    val index = openData.dataList.indexOfFirst {
                        x >= it.point.x - openData.stepSpace / 2 &&
                                x <= it.point.x + dp2px(openData.stepSpace) / 2
                    }
                    if (index != -1) {
                        if (currentIndex != index) {
                            currentIndex = index
                            val currentData = openData.dataList[index]
                            log("onZoomChange: index = $index,data=${currentData}")
                            onZoomChangeListener?.onZoomChange(currentData.value)
                        }
                        invalidate()
                    }
                }

                // onZoomChangeEnd fires on every UP with a valid index, even when the value did
                // not change. On UP, zoomAnimDelayRunnable is posted only here, so an out-of-range
                // index leaves setZoomValue blocked.
                val size = openData.dataList.size
                if (currentIndex in 0..<size) {
                    val zoomValue = openData.dataList[currentIndex]
                    log("onZoomChangeEnd: index = $currentIndex,data=${zoomValue}")
                    onZoomChangeListener?.onZoomChangeEnd(zoomValue.value)
                    postDelayed(zoomAnimDelayRunnable, DEFAULT_ZOOM_ANIM_DELAY)
                } else {
                    Log.w(TAG, "onTouchEvent: currentIndex = $currentIndex,not in dataList")
                }

                // UP from MOVING or ANIMATE_OVER shows the stable thumb, while during ANIMATING
                // the state is left to the reveal; in both cases the collapse is scheduled.
                when (currentState) {
                    State.MOVING, State.ANIMATE_OVER -> {
                        stateChange(currentState, State.STABLE)
                        invalidate()
                        postDelayed(doIdleInvalidate, DEFAULT_DELAY_IDLE_TIME)
                    }

                    State.ANIMATING -> {
                        postDelayed(doIdleInvalidate, DEFAULT_DELAY_IDLE_TIME)
                    }
                    else -> {
                    }
                }
                return true
            }

            MotionEvent.ACTION_CANCEL -> {
                // Unlike UP, CANCEL schedules the unblock whatever currentIndex is.
                postDelayed(zoomAnimDelayRunnable, DEFAULT_ZOOM_ANIM_DELAY)
                if (currentState == State.MOVING || currentState == State.ANIMATE_OVER) {
                    stateChange(currentState, State.STABLE)
                    invalidate()
                }
                postDelayed(doIdleInvalidate, DEFAULT_DELAY_IDLE_TIME)
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Both loops start at currentIndex, so that dot is drawn twice, and each if skips a side whose
     * bound lies on the other side of currentIndex.
     */
    private fun drawBarWithAnimation(canvas: Canvas?) {
        if (currentIndex !in openData.dataList.indices) {
            Log.w(
                TAG,
                "drawBarWithAnimation: currentIndex = $currentIndex,not in dataList"
            )
            return
        }
        //从当前点向后绘制
        if (currentIndex <= currentIndexInc) {
            // Radii come straight from the dp constants; they equal openData's widths because both
            // are built from the same constants.
            for (index in currentIndex..currentIndexInc) {
                val data = openData.dataList[index]
                if (data.isBigStep) {
                    canvas?.drawCircle(
                        data.point.x,
                        data.point.y,
                        dp2px(BIG_STEP_POINT_WIDTH) / 2,
                        stepPaint
                    )
                } else {
                    canvas?.drawCircle(
                        data.point.x,
                        data.point.y,
                        dp2px(SMALL_STEP_POINT_WIDTH) / 2,
                        smallStepPaint
                    )
                }
            }
        }

        if (currentIndexDec <= currentIndex) {
            for (index in currentIndex downTo currentIndexDec) {
                val data = openData.dataList[index]
                if (data.isBigStep) {
                    canvas?.drawCircle(
                        data.point.x,
                        data.point.y,
                        dp2px(BIG_STEP_POINT_WIDTH) / 2,
                        stepPaint
                    )
                    // only reads the xfermode, the paint is left unchanged
                    stepPaint.xfermode
                } else {
                    canvas?.drawCircle(
                        data.point.x,
                        data.point.y,
                        dp2px(SMALL_STEP_POINT_WIDTH) / 2,
                        smallStepPaint
                    )
                }
            }
        }

        // The switch to ANIMATE_OVER happens inside onDraw once both bounds reach the ends, so the
        // state listener is called during drawing.
        if (currentIndexDec == 0 && currentIndexInc == openData.dataList.lastIndex) {
            stateChange(currentState, State.ANIMATE_OVER)
        }
    }

    /**
     * Starts two 200 ms animators at once; they share a DecelerateInterpolator and run outward
     * from the current index. With ten dots and index 3, currentIndexDec runs 3→0 and
     * currentIndexInc runs 3→9 in the same time, so the right side reveals faster. Each update
     * invalidates, and drawBarWithAnimation reads the bounds.
     */
    private fun startAnimation() {
        if (currentState == State.ANIMATING) return
        val currentIndex = this.currentIndex
        if (currentIndex !in openData.dataList.indices) {
            Log.w(
                TAG,
                "startAnimation: currentIndex = $currentIndex,not in dataList"
            )
            return
        }


        val interpolator = DecelerateInterpolator()

        val animatorDec = ValueAnimator.ofInt(currentIndex, 0)
        animatorDec.setDuration(200)
        animatorDec.interpolator = interpolator
        animatorDec.addUpdateListener {
            currentIndexDec = it.animatedValue as Int
            invalidate()
        }
        animatorDec.start()

        val animatorInc = ValueAnimator.ofInt(currentIndex, openData.dataList.lastIndex)
        animatorInc.setDuration(200)
        animatorInc.interpolator = interpolator
        animatorInc.addUpdateListener {
            currentIndexInc = it.animatedValue as Int
            invalidate()
        }
        animatorInc.start()
    }

    /**
     * Draws every expanded dot at its laid-out position, sized and painted by isBigStep.
     */
    private fun drawBar(canvas: Canvas?) {
        openData.dataList.forEachIndexed { _, data ->
            if (data.isBigStep) {
                canvas?.drawCircle(
                    data.point.x,
                    data.point.y,
                    openData.bigPointWidth / 2,
                    stepPaint
                )
            } else {
                canvas?.drawCircle(
                    data.point.x,
                    data.point.y,
                    openData.smallPointWidth / 2,
                    smallStepPaint
                )
            }
        }
    }

    /**
     * Only big dots are drawn in the collapsed row; small entries are laid out but not drawn here.
     */
    private fun drawIdleBar(canvas: Canvas?) {
        closeData.dataList.forEachIndexed { _, data ->
            if (data.isBigStep) {
                canvas?.drawCircle(
                    data.point.x,
                    data.point.y,
                    closeData.bigPointWidth / 2,
                    stepPaint
                )
            }
        }
    }

    /**
     * The thumb is drawn on a clone, so moving it to the nearest big dot leaves closeData's point
     * unchanged. drawThumb then skips the focal-length label because the state is IDLE.
     */
    private fun drawIdleThumbBar(canvas: Canvas?) {
        if (currentState != State.IDLE) {
            Log.i(TAG, "drawIdleThumbBar: currentState = $currentState,not IDLE")
            return
        }
        val currentZoomIndex = currentIndex
        if (currentZoomIndex in closeData.dataList.indices) {
            val temp = closeData.dataList[currentZoomIndex].clone()
            val nearBigZoomValue = findNearBigZoomValue(closeData.dataList, currentZoomIndex)
            if (nearBigZoomValue != null) {
                temp.point.x = nearBigZoomValue.point.x
                temp.point.y = nearBigZoomValue.point.y
            }
            drawThumb(canvas, temp, closeData.thumbWidth, getZoomY())
        } else {
            Log.w(
                TAG,
                "currentZoomIndex is not in closeData.dataList.indices currentZoomIndex=$currentZoomIndex"
            )
        }
    }

    //查找离当前点最近的大点
    private fun findNearBigZoomValue(
        dataList: ArrayList<ZoomValue>,
        currentZoomIndex: Int
    ): ZoomValue? {
        // Lookup order: the entry itself if it is big; then the first entry whose showValue equals
        // this showValue rounded to a whole number, which need not be a big step; then the nearest
        // big step at or before the index; then after it. roundToInt rounds ties upward, so
        // showValue 2.5 looks for 3.0.
        if (dataList.isEmpty() || currentZoomIndex !in dataList.indices) {
            return null
        }
        val zoomValue = dataList[currentZoomIndex]
        if (zoomValue.isBigStep) {
            return zoomValue
        }

        val roundToInt = zoomValue.showValue.roundToInt()
        val showValue = roundToInt.toFloat()
        if (dataList.any { it.showValue == showValue })
            return dataList.first { it.showValue == showValue }

        // 如果当前点不是大点，则向前查找最近的大点
        for (i in currentZoomIndex downTo 0) {
            val nearBigZoomValue = dataList[i]
            if (nearBigZoomValue.isBigStep) {
                return nearBigZoomValue
            }
        }
        // 如果没有找到最近的大点，则向后查找最近的大点
        for (i in currentZoomIndex until dataList.size) {
            val nearBigZoomValue = dataList[i]
            if (nearBigZoomValue.isBigStep) {
                return nearBigZoomValue
            }
        }
        return null
    }

    /**
     * Draws the thumb on the expanded layout at index, or at index 0 if index is out of range.
     */
    private fun drawTackingThumb(canvas: Canvas?, index: Int) {
        if (currentState == State.IDLE) return
        val pointData: ZoomValue = if (index in openData.dataList.indices) {
            openData.dataList[index]
        } else {
            openData.dataList[DEFAULT_INDEX]
        }

        drawThumb(canvas, pointData, openData.thumbWidth, this.getZoomY())
    }

    /**
     * Thumb at currentIndex on the expanded layout, with the same index-0 fallback as
     * drawTackingThumb.
     */
    private fun drawTextWithCircleThumb(canvas: Canvas?) {
        if (currentState == State.MOVING) return
        val pointData: ZoomValue = if (currentIndex in openData.dataList.indices) {
            openData.dataList[currentIndex]
        } else {
            openData.dataList[DEFAULT_INDEX]
        }
        drawThumb(canvas, pointData, openData.thumbWidth, this.getZoomY())
    }

    /**
     * Draw order matters: the label and circle come first, then the canvas is rotated by degrees
     * about the thumb centre for the text alone. The text is centred horizontally on the dot, and
     * its baseline is data.point.y plus half the ascent-to-descent height minus
     * fontMetrics.bottom.
     */
    private fun drawThumb(canvas: Canvas?, data: ZoomValue, thumbWidth: Float, y: Float) {
        //绘制等效焦距
        drawEquivalentFocalLength(data, canvas)
        // 绘制滑块圆
        canvas?.drawCircle(data.point.x, y, thumbWidth / 2, thumbPaint)

        // 绘制文字
        val fontMetrics = textPaint.fontMetrics
        val text = formatText(data.showValue)
        val textWidth = textPaint.measureText(text)
        val textHeight = fontMetrics.descent - fontMetrics.ascent
        //绘制zoom几倍了
        canvas?.rotate(degrees, data.point.x, y)
        canvas?.drawText(
            text, data.point.x - textWidth / 2,
            data.point.y + textHeight / 2
                    - fontMetrics.bottom, textPaint
        )
    }

    //根据ZoomValue绘制EquivalentFocalLength
    private fun drawEquivalentFocalLength(data: ZoomValue, canvas: Canvas?) {
        // Hidden in IDLE. The label is a 40dp by 22dp rounded rectangle starting at the top of the
        // view and centred on the thumb x. Below it sits a triangle whose base spans about 8dp at
        // 22dp and whose tip reaches 26dp, the touch cutoff used in onTouchEvent.
        if (currentState == State.IDLE) {
            return
        }
        //绘制第一个 圆角矩形
        val rectF = RectF(
            data.point.x - dp2px(EQUIVALENT_FOCAL_LENGTH_WIDTH / 2),
            0f,
            data.point.x + dp2px(EQUIVALENT_FOCAL_LENGTH_WIDTH / 2),
            dp2px(EQUIVALENT_FOCAL_LENGTH_HEIGHT)
        )
        canvas?.drawRoundRect(
            rectF,
            dp2px(EQUIVALENT_FOCAL_LENGTH_SPACE),
            dp2px(EQUIVALENT_FOCAL_LENGTH_SPACE),
            thumbPaint
        )

        //绘制第二个 下三角形
        equivalentFocalLengthPath.reset()
        equivalentFocalLengthPath.moveTo(data.point.x, dp2px(26f))
        equivalentFocalLengthPath.lineTo(
            data.point.x + dp2px(EQUIVALENT_FOCAL_LENGTH_TRIANGLE_WIDTH),
            dp2px(
                22f
            )
        )
        equivalentFocalLengthPath.lineTo(
            data.point.x - dp2px(EQUIVALENT_FOCAL_LENGTH_TRIANGLE_WIDTH),
            dp2px(
                22f
            )
        )
        // EQUIVALENT_FOCAL_LENGTH_HEIGHT + 4 is 26dp, the same point as moveTo, so close()
        // completes the triangle.
        equivalentFocalLengthPath.lineTo(data.point.x, dp2px(EQUIVALENT_FOCAL_LENGTH_HEIGHT + 4))
        equivalentFocalLengthPath.close()
        canvas?.drawPath(
            equivalentFocalLengthPath,
            thumbPaint
        )

        //文本内容
        val eqText = "${data.equivalentFocalLength}mm"
        val textWidth = textPaint.measureText(eqText)
        val fontMetrics = textPaint.fontMetrics
        val textHeight = fontMetrics.descent - fontMetrics.ascent
        // Centres the text vertically in the 22dp rectangle with the same metrics formula
        // drawThumb uses.
        canvas?.drawText(
            eqText, data.point.x - textWidth / 2,
            dp2px(EQUIVALENT_FOCAL_LENGTH_HEIGHT / 2) + textHeight / 2
                    - fontMetrics.bottom, textPaint
        )
    }

    //初始化xy
    private fun initZoomValueListXy() {
        // In the open layout, x is the padding plus the index gaps plus the widths of all earlier
        // dots plus half its own width, so neighbouring dot edges are exactly stepSpace apart.
        // With density 1 (stepSpace 3.5, small 2.5, big 4.5 px), a small dot followed by a big dot
        // lands at 33.75 and 40.75, with facing edges at 35.0 and 38.5.
        val y = getZoomY() + 0.5f
        var bigIndex = 0
        var smallIndex = 0
        openData.dataList.forEachIndexed { index, data ->
            val x = if (data.isBigStep) {
                val bigX = dp2px(DEFAULT_PADDING) +
                        index * openData.stepSpace + bigIndex * openData.bigPointWidth +
                        smallIndex * openData.smallPointWidth + openData.bigPointWidth / 2
                bigIndex++
                bigX
            } else {
                val smallX = dp2px(DEFAULT_PADDING) +
                        index * openData.stepSpace + bigIndex * openData.bigPointWidth +
                        smallIndex * openData.smallPointWidth + openData.smallPointWidth / 2
                smallIndex++
                smallX
            }
            data.point.set(x, y)
            log("initZoomValueList big   index=$index, x = $x, y = $y  ")
        }

        // The width comes from the open layout just set, so the collapsed row is placed within the
        // expanded view's width.
        val calcWidth = getCalcWidth()
        val bigSteps = closeData.dataList.filter { it.isBigStep }.toList()
        // With no big steps the gap count is clamped to 0 instead of -1.
        val bigSpaceCount = if (bigSteps.size - 1 < 0) 0 else bigSteps.size - 1
        // 收起状态下大点居中排列
        val spaceWidth = ((calcWidth - bigSteps.size * closeData.bigPointWidth
                - bigSpaceCount * closeData.stepSpace) / 2)

        // Each later index moves one tenth of closeData.stepSpace to the right, and each big dot
        // passed adds half a big width plus half a small width through bigXOffset.
        val stepSpace = closeData.stepSpace / 10
        var bigXOffset = 0f
        closeData.dataList.forEachIndexed { i, data ->
            val x = if (data.isBigStep) {
                val bigX = i * stepSpace + spaceWidth + closeData.bigPointWidth / 2 + bigXOffset
                bigXOffset += closeData.bigPointWidth / 2 + closeData.smallPointWidth / 2
                bigX
            } else {
                i * stepSpace + spaceWidth + closeData.smallPointWidth / 2 + bigXOffset
            }

            data.point.set(x, y)
            log("initZoomValueList small index=$i, x = $x, y = $y ,stepOffset=$bigXOffset")
        }
    }

    /**
     * Takes dp and stores pixels; positions are recomputed only by the next
     * notifyZoomValueListChange.
     */
    fun setStepSpace(stepSpace: Int) {
        openData.stepSpace = dp2px(stepSpace.toFloat())
    }

    fun notifyZoomValueListChange(dataList: List<ZoomValue>, currentIndex: Int) {
        // An empty list is ignored and the previous data stays in place.
        if (dataList.isEmpty()) {
            Log.w(TAG, "notifyZoomValueListChange,The dataList is empty")
            return
        }
        minZoom = dataList.first().value.toInt()
        maxZoom = dataList.last().value.toInt()
        openData.dataList.clear()
        closeData.dataList.clear()

        // Not range-checked; an out-of-range index makes the draw methods log or fall back to
        // index 0.
        this.currentIndex = currentIndex
        // Each entry is cloned twice, so the two layouts own separate PointF objects and the
        // caller's entries are never repositioned.
        dataList.forEachIndexed { _, zoomValue ->
            openData.dataList.add(zoomValue.clone())
            closeData.dataList.add(zoomValue.clone())
        }
        initZoomValueListXy()
        // requestLayout is needed because the measured width depends on the new dot positions.
        requestLayout()
        invalidate()
    }

    fun setZoomValue(zoom: Float) {
        // Moves the thumb without calling OnZoomChangeListener. The value is rounded to two
        // decimals and must lie between the first and last entries, and the call is ignored during
        // a gesture, MOVING or ANIMATING. From ANIMATE_OVER it switches to STABLE so the thumb
        // shows.
        if (isZoomAnimDelay) {
            Log.w(TAG, "setZoomValue,isZoomAnimDelay is true,$zoom")
            return
        }
        if (openData.dataList.isEmpty()) {
            Log.w(TAG, "setZoomValue,The dataList is empty")
            return
        }
        val currentZoom = getValidZoomValue(zoom)
        val min = openData.dataList.first().value
        val max = openData.dataList.last().value
        if (currentZoom < min || currentZoom > max) {
            Log.w(
                TAG,
                "setZoomValue,The setZoomValue $currentZoom is not between $min and $max"
            )
            return
        }

        if (currentState !in arrayOf(State.IDLE, State.STABLE, State.ANIMATE_OVER)) {
            Log.w(TAG, "The setZoomValue $zoom is not between $minZoom and $maxZoom")
            return
        }
        val newIndex = getZoomValueIndex(currentZoom)
        if (newIndex == -1) {
            Log.w(TAG, "setZoomValue,index=-1,The setZoomValue $zoom is not between $minZoom and $maxZoom")
            return
        }
        log("setZoomValue index=$newIndex, zoom=$zoom")
        currentIndex = newIndex
        if (currentState == State.ANIMATE_OVER) {
            stateChange(currentState, State.STABLE)
        }
        invalidate()
    }

    private fun getZoomValueIndex(zoom: Float): Int {
        // Returns the exact match or else the last entry whose value is not above zoom, so the
        // values act as lower bounds of buckets. With values 1.0, 1.5, 2.0: zoom 1.7 gives 1, 2.0
        // gives 2, 0.5 gives -1, and anything above 2.0 gives 2 because the last entry has no
        // upper bound.
        var index = -1
        openData.dataList.forEachIndexed { i, data ->
            index++
            // 如果当前元素的 value 等于 zoom，我们就找到了对应的 index
            if (data.value == zoom) {
                return index
            }
            // 如果当前元素是非末尾元素，我们需要判断 [index,index+1] 区间的 value 是否包含 zoom
            val nextData =
                if (i in 0..openData.dataList.size - 2) openData.dataList[i + 1] else null
            if (data.value <= zoom && (nextData == null || nextData.value > zoom)) {
                return index
            }
        }
        return -1
    }

    //dp to px
    private fun dp2px(dp: Float): Float {
        // Adds 0.5 px without truncating, so every size carries that half pixel: 32dp at density
        // 2.75 is 88.5 px.
        return dp * resources.displayMetrics.density + 0.5f
    }

    //format text
    private fun formatText(number: Float): String {
        // Float.toString keeps a trailing .0, so 1f shows as 1.0X and 2.5f as 2.5X.
        return "${number}X"
    }

    private fun log(msg: String) {
        Log.i(TAG, msg)
    }

    /**
     * Lets outside code collapse the bar at once, from any state.
     */
    fun stateChangeDefault() {
        stateChange(currentState, State.IDLE)
        invalidate()
    }

    /**
     * Logs every request but updates currentState and notifies the listener only when the state
     * actually differs; every caller passes currentState as old.
     */
    private fun stateChange(old: State, new: State) {
        log("stateChange old=$old ==> new=$new")
        if (old == new) return
        currentState = new
        onZoomStateChangeListener?.onZoomStateChange(new)
    }

    /**
     * Collapsed IDLE → ANIMATING while the reveal runs → ANIMATE_OVER once every dot is shown →
     * MOVING while dragging → STABLE after release → IDLE after the delay.
     */
    enum class State {
        MOVING,
        ANIMATING,
        ANIMATE_OVER,
        STABLE,
        IDLE
    }

    /**
     * dataList is declared in the body, so the generated equals, hashCode and copy ignore it; each
     * instance owns its own list.
     */
    private data class ZoomStateData(
        val state: State,
        val smallPointWidth: Float,
        val bigPointWidth: Float,
        val thumbWidth: Float,
        var stepSpace: Float,
    ) {
        val dataList = ArrayList<ZoomValue>()
        var currentIndex: Int = 0
        var currentZoomValue: ZoomValue = ZoomValue(0f, 0f, 0)
    }

    /**
     * value is what listeners and setZoomValue work with, showValue is the printed multiplier,
     * equivalentFocalLength is shown in mm above the thumb, and initZoomValueListXy fills in
     * point.
     */
    data class ZoomValue(
        val value: Float,
        val showValue: Float,
        var equivalentFocalLength: Int,
        val isBigStep: Boolean = false,
        val point: PointF = PointF(),
    ) {
        /**
         * Gives the copy its own PointF; copy() would share the mutable point, and laying out one
         * list would then move the other.
         */
        fun clone(): ZoomValue {
            return ZoomValue(
                value,
                showValue,
                equivalentFocalLength,
                isBigStep,
                PointF(point.x, point.y),
            )
        }

    }

    /**
     * onZoomChange fires only from touch and only when the index changes, onZoomChangeStart fires
     * on each accepted press, and onZoomChangeEnd fires on release with a valid index; the last
     * two default to no-ops.
     */
    interface OnZoomChangeListener {
        fun onZoomChange(zoom: Float)
        fun onZoomChangeStart() {}
        fun onZoomChangeEnd(zoom: Float) {}
    }

    /**
     * Called on every real transition, including the one made inside onDraw.
     */
    interface OnZoomStateChangeListener {
        fun onZoomStateChange(state: State)
    }

    /**
     * Going through toString rounds the Float's short decimal form: 1.005f becomes 1.01, whereas
     * its binary value, just under 1.005, would round to 1.0.
     */
    fun getValidZoomValue(zoomValue: Float): Float {
        return BigDecimal(zoomValue.toString()).setScale(2, RoundingMode.HALF_UP).toFloat()
    }


}
