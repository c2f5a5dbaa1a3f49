/*
 * Draws a zoom ruler of dots and lets the user drag a round thumb along it to pick a value. There
 * is one dot per whole zoom value from 1 up to maxZoom, plus 0.1 substeps below noDecimalValue.
 * initZoomValueList(maxZoom, noDecimalValue) builds the entries, and initZoomValueList()
 * recomputes their pixel points whenever the size changes; measuring, touch matching and every
 * draw path read those points. A STATE field ties touch and drawing together: IDLE shows an 11-dot
 * window, a touch while IDLE expands it to the full bar through two animators, dragging moves the
 * thumb, and lifting shows a STABLE thumb until a delayed runnable returns to IDLE. Vertical
 * layout draws into a rotated canvas and maps touch y back into the same horizontal frame, so
 * stored points are always horizontal.
 */
package com.syralix.cpv.top.seekbar

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.syralix.common.utils.NumberHelper
import com.syralix.cpv.R
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Sizes itself from the entry list rather than from the parent's specs. The XML attributes maxZoom
 * and noDecimalValue are used when present; otherwise the values are 6 and 3.
 */
class ZoomSeekBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val textPaint: Paint
    private val stepPaint: Paint
    private val smallStepPaint: Paint
    private val thumbPaint: Paint

    /**
     * Selected zoom value. Touch handling only assigns entry values, and setZoomValue rounds the
     * same way the entries are built, so the draw code can find the matching entry with exact
     * float equality when the value is in range.
     */
    private var currentZoom: Float = DEFAULT_ZOOM_VALUE
    /**
     * Entries in ascending value order; their indices are shared by the animators, the hint window
     * and touch matching.
     */
    private val zoomValueList = ArrayList<ZoomValue>()

    private var maxZoom: Float = DEFAULT_MAX_ZOOM_VALUE
    /**
     * Integers below this value get nine 0.1 substeps; it also decides whether setZoomValue keeps
     * one decimal or drops the fraction.
     */
    private var noDecimalValue: Float = DEFAULT_NO_DECIMAL_VALUE
    var onZoomChangeListener: OnZoomChangeListener? = null

    private var currentState: STATE = STATE.IDLE
    /**
     * Thumb x in pixels in the unrotated horizontal frame; drags move it, and every IDLE draw
     * resets it to the selected dot's x.
     */
    private var currentX: Float = DEFAULT_PADDING.toFloat()
    /**
     * Touch x, in the same frame as currentX, from which the next drag delta is measured.
     */
    private var offsetX: Float = 0f
    /**
     * Highest and lowest indices the expand animation has reached so far; drawBarWithAnimation
     * draws the dots between them.
     */
    private var currentIndexInc: Int = 0
    private var currentIndexDec: Int = 0

    /**
     * The entries are built here, but their points are laid out against a zero width until
     * onSizeChanged lays them out again.
     */
    init {
        textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            style = Paint.Style.FILL
            textSize = 12f.dp2px().toFloat()
        }

        stepPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            style = Paint.Style.FILL
            // Big dots are drawn more opaque (144) than small dots (64), so whole-number steps
            // stand out.
            alpha = 144
            setShadowLayer(0.05f, 0f, 0f, Color.parseColor("#40101010"))
        }

        smallStepPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            style = Paint.Style.FILL
            alpha = 64
            setShadowLayer(0.05f, 0f, 0f, Color.parseColor("#40101010"))
        }

        thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            style = Paint.Style.FILL
            alpha = 204
        }

        // XML values replace the defaults only when present, and the TypedArray is recycled right
        // after reading.
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ZoomSeekBar)
            maxZoom = if (typedArray.hasValue(R.styleable.ZoomSeekBar_maxZoom)) {
                typedArray.getFloat(R.styleable.ZoomSeekBar_maxZoom, DEFAULT_MAX_ZOOM_VALUE)
            } else DEFAULT_MAX_ZOOM_VALUE

            noDecimalValue = if (typedArray.hasValue(R.styleable.ZoomSeekBar_noDecimalValue)) {
                typedArray.getFloat(R.styleable.ZoomSeekBar_noDecimalValue, DEFAULT_NO_DECIMAL_VALUE)
            } else DEFAULT_NO_DECIMAL_VALUE

            typedArray.recycle()
        }
        initZoomValueList(maxZoom, noDecimalValue)
    }

    /**
     * Measuring, drawing and touch mapping all read this field; assigning it does not itself
     * request a new layout.
     */
    var orientation: Orientation = Orientation.HORIZONTAL

    /**
     * The parent's specs are ignored and both sides are forced to EXACTLY. Width sums 14dp per big
     * dot and 13dp per small dot, drops one 12dp step and adds 30dp of padding on each side;
     * height is the 36dp thumb. With the defaults (6 big and 18 small dots) that is 318 - 12 + 60
     * = 366dp by 36dp, each term rounded to pixels separately. In VERTICAL the two specs are
     * swapped, so the long side runs along the height.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val barWidth = zoomValueList.fold(0) { acc, zoomValue ->
            acc + if (zoomValue.isBigStep) 14 else 13
        }
        val minWidth =
            barWidth.toFloat().dp2px() - DEFAULT_STEP_WIDTH.toFloat().dp2px() + DEFAULT_PADDING.toFloat().dp2px() * 2
        val minHeight = DEFAULT_THUMB_WIDTH.toFloat().dp2px()
        val widthMeasureSpec = MeasureSpec.makeMeasureSpec(minWidth, MeasureSpec.EXACTLY)
        val heightMeasureSpec = MeasureSpec.makeMeasureSpec(minHeight, MeasureSpec.EXACTLY)
        if (orientation == Orientation.HORIZONTAL) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            super.onMeasure(heightMeasureSpec, widthMeasureSpec)
        }
    }

    /**
     * Dot points depend on the long side, so they are laid out again on every size change. In
     * VERTICAL the arguments are swapped before super to match the horizontal frame.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        Log.d("ZoomSeekBar", "onSizeChanged: w = $w, h = $h, oldw = $oldw, oldh = $oldh")
        if (orientation == Orientation.HORIZONTAL) {
            super.onSizeChanged(w, h, oldw, oldh)
        } else {
            super.onSizeChanged(h, w, oldh, oldw)
        }
        initZoomValueList()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // After the rotate and translate, a frame point (x, y) lands on screen at (y, height - x).
        // The ruler therefore runs bottom to top, and getEventX applies the same mapping to
        // touches.
        if (orientation == Orientation.VERTICAL) {
            canvas.rotate(-90f)
            canvas.translate(-height.toFloat(), 0f)
        }
        super.onDraw(canvas)
        when (currentState) {
            STATE.MOVING -> {
                drawBar(canvas)
                drawTackingThumb(canvas, currentX)
            }

            STATE.ANIMATING -> {
                drawBarWithAnimation(canvas)
                drawTackingThumb(canvas, currentX)
            }

            STATE.STABLE -> {
                drawBar(canvas)
                drawTextWithCircleThumb(canvas)
            }

            STATE.IDLE -> {
                // for showing hint ruler
                drawHintBar(canvas)
            }

            else -> {

            }
        }
    }

    private fun getEventX(event: MotionEvent): Float {
        // In VERTICAL, y is flipped against the height, so moving the finger up increases x in the
        // frame.
        return if (orientation == Orientation.HORIZONTAL) event.x else getViewWidth() - event.y
    }

    /**
     * The short and long sides of the ruler, whatever the orientation.
     */
    private fun getViewHeight(): Int {
        return if (orientation == Orientation.HORIZONTAL) height else width
    }

    private fun getViewWidth(): Int {
        return if (orientation == Orientation.HORIZONTAL) width else height
    }

    /**
     * Posted 3000ms after a lift and removed at the start of every touch event, so the ruler
     * collapses to the hint window only once touching stops.
     */
    private val doIdleInvalidate = Runnable {
        currentState = STATE.IDLE
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Removing it first keeps a pending collapse from firing in the middle of a new gesture.
        removeCallbacks(doIdleInvalidate)
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // record offsetX
                offsetX = getEventX(event)
                // A touch on the collapsed ruler starts the expand animation. startAnimation runs
                // before currentState is assigned, so its ANIMATING guard still sees IDLE.
                currentState = if (currentState == STATE.IDLE) {
                    startAnimation()
                    STATE.ANIMATING
                } else {
                    STATE.MOVING
                }

                onZoomChangeListener?.onZoomChangeStart()
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                when (currentState) {
                    // Moves are ignored while the bar expands. The first move after the expansion
                    // only rebases offsetX, so finger travel during the animation never moves the
                    // thumb.
                    STATE.ANIMATING -> {
                    }

                    STATE.ANIMATE_OVER -> {
                        offsetX = getEventX(event)
                        currentState = STATE.MOVING
                    }

                    STATE.MOVING -> {
                        val dx = getEventX(event) - offsetX
                        currentX += dx
                        // The finger delta is clamped so the thumb stays between the first and
                        // last dot.
                        if (currentX > zoomValueList.last().point.x) {
                            currentX = zoomValueList.last().point.x.toFloat()
                        } else if (currentX < zoomValueList.first().point.x) {
                            currentX = zoomValueList.first().point.x.toFloat()
                        }

                        // A dot matches when currentX is within half a 12dp step of it. Small dots
                        // sit 12dp apart, so their windows meet, but spacing next to big dots is
                        // 13 to 15dp, which leaves narrow gaps where nothing matches. onZoomChange
                        // fires only when the matched value differs from currentZoom.
                        val indexOfFirst = zoomValueList.indexOfFirst {
                            currentX >= it.point.x - DEFAULT_STEP_WIDTH.toFloat().dp2px() / 2 && currentX <= it.point.x + DEFAULT_STEP_WIDTH.toFloat().dp2px() / 2
                        }
                        if (indexOfFirst != -1) {
                            val value = zoomValueList[indexOfFirst].value
                            if (value != currentZoom) {
                                currentZoom = value
                                onZoomChangeListener?.onZoomChange(value)
                            }
                            // offsetX is rebased only on a match; otherwise the next delta is
                            // still measured from the last matched touch position.
                            offsetX = getEventX(event)
                            invalidate()
                        }
                    }

                    else -> {

                    }
                }
                return true
            }

            MotionEvent.ACTION_UP -> {
                when (currentState) {
                    // A lift during or right after the expand animation leaves the value
                    // unchanged.
                    STATE.ANIMATING, STATE.ANIMATE_OVER -> {

                    }

                    else -> {
                        // On lift the drag since the last matched dot is added to currentX, and
                        // currentX snaps to the dot only when the value changed.
                        currentX += getEventX(event) - offsetX
                        val indexOfFirst = zoomValueList.indexOfFirst {
                            currentX >= it.point.x - DEFAULT_STEP_WIDTH.toFloat().dp2px() / 2 && currentX <= it.point.x + DEFAULT_STEP_WIDTH.toFloat().dp2px() / 2
                        }
                        if (indexOfFirst != -1) {
                            val value = zoomValueList[indexOfFirst].value
                            if (value != currentZoom) {
                                currentZoom = value
                                onZoomChangeListener?.onZoomChange(value)
                                // The thumb snaps only when the value changes, so an unchanged
                                // lift can leave currentX between dots; the STABLE draw places the
                                // thumb by value, not by currentX.
                                currentX = zoomValueList[indexOfFirst].point.x.toFloat()
                            }
                            invalidate()
                        }
                    }
                }
                // Sent on every lift with the current value, whether or not it changed.
                onZoomChangeListener?.onZoomChangeEnd(currentZoom)
                when (currentState) {
                    // The state stays ANIMATING, or becomes ANIMATE_OVER in a later draw, until
                    // the delayed runnable sets IDLE.
                    STATE.ANIMATING -> {
                        // the expand animation may still be running when the finger is lifted
                        postDelayed(doIdleInvalidate, DEFAULT_DELAY_IDLE_TIME)
                    }

                    STATE.MOVING, STATE.ANIMATE_OVER -> {
                        // After a drag, STABLE shows the full bar with the thumb on its dot for
                        // 3000ms before the bar collapses.
                        currentState = STATE.STABLE
                        invalidate()
                        postDelayed(doIdleInvalidate, DEFAULT_DELAY_IDLE_TIME)
                    }

                    else -> {}
                }

                return true
            }

            else -> {}
        }
        // Other actions go to View's default handling.
        return super.onTouchEvent(event)
    }

    /**
     * Draws the dots revealed so far, spreading out from the selected dot: up through
     * currentIndexInc and down through currentIndexDec, both inclusive, because each do-while
     * tests the old index after drawing it. With the defaults and zoom 2.0 (index 10), animator
     * values 4 and 18 draw dots 4 to 18. The range checks keep a loop from starting when its
     * target lies on the wrong side. Once both ends are reached the state becomes ANIMATE_OVER,
     * which lets the next ACTION_MOVE begin dragging.
     */
    private fun drawBarWithAnimation(canvas: Canvas?) {
        // If currentZoom has no entry, the spread starts at index 0.
        var index = zoomValueList.indexOfFirst { it.value == currentZoom }.coerceAtLeast(0)
        if (index <= currentIndexInc) {
            var incIndex = index
            do {
                var value = zoomValueList[incIndex]
                if (value.isBigStep) {
                    canvas?.drawCircle(
                        value.point.x.toFloat(),
                        value.point.y.toFloat(),
                        BIG_STEP_POINT_WIDTH.toFloat().dp2px().toFloat() / 2,
                        stepPaint
                    )
                } else {
                    canvas?.drawCircle(
                        value.point.x.toFloat(),
                        value.point.y.toFloat(),
                        SMALL_STEP_POINT_WIDTH.toFloat().dp2px().toFloat() / 2,
                        smallStepPaint
                    )
                }
            } while (incIndex++ != currentIndexInc)
        }

        if (currentIndexDec <= index) {
            do {
                var value = zoomValueList[index]
                if (value.isBigStep) {
                    canvas?.drawCircle(
                        value.point.x.toFloat(),
                        value.point.y.toFloat(),
                        BIG_STEP_POINT_WIDTH.toFloat().dp2px().toFloat() / 2,
                        stepPaint
                    )
                } else {
                    canvas?.drawCircle(
                        value.point.x.toFloat(),
                        value.point.y.toFloat(),
                        SMALL_STEP_POINT_WIDTH.toFloat().dp2px().toFloat() / 2,
                        smallStepPaint
                    )
                }
            } while (index-- != currentIndexDec)
        }
        if (currentIndexDec == 0 && currentIndexInc == zoomValueList.lastIndex) {
            currentState = STATE.ANIMATE_OVER
        }
    }

    /**
     * Two 200ms decelerating animators run together, one moving currentIndexDec from the selected
     * index down to 0 and the other moving currentIndexInc up to the last index. Each update
     * redraws, and drawBarWithAnimation reads both fields; the animators share one interpolator
     * instance.
     */
    private fun startAnimation() {
        // Returns at once if the state is already marked as animating.
        if (currentState == STATE.ANIMATING) {
            return
        }
        var startIndex = zoomValueList.indexOfFirst { it.value == currentZoom }.coerceAtLeast(0)
        val interpolator = DecelerateInterpolator()
        val animatorDec = ValueAnimator.ofInt(startIndex, 0).apply {
            duration = 200L
            this.interpolator = interpolator
            addUpdateListener {
                currentIndexDec = it.animatedValue as Int
                invalidate()
            }
        }
        animatorDec.start()
        val animatorInc = ValueAnimator.ofInt(startIndex, zoomValueList.lastIndex).apply {
            duration = 200L
            this.interpolator = interpolator
            addUpdateListener {
                currentIndexInc = it.animatedValue as Int
                invalidate()
            }
        }
        animatorInc.start()
    }

    /**
     * Draws every dot at its laid-out point: big dots 5dp wide with stepPaint, small dots 3dp wide
     * with smallStepPaint.
     */
    private fun drawBar(canvas: Canvas?) {
        for (value in zoomValueList) {
            if (value.isBigStep) {
                canvas?.drawCircle(
                    value.point.x.toFloat(),
                    value.point.y.toFloat(),
                    BIG_STEP_POINT_WIDTH.toFloat().dp2px().toFloat() / 2,
                    stepPaint
                )
            } else {
                canvas?.drawCircle(
                    value.point.x.toFloat(),
                    value.point.y.toFloat(),
                    SMALL_STEP_POINT_WIDTH.toFloat().dp2px().toFloat() / 2,
                    smallStepPaint
                )
            }
        }
    }

    /**
     * Collapsed view: an 11-slot window of dots centered in the view, with the thumb and label on
     * the selected value. Slot points are the first 11 entries' points shifted by newLeftOffset,
     * which is half the width difference between the full bar and those 11 entries. With the
     * defaults, the first 11 sum to 14 + 9×13 + 14 = 145dp against 318dp, so the shift is about
     * 86dp.
     */
    private fun drawHintBar(canvas: Canvas?) {
        val viewWidth = getViewWidth()
        var indexOfFirst = zoomValueList.indexOfFirst { it.value == currentZoom }
        // A value with no entry draws nothing, which leaves the collapsed ruler empty.
        if (indexOfFirst == -1) return
        val list = zoomValueList.take(DEFAULT_HINT_COUNT)
        val leftOffset =
            (viewWidth - zoomValueList.fold(0) { acc, zoomValue -> acc + if (zoomValue.isBigStep) 14 else 13 }.toFloat().dp2px() -
                DEFAULT_STEP_WIDTH.toFloat().dp2px()) / 2
        val newLeftOffset =
            (viewWidth - list.fold(0) { acc, zoomValue -> acc + if (zoomValue.isBigStep) 14 else 13 }
                .toFloat().dp2px() - DEFAULT_STEP_WIDTH.toFloat().dp2px()) / 2 - leftOffset

        val text = formatText(currentZoom)
        val textWidth = textPaint.measureText(text)
        val fontMetrics = textPaint.fontMetrics
        val textHeight = fontMetrics.descent - fontMetrics.ascent

        // Which entries the slots show depends on where the selected index sits. Near the start,
        // the first 11 are shown and the thumb is on its own slot; near the end, the last 11 are
        // shown; otherwise five entries on each side are shown with the thumb in the middle slot.
        when {
            indexOfFirst <= DEFAULT_CENTER_HINT_COUNT -> {
                for (i in list.indices) {
                    val value = list[i]
                    if (value.isBigStep) {
                        canvas?.drawCircle(
                            value.point.x.toFloat() + newLeftOffset,
                            value.point.y.toFloat(),
                            BIG_STEP_POINT_WIDTH.toFloat().dp2px().toFloat() / 2,
                            stepPaint
                        )
                    } else {
                        canvas?.drawCircle(
                            value.point.x.toFloat() + newLeftOffset,
                            value.point.y.toFloat(),
                            SMALL_STEP_POINT_WIDTH.toFloat().dp2px().toFloat() / 2,
                            smallStepPaint
                        )
                    }
                }
                canvas?.drawCircle(
                    zoomValueList[indexOfFirst].point.x.toFloat() + newLeftOffset,
                    zoomValueList[indexOfFirst].point.y.toFloat(),
                    36f.dp2px().toFloat() / 2,
                    thumbPaint
                )
                drawTextBlock(
                    canvas,
                    zoomValueList[indexOfFirst].point.x.toFloat() + newLeftOffset,
                    zoomValueList[indexOfFirst].point.y.toFloat()
                ) {
                    canvas?.drawText(
                        text,
                        zoomValueList[indexOfFirst].point.x.toFloat() - textWidth / 2 + newLeftOffset,
                        zoomValueList[indexOfFirst].point.y.toFloat() + textHeight / 2 - fontMetrics.bottom,
                        textPaint
                    )
                }
                // Each branch sets currentX to the selected dot's real point on the full bar, not
                // to the shifted slot, so a later drag starts from there.
                currentX = zoomValueList[indexOfFirst].point.x.toFloat()
            }

            // Last five entries: slot i takes its big or small look from entry i + size - 11,
            // while slot spacing still follows the first 11 entries. The thumb slot is 11 - (size
            // - index); with the defaults (24 entries), index 23 goes to slot 10 and index 19 to
            // slot 6.
            indexOfFirst > zoomValueList.size - DEFAULT_CENTER_HINT_COUNT - 1 -> {
                for (i in list.indices) {
                    val value = list[i]
                    var index = i + (zoomValueList.size - 11)
                    if (index >= zoomValueList.size) {
                        index = zoomValueList.size - 1
                    }
                    if (zoomValueList[index].isBigStep) {
                        canvas?.drawCircle(
                            value.point.x.toFloat() + newLeftOffset,
                            value.point.y.toFloat(),
                            BIG_STEP_POINT_WIDTH.toFloat().dp2px().toFloat() / 2,
                            stepPaint
                        )
                    } else {
                        canvas?.drawCircle(
                            value.point.x.toFloat() + newLeftOffset,
                            value.point.y.toFloat(),
                            SMALL_STEP_POINT_WIDTH.toFloat().dp2px().toFloat() / 2,
                            smallStepPaint
                        )
                    }
                }
                canvas?.drawCircle(
                    list[11 - (zoomValueList.size - indexOfFirst)].point.x.toFloat() + newLeftOffset,
                    list[11 - (zoomValueList.size - indexOfFirst)].point.y.toFloat(),
                    36f.dp2px().toFloat() / 2,
                    thumbPaint
                )
                drawTextBlock(
                    canvas,
                    list[11 - (zoomValueList.size - indexOfFirst)].point.x.toFloat() + newLeftOffset,
                    list[11 - (zoomValueList.size - indexOfFirst)].point.y.toFloat()
                ) {
                    canvas?.drawText(
                        text,
                        list[11 - (zoomValueList.size - indexOfFirst)].point.x.toFloat() - textWidth / 2 + newLeftOffset,
                        list[11 - (zoomValueList.size - indexOfFirst)].point.y.toFloat() + textHeight / 2 - fontMetrics.bottom,
                        textPaint
                    )
                }
                currentX = zoomValueList[indexOfFirst].point.x.toFloat()
            }

            else -> {
                for (i in list.indices) {
                    val value = list[i]
                    // Slot i shows entry index - 5 + i, so the selected entry always lands in slot
                    // 5.
                    var index = i + indexOfFirst - DEFAULT_CENTER_HINT_COUNT
                    if (index >= zoomValueList.size) {
                        index = zoomValueList.size - 1
                    }
                    if (zoomValueList[index].isBigStep) {
                        canvas?.drawCircle(
                            value.point.x.toFloat() + newLeftOffset,
                            value.point.y.toFloat(),
                            BIG_STEP_POINT_WIDTH.toFloat().dp2px().toFloat() / 2,
                            stepPaint
                        )
                    } else {
                        canvas?.drawCircle(
                            value.point.x.toFloat() + newLeftOffset,
                            value.point.y.toFloat(),
                            SMALL_STEP_POINT_WIDTH.toFloat().dp2px().toFloat() / 2,
                            smallStepPaint
                        )
                    }
                    if (i == DEFAULT_CENTER_HINT_COUNT) {
                        canvas?.drawCircle(
                            value.point.x.toFloat() + newLeftOffset,
                            value.point.y.toFloat(),
                            36f.dp2px().toFloat() / 2,
                            thumbPaint
                        )
                        // draw text
                        drawTextBlock(
                            canvas,
                            value.point.x.toFloat() + newLeftOffset,
                            value.point.y.toFloat()
                        ) {
                            canvas?.drawText(
                                text,
                                value.point.x.toFloat() - textWidth / 2 + newLeftOffset,
                                value.point.y.toFloat() + textHeight / 2 - fontMetrics.bottom,
                                textPaint
                            )
                        }
                    }
                }
                currentX = zoomValueList[indexOfFirst].point.x.toFloat()
            }
        }
    }

    /**
     * Draws the dragged thumb at currentX, centered on the short side, with the formatted value on
     * top. An x left of the first dot is pulled up to that dot.
     */
    private fun drawTackingThumb(canvas: Canvas?, currentX: Float) {
        if (currentState == STATE.IDLE) return
        var currentX = currentX
        val currentY = getViewHeight() / 2.0f
        if (currentX < zoomValueList[0].point.x) {
            currentX = zoomValueList[0].point.x.toFloat()
        }
        // draw thumb
        canvas?.drawCircle(currentX, currentY, DEFAULT_THUMB_WIDTH.toFloat().dp2px().toFloat() / 2, thumbPaint)
        // draw text
        val text = formatText(currentZoom)
        val textWidth = textPaint.measureText(text)
        val fontMetrics = textPaint.fontMetrics
        val textHeight = fontMetrics.descent - fontMetrics.ascent
        drawTextBlock(canvas, currentX, currentY) {
            // The baseline is the center plus half of descent minus ascent, less bottom, which
            // puts the glyphs roughly centered on the thumb.
            canvas?.drawText(
                text,
                currentX - textWidth / 2,
                currentY + textHeight / 2 - fontMetrics.bottom,
                textPaint
            )
        }
    }

    /**
     * Draws the thumb and label on the dot whose value equals currentZoom exactly; if no dot
     * matches, only the bar shows.
     */
    private fun drawTextWithCircleThumb(canvas: Canvas?) {
        if (currentState == STATE.MOVING) return
        val currentY = getViewHeight() / 2.0f
        zoomValueList.forEach { zoomValue ->
            if (zoomValue.value == currentZoom) {
                // draw thumb
                canvas?.drawCircle(
                    zoomValue.point.x.toFloat(), currentY, DEFAULT_THUMB_WIDTH.toFloat().dp2px().toFloat() / 2, thumbPaint
                )
                // draw text
                val text = formatText(zoomValue.value)
                val textWidth = textPaint.measureText(text)
                val fontMetrics = textPaint.fontMetrics
                val textHeight = fontMetrics.descent - fontMetrics.ascent
                val px = zoomValue.point.x.toFloat()
                drawTextBlock(canvas, px, currentY) {
                    canvas?.drawText(
                        text,
                        zoomValue.point.x.toFloat() - textWidth / 2,
                        zoomValue.point.y.toFloat() + textHeight / 2 - fontMetrics.bottom,
                        textPaint
                    )
                }
            }
        }
    }

    /**
     * In VERTICAL the canvas is already turned -90° by onDraw, so the label is turned back 90°
     * about its own center to read upright. save and restoreToCount limit that turn to the block.
     */
    private inline fun drawTextBlock(canvas: Canvas?, px: Float, py: Float, block: () -> Unit) {
        canvas?.run {
            if (orientation == Orientation.HORIZONTAL) {
                block()
            } else {
                val mSaveCount = save()
                rotate(90f, px, py)
                block()
                restoreToCount(mSaveCount)
            }
        }
    }

    /**
     * Lays out each entry's point from the entry list and the current long side. Dots are 12dp
     * apart by index, each big dot pushes every later dot 3dp further, and the first dot sits 5dp
     * (big) or 3dp (small) past left. left centers the summed width minus one 12dp step. With the
     * defaults, 1.0 sits 5dp past left and 2.0 (index 10) sits 120 + 5 + 3 = 128dp past left.
     */
    private fun initZoomValueList() {
        val radius: Float = DEFAULT_THUMB_WIDTH.toFloat().dp2px() / 2.0f
        val width =
            zoomValueList.fold(0) { acc, zoomValue ->
                acc + if (zoomValue.isBigStep) 14 else 13
            } - DEFAULT_STEP_WIDTH
        val left = (getViewWidth() - width.toFloat().dp2px()) / 2
        var offset = 0.0f
        zoomValueList.forEachIndexed { index, zoomValue ->
            var x: Float
            if (zoomValue.isBigStep) {
                x = (index * 12f + BIG_STEP_POINT_WIDTH).dp2px() + left + offset
                // The offset is added after this dot's x is computed, so it shifts only the dots
                // that follow.
                offset += SMALL_STEP_POINT_WIDTH.toFloat().dp2px().toFloat()
            } else {
                x = (index * 12f + SMALL_STEP_POINT_WIDTH).dp2px() + left + offset
            }

            // Every y is the thumb radius, which is the vertical center of the 36dp-tall view.
            zoomValue.point.set((x).toInt(), (radius + 0.5).toInt())
        }
    }

    /**
     * Rebuilds the entries: one big step for each integer from 1 to maxZoom with the fraction
     * dropped (none if maxZoom is below 1), plus nine 0.1 substeps after each integer below
     * noDecimalValue, then lays out the points. Defaults 6 and 3 give 1.0, 1.1 to 1.9, 2.0, 2.1 to
     * 2.9, 3.0, 4.0, 5.0 and 6.0, which is 24 entries.
     */
    fun initZoomValueList(maxZoom: Float, noDecimalValue: Float) {
        this.noDecimalValue = noDecimalValue
        zoomValueList.clear()
        for (i in 1..maxZoom.toInt()) {
            val bigStep = BigDecimal.valueOf(i.toLong()).setScale(1, RoundingMode.HALF_UP).toFloat()
            zoomValueList.add(ZoomValue(bigStep, true))
            if (i < noDecimalValue) {
                for (k in 1..9) {
                    // Passing the float sum through its string and a one-decimal HALF_UP
                    // BigDecimal removes float error from i + k × 0.1f. The result is the same
                    // float setZoomValue produces for that decimal, so exact comparisons match.
                    val smallStep =
                        BigDecimal((i + k * 0.1f).toString()).setScale(1, RoundingMode.HALF_UP)
                            .toFloat()
                    zoomValueList.add(ZoomValue(smallStep, false))
                }
            }
        }

        initZoomValueList()
    }

    /**
     * The measured width depends on the entry count, so a new layout pass is requested along with
     * the redraw.
     */
    fun notifyZoomValueListChange(maxZoom: Float, noDecimalValue: Float) {
        initZoomValueList(maxZoom, noDecimalValue)
        requestLayout()
        invalidate()
    }

    /**
     * Ignored while the user drags or the expand animation runs. Below noDecimalValue the value is
     * rounded HALF_UP to one decimal (2.46 becomes 2.5); at or above it the fraction is dropped
     * (4.7 becomes 4.0), matching how the entries are built.
     */
    fun setZoomValue(zoom: Float) {
        if (currentState != STATE.IDLE && currentState != STATE.STABLE && currentState != STATE.ANIMATE_OVER) return
        if (currentState == STATE.ANIMATE_OVER) currentState = STATE.STABLE
        currentZoom = if (zoom < noDecimalValue) {
            BigDecimal(zoom.toString()).setScale(1, RoundingMode.HALF_UP).toFloat()
        } else {
            BigDecimal(zoom.toInt().toFloat().toString()).setScale(1, RoundingMode.HALF_UP).toFloat()
        }
        invalidate()
    }

    /**
     * Converts dp to whole pixels, rounding to the nearest; at density 2.0, 12dp becomes 24px.
     * Sizes are converted one at a time, so a sum can differ by a pixel from converting the total.
     */
    private fun Float.dp2px(): Int {
        return (this * resources.displayMetrics.density + 0.5f).toInt()
    }

    /**
     * The label is the text from NumberHelper.oneDecimalPlace with "X" appended.
     */
    private fun formatText(number: Float): String {
        return "${NumberHelper.oneDecimalPlace(number)}X"
    }

    /**
     * onZoomChangeStart is called on each ACTION_DOWN. onZoomChange is called whenever the matched
     * value changes during a move or a lift. onZoomChangeEnd is called on each ACTION_UP with the
     * current value.
     */
    interface OnZoomChangeListener {
        fun onZoomChangeStart()
        fun onZoomChange(zoom: Float)
        fun onZoomChangeEnd(zoom: Float)
    }

    /**
     * True only when the view's rotation property is exactly 90 or 270 degrees.
     */
    private val isLandScape
        get() = (rotation == 90f || rotation == 270f)

    /**
     * point is a mutable Point overwritten by every layout pass, in the unrotated horizontal
     * frame.
     */
    private data class ZoomValue(
        val value: Float,
        val isBigStep: Boolean = false,
        val point: Point = Point()
    )

    /**
     * IDLE is the collapsed hint window; ANIMATING is expanding after a touch; ANIMATE_OVER is
     * fully expanded and waiting for the next move; MOVING is dragging; STABLE is after a lift,
     * until the idle runnable fires.
     */
    private enum class STATE {
        MOVING, ANIMATING, ANIMATE_OVER, STABLE, IDLE
    }

    enum class Orientation {
        HORIZONTAL, VERTICAL
    }


    companion object {

        private const val BIG_STEP_POINT_WIDTH = 5
        private const val SMALL_STEP_POINT_WIDTH = 3
        /**
         * Sizes are in dp. DEFAULT_STEP_WIDTH is both the step dropped from the bar's summed width
         * and the width of the window within which currentX matches a dot.
         */
        private const val DEFAULT_STEP_WIDTH = 12
        /**
         * Added on each side of the measured width, and used as the starting currentX.
         */
        private const val DEFAULT_PADDING = 30
        private const val DEFAULT_THUMB_WIDTH = 36
        /**
         * The hint window shows DEFAULT_HINT_COUNT dots, with the selected one in slot
         * DEFAULT_CENTER_HINT_COUNT when it is not near either end.
         */
        private const val DEFAULT_CENTER_HINT_COUNT = 5
        private const val DEFAULT_HINT_COUNT = 11
        private const val DEFAULT_MAX_ZOOM_VALUE = 6f
        private const val DEFAULT_NO_DECIMAL_VALUE = 3f
        /**
         * Milliseconds from a lift until the ruler collapses to IDLE.
         */
        private const val DEFAULT_DELAY_IDLE_TIME = 3000L
        private const val DEFAULT_ZOOM_VALUE = 1f
    }
}
