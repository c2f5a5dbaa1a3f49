/*
 * Draws a fixed-size circular shutter button whose look depends on a mode picked by tab position:
 * capture mode draws a translucent black disc with a white inner circle, live mode draws a bitmap
 * scaled into the view, and record mode draws nothing. Tab selection passes through onTabSelected
 * to updateShutterTypeByPosition, which swaps shutterType and redraws. In capture mode, a press
 * starts an animator that dims the inner circle and a release starts one that brightens it back.
 * Both animators keep their progress in the state of the shared enum constant and cancel
 * themselves once the mode or that state changes.
 */
package com.syralix.devices.detail.view.shutter

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.AttrRes
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.SizeUtils
import com.syralix.devices.R
import com.syralix.devices.detail.view.OneTabRecyclerView

class ShutterView(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) :
    View(context, attrs, defStyleAttr), OneTabRecyclerView.OnTabSelectedListener {
    companion object {
        private const val TAG = "ShutterView"
        /**
         * Side length of the square view in dp, converted to pixels at measure time.
         */
        private const val DEFAULT_SHUTTER_WIDTH = 54F
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context) : this(context, null)

    private var shutterWidth = DEFAULT_SHUTTER_WIDTH

    private val bitmapPaint = Paint().apply {
        isAntiAlias = true
        isFilterBitmap = true
    }

    private val circlePaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = Color.BLACK
        // 0.6 × 255 gives alpha 153, so content behind shows through the disc.
        alpha = (0.6f * 255).toInt()
    }

    private val buttonPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = Color.WHITE
    }


    enum class ShutterState {
        IDLE,
        ANIMATING,
        RUNNING
    }

    /**
     * Each constant is a single shared object, so its mutable state is seen by every ShutterView
     * instance, not just this one.
     */
    enum class ShutterType(var state: ShutterState) {
        RECORD(ShutterState.IDLE),
        CAPTURE(ShutterState.IDLE),
        LIVE(ShutterState.IDLE),
    }

    private val CAPTUREType = ShutterType.CAPTURE
    private val recordType = ShutterType.RECORD
    private val liveType = ShutterType.LIVE
    var shutterType = liveType
        private set

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Ignores the parent's measure specs; the view is always a 54dp square.
        val dimension = SizeUtils.dp2px(shutterWidth)
        setMeasuredDimension(dimension, dimension)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        when (shutterType) {
            ShutterType.CAPTURE -> {
                // Restores full alpha only when no animation holds the paint, so a redraw mid-fade
                // keeps the animator's value.
                if (shutterType.state == ShutterState.IDLE) {
                    buttonPaint.alpha = 255
                }
                drawPhotoShutter(canvas)
            }
            ShutterType.RECORD -> drawRecordShutter(canvas)
            ShutterType.LIVE -> drawLiveShutter(canvas)
            else -> {}
        }
    }

    private fun drawRecordShutter(canvas: Canvas) {

    }
    /**
     * 拍照模式按键区域
     */
    private fun drawPhotoShutter(canvas: Canvas) {
        // Uses the same 54dp as onMeasure, so the circle fills the measured square exactly.
        val centerX = SizeUtils.dp2px(54F) / 2f
        val centerY = SizeUtils.dp2px(54F) / 2f
        val outerRadius = centerX
        canvas.drawCircle(centerX, centerY, outerRadius, circlePaint)
        // The white circle spans 61% of the outer radius, e.g. about 16.5dp for a 27dp radius.
        val ringRadius = outerRadius * 0.61f
        canvas.drawCircle(centerX, centerY, ringRadius, buttonPaint)
    }

    private fun drawLiveShutter(canvas: Canvas) {
        val drawable: Bitmap? = ImageUtils.getBitmap(R.drawable.shutter_live)
        val rectF = RectF(
            0f,
            0f,
            SizeUtils.dp2px(54F).toFloat(),
            SizeUtils.dp2px(54F).toFloat()
        )
        // A null source rect draws the whole bitmap stretched into the 54dp square.
        canvas.drawBitmap(drawable!!, null, rectF, bitmapPaint)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // The base class still handles clicks; its result is returned for all other actions.
        val s = super.onTouchEvent(event)
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                when (shutterType) {
                    ShutterType.CAPTURE -> startPhotoPressAnimation()
                    else -> {}
                }
                // Consuming ACTION_DOWN makes the view receive the later ACTION_UP that starts the
                // reverse fade.
                return true
            }

            MotionEvent.ACTION_UP -> {
                when (shutterType) {
                    ShutterType.CAPTURE -> reversePhotoPressAnimation()
                    else -> {}
                }
            }
        }
        return s
    }

    // 启动动画时捕获当前类型
    private fun startPhotoPressAnimation() {
        // Set before start so the first update frame passes the ANIMATING check.
        shutterType.state = ShutterState.ANIMATING
        val currentType = shutterType

        ValueAnimator.ofFloat(0.0f, 0.3f).apply {
            duration = 200
            addUpdateListener {
                // Stops the fade if the mode was switched or the state was reset during the
                // animation.
                if (shutterType.state == ShutterState.ANIMATING && shutterType == currentType) {
                    val progress = it.animatedValue as Float
                    // Progress 0.3 gives 255 × 0.7 + 0.5 = 179, so the circle dims to about 70%
                    // opacity at full press.
                    buttonPaint.alpha = (255 * (1f - progress) + 0.5).toInt()
                    invalidate()
                } else this@apply.cancel()
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    shutterType.state = ShutterState.ANIMATING
                }

                // Leaves the state ANIMATING after the fade ends, which lets
                // reversePhotoPressAnimation run on release.
                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                    shutterType.state = ShutterState.IDLE
                    invalidate()
                }

                override fun onAnimationRepeat(animation: Animator) {
                    shutterType.state = ShutterState.ANIMATING
                }
            })
            start()
        }
    }

    private fun reversePhotoPressAnimation() {
        // Skips the release fade when the press fade was cancelled and the state already went back
        // to IDLE.
        if (shutterType.state == ShutterState.IDLE) return
        val currentType = shutterType

        ValueAnimator.ofFloat(0.3f, 0.0f).apply {
            duration = 200
            addUpdateListener {
                if (shutterType.state == ShutterState.ANIMATING && shutterType == currentType) {
                    val progress = it.animatedValue as Float
                    buttonPaint.alpha = (255 * (1f - progress) + 0.5).toInt()
                    invalidate()
                } else this@apply.cancel()
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    shutterType.state = ShutterState.ANIMATING
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Returns to IDLE so onDraw resets the paint to full alpha on later redraws.
                    shutterType.state = ShutterState.IDLE
                    invalidate()
                }

                override fun onAnimationCancel(animation: Animator) {
                    shutterType.state = ShutterState.IDLE
                    invalidate()
                }

                override fun onAnimationRepeat(animation: Animator) {
                    shutterType.state = ShutterState.ANIMATING
                }
            })
            start()
        }
    }

    override fun onTabSelected(position: Int, fromTouch: Boolean) {
        updateShutterTypeByPosition(position)
    }

    /**
     * Positions 0, 1 and 2 pick capture, live and record; any other position keeps the current
     * mode but still triggers a redraw.
     */
    fun updateShutterTypeByPosition(position: Int) {
        when (position) {
            0 -> shutterType = CAPTUREType
            1 -> shutterType = liveType
            2 -> shutterType = recordType
        }
        invalidate()
    }

}
