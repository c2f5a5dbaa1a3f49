/*
 * Draws a rotatable dial scale, with ticks, labels, an optional gradient arc, a background and a
 * centre stroke, for a list of ArcWheelInfo entries. setDataRange or setDataList fill dataList,
 * and reCalcAngle spaces the entries evenly around POINTER_ANGLE, giving each entry its
 * defaultAngle. createShader then rebuilds the gradients. The rotation offset is added to every
 * entry's angle when drawing, so an entry is selected when its defaultAngle plus rotation equals
 * POINTER_ANGLE. Subclasses supply measuring, touch handling, the pointer and value drawing, label
 * rotation and the two angles. The host view forwards onDraw and attach/detach. The shaders keep
 * the circleX/circleY values they were built with, so createShader has to run again after the
 * centre moves.
 */
package com.syralix.hui.app.widget.arcwheel

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.SweepGradient
import android.graphics.drawable.VectorDrawable
import android.util.Log
import android.view.MotionEvent

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.SizeUtils
import com.syralix.hui.app.R

import kotlin.Pair
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.sin

/**
 * State is shared with subclasses through protected fields; a subclass changes rotation and can
 * call findCurrentArcWheelInfo to resolve which entry that rotation selects.
 */
abstract class ArcWheelMode(context: Context) {
    companion object {
        private const val TAG = "ArcWheelMode"
        /**
         * Fallback for slidingAngle when the layout attribute is absent.
         */
        private const val DEFAULT_SLIDING_ANGLE = 90f
        /**
         * Degrees between adjacent entries are kept at or above this minimum, which limits the
         * entry count to 360 / minAngleValue.
         */
        private const val MIN_ANGLE_VALUE = 1f
        /**
         * Upper cap on the degrees between adjacent entries, so small data sets form a short arc
         * rather than a full circle.
         */
        private const val MAX_ANGLE_VALUE = 5f
    }

    /**
     * Base width of 2dp; the main and sub paints use half of it for tick lines.
     */
    private val commonStrokeWidth = SizeUtils.dp2px(2f).toFloat()

