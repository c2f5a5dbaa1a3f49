/*
 * Draws a white ring that grows and fades at the point where a touch event lands. Each touch event
 * saves its coordinates and starts a 500 ms animation set. One animator drives the radius from 0
 * to 150 px, and the other fades the paint alpha from 250 to 0. onDraw draws the ring from the
 * shared ripple and paint state, and touch handling still goes to RelativeLayout.
 */
package com.syralix.hui.app.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout

class ClickRippleLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {
    //  画笔
    private val mPaint = Paint()
    private var mAlpha = 0f
    /**
     * Progress from 0 to 1 that scales the radius; at 0 the ring has zero radius.
     */
    private var ripple = 0f
    /**
     * Centre of the ring, taken from the latest touch event.
     */
    var touchX = 0f
    var touchY = 0f


    private fun setRipple(ripple: Float) {
        this.ripple = ripple
        // Alpha follows progress, so ripple 0.5 gives (1 - 0.5) * 250 = 125.
        mPaint.alpha = ((1 - ripple) * 250).toInt()
        invalidate()
    }


    init {
        // A ViewGroup skips onDraw by default, so without this call no ring is drawn.
        setWillNotDraw(false) //重写onDraw方法,需要调用这个方法来清除flag
        mPaint.isAntiAlias = true //设置抗锯齿模式(平滑)
        mPaint.isDither = true //设置防抖动(使绘制(Draw(颜色、渐变、点阵)）更加精细，如(不会出现颜色走样，使带涡轮的走样更平滑)）
        mPaint.style = Paint.Style.STROKE //设置描边
        mPaint.strokeWidth = 5f //设置画笔宽度
        mPaint.color = Color.WHITE
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        mAlpha = mPaint.alpha.toFloat()
        // At full progress the ring has a 150 px radius with a 5 px stroke.
        canvas?.drawCircle(touchX, touchY, 150f * ripple, mPaint)
    }

    /**
     * Any action, moves included, starts a new animation set, and every set writes the same ripple
     * and paint fields.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            touchX = it.x
            touchY = it.y
        }
        Log.i(TAG, "onTouchEvent: ---点击屏幕---")
        val animatorScale = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener { setRipple(it.animatedValue as Float) }
            duration = 500
            interpolator = LinearInterpolator()
        }
        // Sets the paint's alpha property by name on each frame, running alongside the radius
        // animator.
        val animatorAlpha = ObjectAnimator.ofInt(mPaint, "alpha", 250, 0).apply {
            duration = 500
            interpolator = LinearInterpolator()
        }
        AnimatorSet().apply {
            playTogether(animatorScale, animatorAlpha)
            start()
        }
        return super.onTouchEvent(event)
    }

    companion object {
        private const val TAG = "ClickCircleAnimation"
    }
}
