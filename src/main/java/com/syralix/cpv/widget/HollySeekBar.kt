/*
 * A seek bar that can run vertically and can mark a default value with a small white dot. In
 * vertical mode, measuring and sizing pass width and height swapped to the superclass, and onDraw
 * rotates the canvas so the stock horizontal drawing appears upright. Touch handling then bypasses
 * the superclass, maps the touch position to progress itself, and notifies a listener kept by this
 * class. Orientation, default value and dot visibility are read from XML attributes in the
 * constructor; of these, only the default value can be changed later.
 */
package com.syralix.cpv.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import com.blankj.utilcode.util.SizeUtils
import com.syralix.cpv.R
import com.syralix.cpv.base.DefaultValue

class HollySeekBar : AppCompatSeekBar, DefaultValue {
    companion object {
        private const val TAG = "HollySeekBar"

        // 默认值
        private const val DEFAULT_VALUE = 0

        // 水平
        private const val ORIENTATION_HORIZONTAL = 0

        // 垂直
        private const val ORIENTATION_VERTICAL = 1

        // 默认方向
        private const val DEFAULT_ORIENTATION = ORIENTATION_HORIZONTAL
    }

    // 刻度方向
    var orientation = 0
        private set

    // 默认值
    private var defaultValue = 0

    // 是否显示默认值
    private var showDefaultValue = false

    private var doOnce = false

    // 默认值指示点的画笔
    private val mDefaultThumbPaint = Paint().apply {
        isAntiAlias = true
        color = Color.WHITE
        style = Paint.Style.FILL
    }

