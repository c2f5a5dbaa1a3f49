/*
 * Counts down whole seconds from a maximum read from XML attributes, animating each shown number
 * with a grow-then-shrink text size. startTimer wraps a platform CountDownTimer whose ticks write
 * the next number. When the timer finishes, the view hides, resets its text to the maximum and
 * fires onCountDownFinished. Detaching from the window cancels a running timer.
 */
package com.syralix.app.projection.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.util.Log
import androidx.appcompat.widget.AppCompatTextView
import com.syralix.app.projection.R

class CountDownTimerView: androidx.appcompat.widget.AppCompatTextView {

    companion object {
        private const val TAG = "CountDownTimerView"
        /**
         * Both defaults are in seconds; startTimer multiplies them by 1000 to get the milliseconds
         * CountDownTimer expects.
         */
        private const val DEFAULT_MAX_TIME = 1
        private const val DEFAULT_COUNT_DOWN_INTERVAL = 1
    }

    /**
     * 最大秒数
     */
    private var mMaxTime: Int = DEFAULT_MAX_TIME

    /**
     * 间隔秒数
     */
    private var mCountDownInterval: Int = DEFAULT_COUNT_DOWN_INTERVAL

    /**
     * 倒计时对象
     */
    private var mCountDownTimer: CountDownTimer? = null

    /**
     * 开始倒计时回调
     */
    var onCountDownStart: (() -> Unit)? = null

    /**
     * 倒计时结束回调
     */
    var onCountDownFinished: (() -> Unit)? = null

    /**
     * 默认显示文字大小
     */
    private val defaultTextSize = 60f

    /**
     * 动画过程中字体放大的尺寸
     */
    private var expandSize = 70f

    private var originalSize = 0f

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Attributes are read before initView so the first text shown is the configured maximum,
        // not the default of 1.
        initAttrs(attrs)
        initView()
    }

    private fun initAttrs(attrs: AttributeSet?) {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.CountDownTimerView)

        try {
            mMaxTime =
                typedArray.getInt(
                    R.styleable.CountDownTimerView_maxTime,
                    DEFAULT_MAX_TIME
                )
            mCountDownInterval = typedArray.getInt(
                R.styleable.CountDownTimerView_countDownInterval,
                DEFAULT_COUNT_DOWN_INTERVAL
            )
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Recycling in finally returns the TypedArray even when a read throws; any field not
            // yet read keeps its default.
            typedArray.recycle()
        }
    }

    fun initView() {
        text = mMaxTime.toString()

        setTextSize(originalSize)
        Log.d(TAG, "initView: $text")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling stops further onTick and onFinish calls, so onCountDownFinished does not fire
        // after the view leaves the window.
        stopTimer()
    }

    fun startTimer() {
        // The shown number comes from this counter, not from millisUntilFinished, so it falls by
        // one per tick whatever the interval; with maxTime 5 and interval 2 the view shows 5, then
        // 4 about two seconds later.
        var currentTime = mMaxTime
        mCountDownTimer = object : CountDownTimer(mMaxTime * 1000L, mCountDownInterval * 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // 更新倒计时显示
                text = currentTime.toString()
                updateTextWithAnimation(text as String)
                currentTime--
                Log.d(TAG, "onTick: $text, currentTime: $currentTime")
            }

            override fun onFinish() {
                Log.d(TAG, "onFinish: ")
                // Hiding and resetting happen before the callback, so the listener sees the view
                // already gone and showing mMaxTime again.
                visibility = GONE
                initView()
                onCountDownFinished?.invoke()
            }
        }
        // The start callback runs before the timer is started, and so before any tick.
        onCountDownStart?.invoke()
        mCountDownTimer?.start()
    }

    private fun updateTextWithAnimation(time: String) {
        // 带动画更新倒计时数字
        for (i in time.indices) {
            // 创建 ObjectAnimator 来改变整个 TextView 的字号
            val charTextView = this // 当前的 TextView
            // The size grows from originalSize to expandSize over 300 ms. The second animator
            // waits those same 300 ms, then shrinks from expandSize to defaultTextSize, so each
            // number settles at defaultTextSize.
            val animator = ObjectAnimator.ofFloat(charTextView, "textSize", originalSize, expandSize)
            animator.duration = 300 // 动画时长
            animator.start()
            val scaleDownAnimator =
                ObjectAnimator.ofFloat(charTextView, "textSize", expandSize, defaultTextSize)
            scaleDownAnimator.setStartDelay(300L) // 300毫秒后再缩小
            scaleDownAnimator.duration = 300 // 缩小动画时长
            scaleDownAnimator.start()
        }
    }

    private fun stopTimer() {
        mCountDownTimer?.cancel()
        mCountDownTimer = null
    }
}