    /**
     * 主画笔
     */
    protected val mainPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // Used for big-scale ticks and main labels; onDraw switches its style and ends with FILL
        // before drawing text.
        this.color = context.resources.getColor(R.color.hui_arc_wheel_main_color)
        this.style = Paint.Style.FILL
        this.strokeWidth = commonStrokeWidth / 2
        this.textSize = SizeUtils.dp2px(14F).toFloat()
    }

    /**
     * 次级画笔
     */
    private val subPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = context.resources.getColor(R.color.hui_arc_wheel_sub_color)
        this.style = Paint.Style.FILL
        this.strokeWidth = commonStrokeWidth / 2
        this.textSize = SizeUtils.dp2px(12F).toFloat()
    }

    /**
     * Not drawn with in this class; its shadow takes the background color.
     */
    protected val highLightPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = context.resources.getColor(R.color.hui_arc_wheel_main_color)
        this.style = Paint.Style.FILL
        this.textSize = SizeUtils.dp2px(22F).toFloat()
        this.strokeWidth = commonStrokeWidth
        this.setShadowLayer(
            4.0f,
            0.0f,
            2.0F,
            context.resources.getColor(R.color.hui_arc_wheel_bg_color)
        )
    }
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = context.resources.getColor(R.color.hui_arc_wheel_bg_color)
        this.style = Paint.Style.FILL
    }

    /**
     * 圆环描边画笔
     */
    private val arcBorderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = context.resources.getColor(R.color.hui_arc_wheel_border_color)
        this.strokeWidth = commonStrokeWidth
        this.style = Paint.Style.STROKE
    }

    /**
     * 圆环画笔
     */
    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.strokeWidth = commonStrokeWidth
        this.strokeCap = Paint.Cap.ROUND
        this.style = Paint.Style.STROKE
    }
    /**
     * Middle color stop of the centre stroke gradient; both ends are transparent.
     */
    private val strokeColor = context.resources.getColor(R.color.hui_arc_wheel_stroke_color)

    /**
     * 中心描边
     */
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // Has no color of its own, so it draws with the shader set in createStrokeShader.
        this.strokeWidth = SizeUtils.dp2px(2F).toFloat()
        this.style = Paint.Style.STROKE
    }
    /**
     * Set by decodePointerBitmap and recycled in onDetachedFromWindow; onAttachWindow decodes it
     * again.
     */
    protected var pointerBitmap: Bitmap? = null
    /**
     * reCalcAngle replaces these defaults with angles derived from the data size.
     */
    private var startAngle: Float = 210F
    protected var sweepAngle: Float = 120F
    /**
     * Only written and logged in this class.
     */
    private var endAngle: Float = 0F
    var isTrackingTouch = false

    /**
     * Degrees added to each entry's angle at draw time; the value POINTER_ANGLE - defaultAngle
     * lines that entry up with the pointer.
     */
    protected var rotation = 0F

    @JvmField
    protected var currentIndex = 0
    protected var currentArcWheelInfo: ArcWheelInfo? = null
    protected var arcHeight: Int = 0
    protected var arcWidth: Int = 0
    protected var promptHeight = SizeUtils.dp2px(28F)
    internal var promptWidth = SizeUtils.dp2px(60F)
        set(value) {
            field = value
            // Any change to the prompt width triggers a new layout pass of the host view.
            arcWheelView.requestLayout()
        }
    protected var promptMargin = SizeUtils.dp2px(6F)
    /**
     * Not assigned in this class; onDraw and both shader builders read them as the dial centre and
     * outer radius.
     */
    protected var radius: Float = 0F
    protected var circleX: Float = 0F
    protected var circleY: Float = 0F
    /**
     * Ticks start this far inside radius; the tick length and the two label margins step further
     * inward from there.
     */
    private var arcMarginTop = SizeUtils.dp2px(8F)
    private var calibrationHeight = SizeUtils.dp2px(12F)
    private var calibrationTitleMarginTop = SizeUtils.dp2px(16F)
    private var calibrationSubTitleMarginTop = SizeUtils.dp2px(16F)
    /**
     * Degrees between adjacent entries, set by reCalcAngle.
     */
    protected var angleValue = 1F
    private var minAngleValue = MIN_ANGLE_VALUE
    private var maxAngleValue = MAX_ANGLE_VALUE
    protected var hidePointer = false
    @JvmField
    protected var bgVisible = true
    @JvmField
    protected var arcBorderVisible = false
    @JvmField
    protected var strokeVisible = true
    @JvmField
    protected var arcBorderBgArray: IntArray? = null
    protected val dataList = mutableListOf<ArcWheelInfo>()
    var arcWheelListener: IArcWheelListener? = null

    @JvmField
    protected var slidingAngle = DEFAULT_SLIDING_ANGLE
    /**
     * The border arc is extended by this many degrees at each end so its round caps meet cleanly
     * with the ticks' span.
     */
    private val startAngleGap = 0.5f

    abstract fun onMeasure(): Pair<Int, Int>
    abstract fun onTouchEvent(event: MotionEvent): Boolean
    abstract fun drawPointer(canvas: Canvas, arcRadius: Float, cx: Float, cy: Float)
    abstract fun drawShowValue(canvas: Canvas, arcRadius: Float, cx: Float, cy: Float)
    abstract fun calTextRotate(index: Int): Float

    abstract fun configBitmap(bitmap: Bitmap): Bitmap
    abstract val arcWheelView: ArcWheelView

    /**
     * 指针角度
     */
    abstract val POINTER_ANGLE: Float

    /**
     * 横屏角度
     */
    abstract val SCREEN_DEGREE: Float

    /**
     * Renders the vector drawable at its intrinsic size into an ARGB_8888 bitmap and hands it to
     * the subclass's configBitmap; if the drawable is null, pointerBitmap keeps its previous
     * value.
     */
    private fun decodePointerBitmap(context: Context) {
        val drawable = ContextCompat.getDrawable(context, R.drawable.hui_pointer) as VectorDrawable?
        drawable?.let {
            val bitmap =
                Bitmap.createBitmap(
                    drawable.intrinsicWidth,
                    drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
                )
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            this@ArcWheelMode.pointerBitmap = configBitmap(bitmap)
        }
    }

    /**
     * Snapshots six settings; strokeVisible is not part of the snapshot.
     */
    fun getConfig(): ArcWheelViewInitConfig {
        return ArcWheelViewInitConfig(
            arcBorderBgArray,
            arcBorderVisible, bgVisible, minAngleValue, maxAngleValue, slidingAngle
        )
    }

    /**
     * Only assigns fields: it neither rebuilds the shader nor redraws, and new angle limits take
     * effect on the next data call.
     */
    fun applyConfig(config: ArcWheelViewInitConfig) {
        arcBorderBgArray = config.arcBorderBgArray
        arcBorderVisible = config.arcBorderVisible
        bgVisible = config.bgVisible
        minAngleValue = config.minAngleValue
        maxAngleValue = config.maxAngleValue
        slidingAngle = config.slidingAngle
    }

    fun constructValue(context: Context, attr: TypedArray) {
        // Runs first, so the subclass's configBitmap is invoked during construction of these
        // values.
        decodePointerBitmap(context)
        val arcBorderColor = attr.getColor(R.styleable.ArcWheelView_awvArcBorderBgColor, 0)
        // One border color is duplicated into a two-stop array so createShader yields a solid
        // gradient; the default of 0 is fully transparent.
        arcBorderBgArray = intArrayOf(arcBorderColor, arcBorderColor)
        arcBorderVisible = attr.getBoolean(R.styleable.ArcWheelView_awvArcBorderVisible, false)
        bgVisible = attr.getBoolean(R.styleable.ArcWheelView_awvBgVisible, true)
        minAngleValue = attr.getFloat(R.styleable.ArcWheelView_awvMinAngleValue, MIN_ANGLE_VALUE)
        maxAngleValue = attr.getFloat(R.styleable.ArcWheelView_awvMaxAngleValue, MAX_ANGLE_VALUE)
        slidingAngle = attr.getFloat(R.styleable.ArcWheelView_awvSlidingAngle, DEFAULT_SLIDING_ANGLE)
        strokeVisible = attr.getBoolean(R.styleable.ArcWheelView_awvStrokeVisible, true)
    }


    /**
     * 获取数组最后一个值的角度
     */
    private fun calcEndAngle(): Float {
        // Yields the angle of the last entry, because the sweep spans size - 1 gaps.
        return startAngle + sweepAngle
    }

    /**
     * Example with size 7, minAngleValue 1 and maxAngleValue 5: 360 / 6 = 60 is capped to 5,
     * sweepAngle = 30, and startAngle = POINTER_ANGLE - 15, so the scale is centred on the
     * pointer.
     */
    private fun reCalcAngle(size: Int) {
        if (size <= 1) {
            // onIllegalArgument only logs, so the computation below still runs with the given
            // size.
            onIllegalArgument("value size must be greater than 1")
        }
        if (size > 360f / minAngleValue) {
            onIllegalArgument("value size must be less than ${360f / minAngleValue}")
        }
        var calcValue = 1f * 360f / (size - 1)
        calcValue = if (calcValue > maxAngleValue) maxAngleValue else calcValue
        angleValue = calcValue
        sweepAngle = angleValue * (size - 1)
        startAngle = POINTER_ANGLE - sweepAngle / 2
        endAngle = calcEndAngle()
        Log.d(TAG, "startAngle: $startAngle, sweepAngle: $sweepAngle, endAngle: $endAngle")
    }

    /**
     * Builds the border-arc gradient between the first and last entries' defaultAngle, or over the
     * full circle when there is no data.
     */
    fun createShader(arcBgColorArray: IntArray? = arcBorderBgArray) {
        // The stroke shader is rebuilt on every call, even when the arc color array is null or
        // empty.
        createStrokeShader()
        val startAngle: Float
        val endAngle: Float
        if (dataList.isNotEmpty()) {
            startAngle = dataList.first().defaultAngle
            endAngle = dataList.last().defaultAngle
        } else {
            startAngle = 0F
            endAngle = 360F
        }
        val matrix = Matrix().apply {
            // The gradient starts slightly before the first entry to cover the arc's extension by
            // startAngleGap at that end.
            setRotate(startAngle - startAngleGap * 1.5f, this@ArcWheelMode.circleX, this@ArcWheelMode.circleY)
        }
        if (arcBgColorArray == null) {
            this@ArcWheelMode.arcPaint.shader = null
            return
        }
        // An empty array only logs, and arcPaint keeps whatever shader it already had.
        if (arcBgColorArray.isEmpty()) {
            Log.w(TAG, "[createShader] arcBgColorArray is empty")
            return
        }
        // SweepGradient needs at least two colors, so a single color is repeated.
        val finalArcBgColorArray: IntArray =
            if (arcBgColorArray.size == 1) intArrayOf(
                arcBgColorArray[0],
                arcBgColorArray[0]
            ) else arcBgColorArray
        val startProgress = 0F
        // Example: entries at 75 and 105 with three colors give endProgress 30/360 ≈ 0.083 and
        // positions 0, 0.042 and 0.083; past the last position the gradient holds the last color.
        val endProgress = (endAngle - startAngle) / 360F
        val fraction = (endProgress - startProgress) / (finalArcBgColorArray.size - 1)
        val positionArray =
            finalArcBgColorArray
                .mapIndexed { index, _ ->
                    startProgress + index * fraction
                }.toFloatArray()

        this@ArcWheelMode.arcPaint.shader =
            SweepGradient(
                this@ArcWheelMode.circleX,
                this@ArcWheelMode.circleY,
                finalArcBgColorArray,
                positionArray
            ).apply {
                setLocalMatrix(matrix)
            }
    }

    /**
     * 中心描边
     */
    private fun createStrokeShader() {
        // When hidden, any earlier stroke shader stays on strokePaint.
        if (!strokeVisible) return
        val colors = intArrayOf(0, strokeColor, 0)
        val position =
            floatArrayOf(0.583f, 0.75f, 0.917f)
        this@ArcWheelMode.strokePaint.shader =
            SweepGradient(
                this@ArcWheelMode.circleX,
                this@ArcWheelMode.circleY,
                colors,
                position
            ).apply {
                val matrix = Matrix()
                matrix.setRotate(this@ArcWheelMode.SCREEN_DEGREE, this@ArcWheelMode.circleX, this@ArcWheelMode.circleY)
                setLocalMatrix(matrix)
            }
    }


    /**
     * 设置滚轮数据范围，仅用于数字的数值，比如 从-6到6，步进2，ps：subValue为空串，若需自定义value，然后设置子value，可用[setDataList]
     * @param min Int
     * @param max Int
     * @param valueStep Int
     */
    fun setDataRange(
        min: Int,
        max: Int,
        valueStep: Int = 1,
        showValueStep: Int = 1,
        showValueExec: ((value: Int) -> String)? = null
    ) {
        if (min >= max) {
            onIllegalArgument("min must be less than max")
        }
        this.dataList.clear()
        val aps = abs(max - min)
        // Example: min -6, max 6, step 2 gives aps 12 and size 7, matching the progression -6, -4,
        // ..., 6; with 0..5 step 2 the size is 3 (0, 2, 4).
        val size = (floor(1.0 * aps / valueStep) + 1).toInt()
        // Angles are computed before the loop so each entry's defaultAngle can use startAngle and
        // angleValue.
        reCalcAngle(size)
        // Kotlin's step requires a positive valueStep; since min >= max only logs, min > max
        // yields an empty range and no entries.
        for ((index, i) in (min..max step valueStep).withIndex()) {
            this@ArcWheelMode.dataList.add(
                ArcWheelInfo.builder()
                    .value(i)
                    .showValue(showValueExec?.invoke(i) ?: i.toString())
                    .needShowValue(index % showValueStep == 0 || index == size - 1)
                    .bigScale(index % showValueStep == 0)
                    .defaultAngle(startAngle + index * angleValue)
                    .build()
            )
        }
        createShader(arcBorderBgArray)
    }

    /**
     * 设置不规范的数值集合
     * @param dataList MutableList<ArcWheelInfo>
     */
    fun setDataList(dataList: List<ArcWheelInfo>) {
        this.dataList.clear()
        // The caller's entries are stored by reference, so the defaultAngle assigned below also
        // changes the caller's objects.
        this.dataList.addAll(dataList)

        reCalcAngle(dataList.size)
        for ((index, i) in dataList.withIndex()) {
            i.defaultAngle = startAngle + index * angleValue
        }
        Log.d(TAG, "$arcWheelView arcBorderArray: $arcBorderBgArray")
        createShader(arcBorderBgArray)
    }

    /**
     * 强制设置当前选中值，不做动画，如需动画，请设置rotation旋转动画
     */
    fun setCurrent(currentValue: Int) {
        for ((index, i) in dataList.withIndex()) {
            if (i.value == currentValue) {
                currentIndex = index
                currentArcWheelInfo = i
                // Trace: in onDraw the entry's angle becomes defaultAngle + rotation =
                // POINTER_ANGLE, which places it under the pointer.
                rotation = POINTER_ANGLE - i.defaultAngle
                arcWheelView.invalidate()
                return
            }
        }
    }

    /**
     * 强制设置当前选中值，不做动画，如需动画，请设置rotation旋转动画
     */
    fun setCurrent(wheelInfo: ArcWheelInfo) {
        for ((index, i) in dataList.withIndex()) {
            if (i == wheelInfo) {
                currentIndex = index
                currentArcWheelInfo = i
                rotation = POINTER_ANGLE - i.defaultAngle
                arcWheelView.invalidate()
                return
            }
        }
    }

    /**
     * 强制设置当前选中值的index，不做动画，如需动画，请设置rotation旋转动画
     */
    fun setCurrentIndex(index: Int) {
        // An out-of-range index is ignored silently.
        if (index < 0 || index >= dataList.size) return
        currentIndex = index
        currentArcWheelInfo = dataList[index]
        rotation = POINTER_ANGLE - dataList[index].defaultAngle
        arcWheelView.invalidate()
    }

    fun hidePointer(hidePointer: Boolean) {
        this.hidePointer = hidePointer
        arcWheelView.invalidate()
    }

    /**
     * 是否展示圆弧描边
     */
    fun setArcBorderVisible(visible: Boolean) {
        this.arcBorderVisible = visible
        arcWheelView.invalidate()
    }


    /**
     * 是否显示背景
     */
    fun setBgVisible(visible: Boolean) {
        this.bgVisible = visible
        arcWheelView.invalidate()
    }

    /**
     * 设置颜色集合，从左往右递减，两色之间均匀分布
     * e.g.:
     * arcWheelMode.setArcBorderBgArray(intArrayOf(Color.RED, Color.GREEN, Color.BLUE))
     */
    fun setArcBorderBgArray(colorArray: IntArray?) {
        arcBorderBgArray = colorArray
        createShader(colorArray)
        arcWheelView.invalidate()
    }

    /**
     * 设置每个值之间的跨度帧，滚轮数据集范围的最大值不会超过360 /[minAngleValue]
     * @param minAngleValue Float
     * @param maxAngleValue Float
     */
    fun setAngleValue(minAngleValue: Float, maxAngleValue: Float) {
        this.minAngleValue = minAngleValue
        this.maxAngleValue = maxAngleValue
    }

    /**
     * 设置滑动到吸附方向的角度值，即无论哪个方向滑动，都会最终回到该角度下，默认90
     *
     */
    fun setSlidingAngle(slidingAngle: Float) {
        // Not read elsewhere in this class.
        this.slidingAngle = slidingAngle
    }

    /**
     * @return true 值发生变化
     */
    protected fun findCurrentArcWheelInfo(): Boolean {
        var diff = Float.MAX_VALUE
        // Local variable shadowing the field; the field is updated only after the scan.
        var currentIndex = 0

        for ((index, i) in dataList.withIndex()) {
            val thisDiff =
                abs(rotation - (POINTER_ANGLE - i.defaultAngle))
            if (thisDiff < diff) {
                diff = thisDiff
                currentIndex = index
            }
        }
        val lastIndex = this.currentIndex
        this.currentIndex = currentIndex
        currentArcWheelInfo = dataList[currentIndex]
        return lastIndex != this.currentIndex
    }

    fun onDraw(canvas: Canvas) {
        val rect = Rect()
        // Drawing is clipped to the part of the host view that is visible on screen.
        arcWheelView.getLocalVisibleRect(rect)
        canvas.clipRect(rect)
        val radius = this@ArcWheelMode.radius
        val circleX = this@ArcWheelMode.circleX
        val circleY = this@ArcWheelMode.circleY

        // Ticks hang inward from this circle; the labels sit calibrationTitleMarginTop further in,
        // and subtitles a further margin inward.
        val border = radius - arcMarginTop

        // background
        if (bgVisible) {
            mainPaint.style = Paint.Style.STROKE
            canvas.drawCircle(circleX, circleY, radius, backgroundPaint)
        }

        if(strokeVisible){
            canvas.drawCircle(circleX, circleY, radius, strokePaint)
        }

        // 圆环描边
        if (arcBorderVisible) {
            canvas.drawCircle(circleX, circleY, border, arcBorderPaint)
        }

        mainPaint.style = Paint.Style.FILL
        // draw period and value
        for ((i, item) in dataList.withIndex()) {
            val valueAngle = startAngle + i * angleValue + rotation // 计算刻度线当前对应的角度
            val valueAngleArc = Math.toRadians(valueAngle.toDouble()) // 当前角度值对应的弧度
            // With 2π minus the angle and the y-axis subtraction, the point lands at cx +
            // r·cos(a), cy + r·sin(a), which is clockwise from 3 o'clock in screen coordinates, as
            // drawArc uses. For a = 90 the point is directly below the centre.
            val warpArcAngleArc = 2 * Math.PI - valueAngleArc
            canvas.drawLine(
                (circleX + (border * cos(warpArcAngleArc))).toFloat(),
                (circleY - (border * sin(warpArcAngleArc))).toFloat(),
                (circleX + ((border - calibrationHeight) * cos(warpArcAngleArc))).toFloat(),
                (circleY - ((border - calibrationHeight) * sin(warpArcAngleArc))).toFloat(),
                if (item.isBigScale) mainPaint else subPaint
            )
            if (item.needShowValue) {
                if (item.showValue.isNotEmpty()) {
                    val titleX =
                        (circleX + (border - calibrationHeight - calibrationTitleMarginTop) * cos(warpArcAngleArc)).toFloat()
                    val titleY =
                        (circleY - (border - calibrationHeight - calibrationTitleMarginTop) * sin(warpArcAngleArc)).toFloat()

                    val text = item.showValue
                    val valueTextWidth = mainPaint.measureText(text)
                    canvas.save()
                    // The text is rotated about its anchor; drawText's x is shifted by half the
                    // measured width to centre it, and y is the baseline.
                    canvas.rotate(calTextRotate(i), titleX, titleY)
                    canvas.drawText(text, titleX - valueTextWidth / 2, titleY, mainPaint)
                    canvas.restore()

                    // 副标题仅在主标题存在时绘制
                    if (item.subShowValue.isNotEmpty()) {
                        val subTitleX =
                            (circleX + (border - calibrationHeight - calibrationTitleMarginTop - calibrationSubTitleMarginTop) * cos(
                                warpArcAngleArc
                            )).toFloat()
                        val subTitleY =
                            (circleY - (border - calibrationHeight - calibrationTitleMarginTop - calibrationSubTitleMarginTop) * sin(
                                warpArcAngleArc
                            )).toFloat()

                        val subText = item.subShowValue
                        val subTitleTextWidth = subPaint.measureText(subText)
                        canvas.save()
                        canvas.rotate(calTextRotate(i), subTitleX, subTitleY)
                        canvas.drawText(subText, subTitleX - subTitleTextWidth / 2, subTitleY, subPaint)
                        canvas.restore()
                    }
                }

            }
        }

        // 圆环描边
        if (arcBorderVisible) {
            canvas.save()
            // Rotating the canvas by rotation matches adding rotation to each tick's angle, so the
            // arc stays aligned with the ticks.
            canvas.rotate(rotation, circleX, circleY)

            //实际开始的角度，为了两端无缝拼接，所以需要加减startAngleGap，并且增加sweepAngle
            val startAngle = this@ArcWheelMode.startAngle - startAngleGap
            // Example: startAngle 75 and sweep 30 give an arc from 74.5 to 105.5 degrees.
            canvas.drawArc(
                circleX - border,
                circleY - border,
                circleX + border,
                circleY + border,
                startAngle,
                sweepAngle + 2 * startAngleGap,
                false,
                arcPaint
            )
            canvas.restore()
        }

        // Drawn last so the pointer and value sit above the scale; hidePointer skips both.
        if (!hidePointer) {
            drawPointer(canvas, border, circleX, circleY)
            drawShowValue(canvas, border, circleX, circleY)
        }
    }

    fun onAttachWindow() {
        // Paired with onDetachedFromWindow, which recycles the bitmap but leaves the reference
        // set.
        if (pointerBitmap == null || pointerBitmap?.isRecycled == true) {
            decodePointerBitmap(arcWheelView.context)
        }
    }

    fun onDetachedFromWindow() {
        if (pointerBitmap?.isRecycled != true) {
            // After this a recycled bitmap cannot be drawn until onAttachWindow decodes a new one.
            pointerBitmap?.recycle()
        }
    }

    /**
     * Only logs an error; callers continue past the failed check.
     */
    private fun onIllegalArgument(msg: String) {
        Log.e(TAG, "onIllegalArgument: $msg")
    }

}