    /**
     * Set only in vertical mode. In horizontal mode the listener goes to the superclass and this
     * field stays null.
     */
    private var mOnSeekBarChangeListener: OnSeekBarChangeListener? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initAttrs(attrs)
        initView()
    }


    private fun initAttrs(attrs: AttributeSet?) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.HollySeekBar)
        try {
            orientation = ta.getInt(R.styleable.HollySeekBar_orientation, DEFAULT_ORIENTATION)
            defaultValue = ta.getInt(R.styleable.HollySeekBar_defaultValue, DEFAULT_VALUE)
            showDefaultValue = ta.getBoolean(R.styleable.HollySeekBar_showDefaultValue, false)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            ta.recycle()
        }

    }

    private fun initView() {
        thumbOffset = 0
    }

    override fun setDefaultValue(value: Int) {
        defaultValue = value
        invalidate()
    }

    override fun getDefaultValue(): Int {
        return defaultValue
    }

    fun isShowDefaultValue(): Boolean {
        return showDefaultValue
    }

    /**
     * 绘制默认值的指示点
     */
    private fun drawDefaultThumb(canvas: Canvas) {
        if (showDefaultValue) {
            val size = SizeUtils.dp2px(4f).toFloat()

            // In vertical mode the canvas is already rotated, so the track length along the
            // drawing's x axis comes from the view's height.
            val w = (if (isVertical()) height else width) - paddingLeft - paddingRight
            val h = (if (isVertical()) width else height) - paddingTop - paddingBottom
            val max = max - min
            // Example: min 0, max 100, default 50, a 200 px track, left padding 10 and an 8 px dot
            // give x = 10 + 0.5*200 - 4 = 106, which centres the dot over the halfway point.
            val x: Float = paddingLeft + 1f * (defaultValue - min) / max * w - size / 2
            val y: Float = paddingTop + (h - size) / 2
            canvas.translate(x.toInt().toFloat(), y)
            canvas.drawOval(0f, 0f, size, size, mDefaultThumbPaint)
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (isVertical()) {
            // 逆时针旋转90度
            canvas.rotate(-90f)
            // 向左上平移
            canvas.translate(-height.toFloat(), 0f)
        }
        // Drawn after the rotation and shift, the track's start lands at the bottom of the view,
        // so minimum progress is at the bottom, matching trackTouchEvent.
        super.onDraw(canvas)
        if (showDefaultValue) {
            drawDefaultThumb(canvas)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Specs are passed swapped and the result is swapped back, so the superclass sizes a
        // horizontal bar whose length comes from the height. Layout preview (edit mode) skips
        // this.
        if (isVertical() && !isInEditMode) {
            super.onMeasure(heightMeasureSpec, widthMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
        Log.d(
            TAG,
            "onMeasure: width = $width, height = $height, measuredWidth = $measuredWidth, measuredHeight = $measuredHeight"
        )
        if (isVertical() && !isInEditMode) {
            setMeasuredDimension(measuredHeight, measuredWidth)
        }
    }

    override fun setProgress(progress: Int) {
        super.setProgress(progress)
        if (isVertical()) {
            // Re-runs the swapped size handling after each progress change, so the superclass lays
            // out its drawables for the rotated frame again.
            onSizeChanged(width, height, 0, 0)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        Log.d(TAG, "onSizeChanged: w = $w, h = $h, oldw = $oldw, oldh = $oldh")
        if (isVertical() && !isInEditMode) {
            // The superclass sees the rotated size: its width is this view's height.
            super.onSizeChanged(h, w, oldh, oldw)
        } else {
            super.onSizeChanged(w, h, oldw, oldh)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Vertical mode skips superclass touch handling. A disabled bar consumes nothing; an
        // enabled one consumes every event.
        if (isVertical()) {
            if (!isEnabled) {
                return false
            }
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    mOnSeekBarChangeListener?.onStartTrackingTouch(this)
                    trackTouchEvent(event)
                }
                MotionEvent.ACTION_MOVE -> {
                    trackTouchEvent(event)
                    // Keeps scrolling parents from taking over the gesture while dragging.
                    attemptClaimDrag()
                }
                MotionEvent.ACTION_UP -> {
                    trackTouchEvent(event)
                    mOnSeekBarChangeListener?.onStopTrackingTouch(this)
                }
                MotionEvent.ACTION_CANCEL -> {
                    mOnSeekBarChangeListener?.onStopTrackingTouch(this)
                }
            }
            return true
        } else {
            return super.onTouchEvent(event)
        }
    }

    override fun setOnSeekBarChangeListener(l: OnSeekBarChangeListener?) {
        if (isVertical()) {
            mOnSeekBarChangeListener = l
        } else {
            super.setOnSeekBarChangeListener(l)
        }
    }

    private fun trackTouchEvent(event: MotionEvent) {
        val x = event.x
        val y = event.y

        val thumbHalfWidth = thumb.bounds.width() / 2
        val thumbHalfHeight = thumb.bounds.height() / 2

        val w = width - paddingLeft - paddingRight
        val h = height - paddingTop - paddingBottom

        var ratio: Float
        if (isVertical()) {
            // Below the lowest thumb centre maps to 0, above the highest maps to 1, otherwise the
            // distance up from the bottom limit over the padded height. Example: height 220,
            // paddings 10, thumb half-height 10 and y 100 give (220-10-10-100)/200 = 0.5.
            ratio = if (y > height - paddingBottom - thumbHalfHeight) {
                0f
            } else if (y >= paddingTop + thumbHalfHeight) {
                (height - paddingBottom - thumbHalfHeight - y) / h.toFloat()
            } else {
                1f
            }
        } else {
            ratio = if (x < paddingLeft + thumbHalfWidth) {
                0f
            } else if (x > width - paddingRight - thumbHalfWidth) {
                1f
            } else {
                (x - paddingLeft - thumbHalfWidth) / w.toFloat()
            }
        }
        ratio = ratio.coerceAtLeast(0f).coerceAtMost(1f)
        val p = (max - min) * ratio
        // Truncated, not rounded: with a 0-100 range, a ratio of 0.456 gives 45.
        val progress = min + p.toInt()
        Log.d(TAG, "trackTouchEvent: ratio = $ratio, p = $progress, progress = ${getProgress()}")
        // Only a real change updates progress and reports onProgressChanged with fromUser true, so
        // repeated events at the same value stay quiet.
        if (progress != getProgress()) {
            setProgress(progress)
            this.mOnSeekBarChangeListener?.onProgressChanged(this, getProgress(), true)
            invalidate()
        }
    }

    private fun attemptClaimDrag() {
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true)
        }
    }

    private fun isVertical(): Boolean {
        return orientation == ORIENTATION_VERTICAL
    }

}
