/*
 * Draws a camera-style focus frame made of four rounded corner brackets, with an optional lock or
 * unlock icon at its centre, placed over the screen by translation. Callers move it with
 * moveToPosition or initFocusArea, which translate the view so that (x, y) becomes its centre, and
 * colour it with updateFocusState; a touch near the centre toggles the lock. The lock and the
 * icon's visibility are two flags driven by a main-thread Handler: unlocking schedules an icon
 * hide and an automatic relock, and showing the icon schedules a hide. Every state change
 * invalidates the view and is reported to onFocusListener, which is cleared on detach.
 */
package com.syralix.hui.focus

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.SizeUtils
import com.syralix.hui.R

/**
 * 对焦框视图，带锁定/解锁显示
 */
class FocusView : View {
    private lateinit var paint: Paint
    private lateinit var paintBitmap: Paint
    private lateinit var path: Path//路径
    /**
     * Box size in pixels at scale 1; the drawn path, the measured size and the centring offsets
     * all multiply it by times.
     */
    private val rectWidth = SizeUtils.dp2px(180f)//框的宽度 px
    private val rectHeight = SizeUtils.dp2px(180f)//框的高度 px
    private val screenWidth by lazy { resources.displayMetrics.widthPixels }
    private val screenHeight by lazy { resources.displayMetrics.heightPixels }
    private val focusWhiteColor by lazy { Color.WHITE }//默认框的颜色
    private val focusYellowColor by lazy { Color.YELLOW }//yellow
    /**
     * Given in dp and converted to pixels when the stroke paint is built.
     */
    private val strokeWidthValue = 1.33f//线宽 dp
    /**
     * Corner radius in dp before scaling; each arc's oval is 2 * angleWidth = 12 dp square, and
     * each straight stub before an arc is angleWidth = 6 dp long.
     */
    private val angleWidth = 6f//控制圆角弧度
    /**
     * Bracket end points in dp inside the 180 dp box, inset 1 dp from its edges; for example, the
     * top-left bracket runs from (1, 13) up the left edge, round a quarter arc, and along the top
     * edge to (13, 1).
     */
    private val defaultLeftTopX = 1f
    private val defaultLeftTopY = 13f
    private val defaultRightTopX = 179f
    private val defaultRightTopY = 1f
    private val defaultRightBottomX = 179f
    private val defaultRightBottomY = 179f
    private val defaultLeftBottomX = 1f
    private val defaultLeftBottomY = 179f
    private var lockBitmap: Bitmap? = null
    private var unlockBitmap: Bitmap? = null
    /**
     * Scale factor for the box size, the path and the measured size; it is 1 unless set by the
     * Float constructor or by setFocusViewTimes.
     */
    private var times = 1f
    /**
     * Controls whether drawLock paints the icon; it changes through setShowLock and the hide
     * timer.
     */
    var showLock = false
        private set
    /**
     * Starts locked; a tap on the centre while the icon is shown toggles it, and lockRunnable sets
     * it back to true.
     */
    var lock = true
        private set
    /**
     * Last requested centre in screen coordinates, reused by setFocusViewTimes to re-centre the
     * view after rescaling.
     */
    private var lastCenterX = 0f
    private var lastCenterY = 0f

    constructor(context: Context) : this(context, null)

    /**
     * Delegates to the one-argument constructor, whose body runs with times = 1, so the initial
     * translation is for an unscaled box; the given times takes effect at the next measure, draw
     * or move.
     */
    constructor(context: Context, times: Float) : this(context){
        this.times = times
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = focusWhiteColor
            style = Paint.Style.STROKE
            strokeWidth = SizeUtils.dp2px(strokeWidthValue).toFloat()
        }
        paintBitmap = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = focusWhiteColor
            style = Paint.Style.FILL
        }
        path = Path()
        // Centres the box on screen: a 1080 px screen and a 540 px box give translationX = 270.
        translationX = (screenWidth - rectWidth * times) / 2
        translationY = (screenHeight - rectHeight * times) / 2
        // 需要Bitmap去展示锁
        try {
            // A failed decode is only logged; the field stays null and drawLock then skips that
            // icon.
            lockBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.hui_focus_lock)
        } catch (e: Exception) {
            Log.w(TAG, "FocusView lockBitmap: ", e)
        }
        try {
            unlockBitmap =
                BitmapFactory.decodeResource(context.resources, R.drawable.hui_focus_unlock)
        } catch (e: Exception) {
            Log.w(TAG, "FocusView unlockBitmap: ", e)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas?.let {
            drawArc(it)
            drawLock(it)
        }
    }

    /**
     * Builds four separate sub-paths, one per corner, each made of a moveTo, a straight stub, a
     * quarter arc and a second stub; arcTo with forceMoveTo false joins the arc to the current
     * point with a line. Coordinates are dp values times scale, converted to px, so the path
     * matches the measured size.
     */
    private fun drawArc(canvas: Canvas?) {
        // The reset makes each draw rebuild the path with the current times instead of appending
        // to the previous one.
        path.reset()
        /**
         * 绘制4个角的弧线及直线
         * 绘制左上角圆弧
         */
        path.moveTo(SizeUtils.dp2px(defaultLeftTopX * times).toFloat(), SizeUtils.dp2px(defaultLeftTopY * times).toFloat())
        path.lineTo(SizeUtils.dp2px(defaultLeftTopX * times).toFloat(), SizeUtils.dp2px(angleWidth * times).toFloat())
        //oval:原先的形状  startAngle：startAngle角开始的角度  sweepAngle，顺时针移动到的角度
        path.arcTo(
            SizeUtils.dp2px(defaultLeftTopX * times).toFloat(),
            SizeUtils.dp2px(defaultLeftTopX * times).toFloat(),
            SizeUtils.dp2px((defaultLeftTopY - defaultLeftTopX) * times).toFloat(),
            SizeUtils.dp2px((defaultLeftTopY - defaultLeftTopX) * times).toFloat(),
            180f,
            90f, false
        )
        path.lineTo(SizeUtils.dp2px(defaultLeftTopY * times).toFloat(), SizeUtils.dp2px(defaultLeftTopX * times).toFloat())

        /**
         * 绘制右上角角弧线
         */
        path.moveTo(
            SizeUtils.dp2px((defaultRightTopX - angleWidth * 2) * times).toFloat(),
            SizeUtils.dp2px(defaultRightTopY * times).toFloat()
        )
        path.lineTo(
            SizeUtils.dp2px((defaultRightTopX - angleWidth) * times).toFloat(),
            SizeUtils.dp2px(defaultRightTopY * times).toFloat()
        )
        // The oval covers the last 12 dp of the top edge; a 90 degree sweep from 270 turns from
        // the top edge down onto the right edge.
        path.arcTo(SizeUtils.dp2px((defaultRightTopX - angleWidth * 2) * times).toFloat(),
            SizeUtils.dp2px(defaultRightTopY * times).toFloat(),
            SizeUtils.dp2px(defaultRightTopX * times).toFloat(),
            SizeUtils.dp2px((defaultRightTopY + angleWidth * 2) * times).toFloat(),
            270f, 90f, false)
        path.lineTo(
            SizeUtils.dp2px(defaultRightTopX * times).toFloat(),
            SizeUtils.dp2px((defaultRightTopY + angleWidth * 2) * times).toFloat()
        )
        /**
         * 绘制右下角弧线
         */
        path.moveTo(
            SizeUtils.dp2px(defaultRightBottomX * times).toFloat(),
            SizeUtils.dp2px((defaultRightBottomY - angleWidth * 2) * times).toFloat()
        )
        path.lineTo(
            SizeUtils.dp2px(defaultRightBottomX * times).toFloat(),
            SizeUtils.dp2px((defaultRightBottomY - angleWidth) * times).toFloat()
        )
        path.arcTo(SizeUtils.dp2px((defaultRightBottomX - angleWidth * 2) * times).toFloat(),
            SizeUtils.dp2px((defaultRightBottomY - angleWidth * 2) * times).toFloat(),
            SizeUtils.dp2px(defaultRightBottomX * times).toFloat(),
            SizeUtils.dp2px(defaultRightBottomY * times).toFloat(),
            0f, 90f, false)

        path.lineTo(
            SizeUtils.dp2px((defaultRightBottomX - angleWidth * 2) * times).toFloat(),
            SizeUtils.dp2px(defaultRightBottomY * times).toFloat()
        )
        /**
         * 绘制左下角弧线
         */
        path.moveTo(
            SizeUtils.dp2px((defaultLeftBottomX + angleWidth * 2) * times).toFloat(),
            SizeUtils.dp2px(defaultLeftBottomY * times).toFloat()
        )
        path.lineTo(
            SizeUtils.dp2px((defaultLeftBottomX + angleWidth) * times).toFloat(),
            SizeUtils.dp2px(defaultLeftBottomY * times).toFloat()
        )
        path.arcTo(
            SizeUtils.dp2px(defaultLeftBottomX * times).toFloat(),
            SizeUtils.dp2px((defaultLeftBottomY - angleWidth * 2) * times).toFloat(),
            SizeUtils.dp2px((defaultLeftBottomX + angleWidth * 2) * times).toFloat(),
            SizeUtils.dp2px(defaultLeftBottomY * times).toFloat(),
            90f,
            90f,
            false
        )
        path.lineTo(
            SizeUtils.dp2px(defaultLeftBottomX * times).toFloat(),
            SizeUtils.dp2px((defaultLeftBottomY - 2 * angleWidth) * times).toFloat()
        )
        // 绘制路径
        canvas?.drawPath(path, paint)
    }

    private fun drawLock(canvas: Canvas) {
        if (showLock) {
            // A null bitmap, left by a failed decode or cleared on detach, draws nothing.
            val bitmap = if (lock) lockBitmap else unlockBitmap
            bitmap?.let {
                // Centres the bitmap in the view: a 540 px view and a 90 px icon give left = 225.
                canvas.drawBitmap(
                    it,
                    (width - it.width) / 2f,
                    (height - it.height) / 2f,
                    paintBitmap
                )
            }
        }
    }

    /**
     * 尺寸为框的宽高乘以缩放倍数
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Ignores the measure specs; adding 0.5 before truncating rounds to nearest, so 180 dp at
        // 3x density (540 px) with times 0.5 gives 270.5, which truncates to 270.
        setMeasuredDimension(
            (rectWidth * times + 0.5).toInt(),
            (rectHeight * times + 0.5).toInt()
        )
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            if (MotionEvent.ACTION_DOWN == it.action) {
                // The hit area is a square of half rectWidth per side, centred in the view, and
                // does not use times: a 540 px view at 3x density gives lx = 270 - 135 = 135 and
                // rx = 405.
                val lx: Float = (width / 2f - rectWidth * 0.5f / 2) // 最佳操作点
                val rx: Float = (width / 2f + rectWidth * 0.5f / 2) // 最佳操作点
                val topY: Float = height / 2f - rectHeight * 0.5f / 2
                val bottomY: Float = height / 2f + rectHeight * 0.5f / 2
                if (it.x in lx..rx && it.y in topY..bottomY) {
                    // When the icon is visible, a tap toggles the lock. The event is consumed only
                    // if the view was locked before the tap; a locking tap falls through to super.
                    if (showLock) {
                        // 仅在切换前处于锁定状态时消费事件
                        val handled = lock
                        setLock(!lock, true)
                        return handled
                    } else if (lock) {
                        setShowLock(true, true)
                    }
                }
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * 移动到指定位置（非用户操作）
     */
    fun moveToPositionOnly(x: Float, y: Float) {
        moveToPositionOnly(x, y, false)
    }

    /**
     * @param fromUser 是否是用户操作
     */
    fun moveToPositionOnly(x: Float, y: Float, fromUser: Boolean) {
        // The view moves before the listener hears onMove, and lock handling follows, so
        // onShowLock or onLock callbacks arrive after onMove.
        moveToPositionPure(x, y)
        onFocusListener?.onMove(this, x, y, fromUser)
        // When locked, only a user move reveals the icon. When unlocked, every move restarts the 5
        // s relock countdown and hides the icon.
        if (lock) {
            // 上锁了 点击界面展示锁
            if (fromUser) {
                setShowLock(true, true)
            }
        } else {
            autoLock()
            //已解锁,点击时隐藏锁
            setShowLock(false, fromUser)
        }
    }

    /**
     * 纯移动，不含锁
     */
    private fun moveToPositionPure(x: Float, y: Float) {
        saveLastCenter(x, y)
        // 框与屏幕同宽时居中，否则以(x, y)为中心
        if (1.0f * screenWidth == rectWidth * times) {
            translationX = (screenWidth - rectWidth * times) / 2
            translationY = (screenHeight - rectHeight * times) / 2
        } else {
            // Translation sets the top-left corner, so subtracting half the scaled size puts (x,
            // y) at the centre: x = 500 with a 540 px box gives translationX = 230.
            translationX = x - rectWidth * times / 2
            translationY = y - rectHeight * times / 2
        }
        // 移动完重绘
        requestLayout()
        invalidate()
    }

    /**
     * 记录最终点击时的坐标
     */
    fun saveLastCenter(x: Float, y: Float) {
        lastCenterX = x
        lastCenterY = y
    }

    /**
     * 修改缩放倍数，从而改变FocusView的尺寸
     * 缩放后，可按上次的中心点调整位置
     */
    fun setFocusViewTimes(times: Float, resumeCenter: Boolean = true) {
        // With resumeCenter false, no requestLayout or invalidate is issued here, so the new size
        // appears only after a later layout.
        this.times = times
        if (resumeCenter) {
            moveToPositionPure(lastCenterX, lastCenterY)
        }
    }

    fun moveToPosition(x: Float, y: Float) {
        moveToPosition(x, y, false)
    }

    fun moveToPosition(x: Float, y: Float, fromUser: Boolean) {
        // Resets the frame to white before moving, which clears any yellow set by
        // updateFocusState.
        paint.color = focusWhiteColor
        moveToPositionOnly(x, y, fromUser)
    }

    /**
     * updateFocusState(boolean)
     * 更新focus状态
     *
     * @param focus true代表聚焦成功
     */
    fun updateFocusState(focus: Boolean) {
        paint.color = if (focus) focusYellowColor else focusWhiteColor
        invalidate()
    }

    /**
     * 对焦框移动到屏幕中心（非用户操作）
     */
    fun initFocusArea() {
        initFocusArea(false)
    }

    /**
     * 对焦框移动到屏幕中心
     *
     * @param fromUser 是否是用户操作
     */
    fun initFocusArea(fromUser: Boolean) {
        // Integer division happens before toFloat, so an odd width of 1081 gives 540f.
        moveToPosition(
            (screenWidth / 2).toFloat(), (screenHeight / 2).toFloat(),
            fromUser
        )
    }

    /**
     * Any pending relock is cancelled first. Unlocking then replaces any pending hide with a 1 s
     * one and schedules a relock in 5 s; locking leaves the hide timer as it is.
     */
    fun setLock(lock: Boolean, fromUser: Boolean) {
        setLockOnly(lock, fromUser)
        handle.removeCallbacks(lockRunnable)
        if (!lock) {
            // 如果解锁，取消正在等待的隐藏锁，并延时执行
            handle.removeCallbacks(hideLockRunnable)
            handle.postDelayed(
                hideLockRunnable,
                HIDE_LOCK_TIMEOUT_FAST
            )
            // 延时自动上锁
            autoLock()
        }
    }

    /**
     * 延时自动上锁
     */
    private fun autoLock() {
        // Removing first keeps at most one relock pending, so repeated moves push the relock to 5
        // s after the last one.
        handle.removeCallbacks(lockRunnable)
        handle.postDelayed(lockRunnable, LOCK_TIMEOUT)
    }

    /**
     * A pending hide is always cancelled; showing reschedules it 2 s ahead, and hiding leaves none
     * pending.
     */
    fun setShowLock(showLock: Boolean, fromUser: Boolean) {
        setShowLockOnly(showLock, fromUser)
        // 如果显示锁，则延时隐藏锁，否则不必继续执行
        handle.removeCallbacks(hideLockRunnable)
        if (showLock) {
            handle.postDelayed(hideLockRunnable, HIDE_LOCK_TIMEOUT)
        }
    }

    /**
     * Runs the hide and relock runnables on the main thread; all of its pending callbacks are
     * removed on detach.
     */
    private val handle = Handler(Looper.getMainLooper())

    /**
     * 加锁，但是不会触发其他回调，只是切换UI和效果
     */
    private fun setLockOnly(lock: Boolean, fromUser: Boolean) {
        this.lock = lock
        invalidate()
        // The listener sees the new lock together with the current showLock. No timer is touched,
        // which is why lockRunnable calls this method rather than setLock.
        onFocusListener?.onLock(this, lock, showLock, fromUser)
    }

    /**
     * 显示锁，但是不会触发其他回调，只是切换UI和效果
     */
    private fun setShowLockOnly(show: Boolean, fromUser: Boolean) {
        showLock = show
        invalidate()
        onFocusListener?.onShowLock(this, lock, showLock, fromUser)
    }

    /**
     * Timer-driven, so it reports fromUser false and reschedules nothing.
     */
    private val hideLockRunnable = Runnable {
        setShowLockOnly(false, false)
    }
    /**
     * Relocks once LOCK_TIMEOUT has passed without a later move or unlock; the icon's visibility
     * is left as it is.
     */
    private val lockRunnable = Runnable {
        setLockOnly(true, false)
    }

    companion object {
        private const val TAG = "FocusView"

        // 锁定倒计时
        private const val LOCK_TIMEOUT = 5000L
        private const val TIMES_MIN = 0.5f
        /**
         * Icon hide delay after an unlock, shorter than the 2 s used when the icon is shown.
         */
        private const val HIDE_LOCK_TIMEOUT_FAST = 1000L
        private const val HIDE_LOCK_TIMEOUT = 2000L
    }

    /**
     * Receives every move, lock change and show change; set to null on detach.
     */
    var onFocusListener: OnFocusListener? = null

    interface OnFocusListener {
        /**
         * @param focusView move的view
         * @param x         x坐标
         * @param y         y坐标
         * @param fromUser  是否是用户操作
         */
        fun onMove(focusView: FocusView, x: Float, y: Float, fromUser: Boolean)

        /**
         * @param focusView focus view
         * @param lock      是否锁定
         * @param showLock  是否展示
         * @param fromUser  是否是用户操作
         */
        fun onLock(focusView: FocusView, lock: Boolean, showLock: Boolean, fromUser: Boolean)

        /**
         * @param focusView focus view
         * @param lock      是否锁定
         * @param showLock  是否展示
         * @param fromUser  是否是用户操作
         */
        fun onShowLock(focusView: FocusView, lock: Boolean, showLock: Boolean, fromUser: Boolean)

        fun onDetachedFromWindow(focusView: FocusView)
    }

    override fun onDetachedFromWindow() {
        // Recycles and nulls each bitmap that is not already recycled; because the icons are
        // decoded only in the constructor, a reattached view draws none.
        if (lockBitmap?.isRecycled != true) {
            lockBitmap?.recycle()
            lockBitmap = null
        }
        if (unlockBitmap?.isRecycled != true) {
            unlockBitmap?.recycle()
            unlockBitmap = null
        }
        // A null token removes both pending runnables, so no timer fires on a detached view.
        handle.removeCallbacksAndMessages(null)
        onFocusListener?.onDetachedFromWindow(this)
        // The listener is notified before it is dropped; a reattached view needs it set again.
        onFocusListener = null
        super.onDetachedFromWindow()
    }
}
