/*
 * Draws a radar-style search animation in a FrameLayout: rings around a point above the view's
 * centre, a ring that sweeps outward while scanning, a centre icon and a line of status text.
 * enableChange sets isPrepare, and while it is false onDraw shows a reduced three-ring picture and
 * onStart, onSearchStart and researchDevice do nothing. Scanning runs on a java.util.Timer ticking
 * every 500 ms; each tick posts to the UI thread and starts a 400 ms ValueAnimator that moves
 * radarRadiusDiffuse one ring outward and requests a redraw. stopDrawSearch and cancelTimer tear
 * the timer down, and onDestroy recycles the centre bitmaps, which drawCenterBitmap then skips.
 */
package com.syralix.momalamp.utils

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout

import com.syralix.hlog.loggable.LogUtil
import com.syralix.hui.R

import java.util.Timer
import java.util.TimerTask

class SearchDeviceView : FrameLayout {
    /**
     * Used when the view is created in code; property initializers run before this body, so the
     * paints already exist here.
     */
    constructor(context: Context) : super(context) {
        // ViewGroups skip onDraw by default, so without this the radar would never be drawn.
        setWillNotDraw(false)
        mRadarLinePaint.style = Paint.Style.STROKE
        mRadarLinePaint.isAntiAlias = true
        mRadarLinePaint.isDither = true
        mRadarLinePaint.strokeWidth = 1f
        // Rings use a 1-pixel anti-aliased stroke in the sub colour, and the same paint is passed
        // when drawing the centre icons.
        mRadarLinePaint.color = context.resources.getColor(R.color.sub_color)
        // Decoded once per view; onDestroy recycles both, after which they are no longer drawn.
        mCenterCameraBitmap = BitmapFactory.decodeResource(
            resources, com.syralix.momalamp.R.drawable.ml_search_icon
        )
        mNoResultCenterCameraBitmap = BitmapFactory.decodeResource(
            resources, com.syralix.momalamp.R.drawable.no_lamp_result
        )
        // 12 dp text shared by every status line: searching, failed and not-prepared.
        mNoPreparePaint.textSize = dpToPx(context, 12)
        mNoPreparePaint.color = context.resources.getColor(R.color.sub_color)
    }

    /**
     * Used when inflating from XML; the setup matches the code constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setWillNotDraw(false)
        mRadarLinePaint.style = Paint.Style.STROKE
        mRadarLinePaint.isAntiAlias = true
        mRadarLinePaint.isDither = true
        mRadarLinePaint.strokeWidth = 1f
        mRadarLinePaint.color = context.resources.getColor(R.color.sub_color)
        mCenterCameraBitmap = BitmapFactory.decodeResource(
            resources, com.syralix.momalamp.R.drawable.ml_search_icon
        )
        mNoResultCenterCameraBitmap = BitmapFactory.decodeResource(
            resources, com.syralix.momalamp.R.drawable.no_lamp_result
        )
        mNoPreparePaint.textSize = dpToPx(context, 12)
        mNoPreparePaint.color = context.resources.getColor(R.color.sub_color)
    }

    /**
     * Variant with a default style attribute; the setup is identical to the other constructors.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setWillNotDraw(false)
        mRadarLinePaint.style = Paint.Style.STROKE
        mRadarLinePaint.isAntiAlias = true
        mRadarLinePaint.isDither = true
        mRadarLinePaint.strokeWidth = 1f
        mRadarLinePaint.color = context.resources.getColor(R.color.sub_color)
        mCenterCameraBitmap = BitmapFactory.decodeResource(
            resources, com.syralix.momalamp.R.drawable.ml_search_icon
        )
        mNoResultCenterCameraBitmap = BitmapFactory.decodeResource(
            resources, com.syralix.momalamp.R.drawable.no_lamp_result
        )
        mNoPreparePaint.textSize = dpToPx(context, 12)
        mNoPreparePaint.color = context.resources.getColor(R.color.sub_color)
    }

    /**
     * Centre of the rings in pixels, set in onSizeChanged; it stays at (0,0) until the first
     * layout.
     */
    private val center = PointF()

    /**
     * 雷达半径
     */
    private var radarRadius = 0f

    /**
     * 当前扩散扫描圈的半径
     */
    private var radarRadiusDiffuse = 0f

    /**
     * 雷达图左右和顶部padding
     */
    private val radarWidthPadding = dpToPx(context, 40)
    private val mRadarLinePaint: Paint = Paint()

    /**
     * 是否在扫描
     */
    private var isScan = false

    /**
     * 是否可以开始扫描
     */
    private var isPrepare = false

    /**
     * 是否执行了startDrawSearch
     */
    private var isStartDrawSearch = false

    /**
     * 中心的图标，根据isScan状态决定绘制
     */
    private var mCenterCameraBitmap: Bitmap? = null
    private var mNoResultCenterCameraBitmap: Bitmap? = null

    /**
     * 提示文字的画笔
     */
    private val mNoPreparePaint = Paint()
    /**
     * Position and text of the failure line, computed on its first draw and then reused, so later
     * size changes do not move it.
     */
    private var noResultPosition: PointF? = null
    private var noResultText: String? = null
    /**
     * Same first-draw caching for the searching line.
     */
    private var searchingPosition: PointF? = null
    private var searchingText: String? = null
    private var noPrepareBitmap: Bitmap? = null
    private var noPrepareBleText: String? = null
    /**
     * Cached position of the not-prepared line, set on its first draw.
     */
    private var noPrepareBle: PointF? = null
    /**
     * Step counter for the sweep, 0 to 4; it is not reset when scanning stops, so a restart
     * resumes from the last step.
     */
    private var timerIndex = 0
    /**
     * Both are recreated on every start because cancelTimer nulls them, and a cancelled Timer or
     * TimerTask cannot be scheduled again.
     */
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    /**
     * Places the centre half a padding above the middle and makes the outer ring fill the shorter
     * side minus the padding. Example: 1080×1200 px with a 120 px padding gives centre (540, 540)
     * and radius (1080 − 120) / 2 = 480; a side shorter than the padding gives radius 0.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        center.x = w / 2.0f
        center.y = h / 2.0f - radarWidthPadding / 2.0f
        radarRadius = (0.0f.coerceAtLeast(
            (w.coerceAtMost(h) - radarWidthPadding).toFloat()
        )) / 2
    }

    /**
     * Three states: not prepared draws the reduced picture and returns early; scanning draws the
     * moving ring plus each fixed ring it has passed; idle draws all four rings and the failure
     * text. The centre icon is drawn last so it sits on top of the rings.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!isPrepare) {
            onDrawNoPrepare(canvas)
            return
        }
        if (isScan) {
            //绘制当前扩大的扫描圈
            canvas.drawCircle(
                center.x,
                center.y,
                radarRadiusDiffuse,
                mRadarLinePaint
            )
            // Number of whole ring spacings the moving ring has covered. Example: radius 100 gives
            // spacing 25, so a moving radius of 60 yields 2 and fixed rings at 25 and 50. Before
            // layout both values are 0, 0/0 is NaN, and toInt gives 0, so no fixed rings are
            // drawn.
            val diffuseCircleCount =
                (radarRadiusDiffuse / (radarRadius / RADAR_CIRCLE_COUNT)).toInt()
            //扫描时绘制出不移动的圈
            for (i in 1..diffuseCircleCount) {
                canvas.drawCircle(
                    center.x,
                    center.y,
                    i * radarRadius / RADAR_CIRCLE_COUNT,
                    mRadarLinePaint
                )
            }
            drawSearching(canvas)
        } else {
            //绘制背景的4个圈
            for (i in 1..RADAR_CIRCLE_COUNT) {
                canvas.drawCircle(
                    center.x, center.y,
                    i * radarRadius / RADAR_CIRCLE_COUNT, mRadarLinePaint
                )
            }
            drawNoResult(canvas)
        }
        drawCenterBitmap(canvas)
    }

    /**
     * The text is centred horizontally by halving the space left beside it and placed half a
     * padding below the outer ring.
     */
    private fun drawSearching(canvas: Canvas) {
        if (searchingPosition == null) {
            searchingText =
                context.getString(com.syralix.momalamp.R.string.ml_msg_searching)
            val fontLength: Float =
                width - mNoPreparePaint.measureText(searchingText)
            searchingPosition = PointF(
                fontLength / 2,
                center.y + radarRadius + radarWidthPadding / 2
            )
        }
        canvas.drawText(
            searchingText ?: "",
            searchingPosition?.x ?: 0f,
            searchingPosition?.y ?: 0f,
            mNoPreparePaint
        )
    }


    private fun drawNoResult(canvas: Canvas) {
        if (noResultPosition == null) {
            noResultText =
                context.getString(com.syralix.momalamp.R.string.ml_msg_searching_failed)
            val fontLength: Float =
                width - mNoPreparePaint.measureText(noResultText)
            noResultPosition = PointF(
                fontLength / 2,
                center.y + radarRadius + radarWidthPadding / 2
            )
        }
        canvas.drawText(
            noResultText ?: "",
            noResultPosition?.x ?: 0f,
            noResultPosition?.y ?: 0f,
            mNoPreparePaint
        )
    }

    private fun drawCenterBitmap(canvas: Canvas) {
        // Uses the search icon while scanning and the no-result icon otherwise; recycled bitmaps
        // are skipped so drawing after onDestroy does not throw.
        val bitmap = if (isScan) mCenterCameraBitmap else mNoResultCenterCameraBitmap
        if (bitmap == null || bitmap.isRecycled) {
            return
        }
        canvas.drawBitmap(
            bitmap, center.x - bitmap.width / 2,
            center.y - bitmap.width / 2, mRadarLinePaint
        )
    }

    private fun onDrawNoPrepare(canvas: Canvas) {
        //绘制背景的3个圈
        for (i in 1..3) {
            canvas.drawCircle(
                center.x, center.y,
                i * radarRadius / RADAR_CIRCLE_COUNT, mRadarLinePaint
            )
        }
        drawCenterBitmap(canvas)
        if (noPrepareBle == null) {
            noPrepareBleText =
                context.getString(com.syralix.momalamp.R.string.ml_msg_searching_failed)
            val fontLength = (width - mNoPreparePaint.measureText(noPrepareBleText)) / 2
            noPrepareBle = PointF(
                fontLength,
                center.y + radarRadius * 3 / 4 + dpToPx(context, 16)
            )
        }
        canvas.drawText(
            noPrepareBleText ?: "",
            noPrepareBle?.x ?: 0f,
            noPrepareBle?.y ?: 0f,
            mNoPreparePaint
        )
    }

    /**
     * Restarts a scan from an empty ring: stops the timer, removes child views, resets the moving
     * radius and starts again. stopDrawSearch sets the radius to radarRadius, so the reset to 0
     * must come after it.
     */
    fun researchDevice() {
        LogUtil.i(TAG, "researchDevice: isScan=$isScan,$isPrepare")
        if (!isPrepare) return
        stopDrawSearch()
        removeAllViews()
        radarRadiusDiffuse = 0f
        onSearchStart()
    }

    /**
     * Starts only when prepared and not already scanning, so repeated calls do not stack timers.
     */
    fun onStart() {
        if (!isPrepare) {
            LogUtil.i(TAG, "onStart: isPrepare is false")
            return
        }
        if (!isScan) onSearchStart()
    }

    /**
     * Stops the timer and leaves the idle look with the failure text.
     */
    fun onStop() {
        stopDrawSearch()
    }

    /**
     * Frees the icon bitmaps; the view still draws afterwards, but without a centre icon.
     */
    fun onDestroy() {
        if (mCenterCameraBitmap != null && !mCenterCameraBitmap!!.isRecycled) {
            mCenterCameraBitmap!!.recycle()
        }
        if (mNoResultCenterCameraBitmap != null && !mNoResultCenterCameraBitmap!!.isRecycled) {
            mNoResultCenterCameraBitmap!!.recycle()
        }
        if (noPrepareBitmap == null || noPrepareBitmap!!.isRecycled) {
            return
        }
        noPrepareBitmap?.recycle()
    }

    /**
     * Sets the scanning flag before the timer starts so the next draw takes the scanning branch.
     */
    fun onSearchStart() {
        if (!isPrepare) {
            LogUtil.i(TAG, "onSearchStart: isPrepare is false")
            return
        }
        isScan = true
        startDrawSearch()
    }

    /**
     * 雷达效果使用Timer来实现，在指定的时间负责扩大逐步扩大雷达扫描线半径
     */
    private fun startDrawSearch() {
        // Prevents a second timer while one is running; only stopDrawSearch clears this flag.
        if (isStartDrawSearch) {
            LogUtil.i(
                TAG,
                "startDrawSearch->isStartDrawSearch is true,isScan=$isScan,isPrepare=$isPrepare"
            )
            return
        }
        isStartDrawSearch = true
        // Drops any leftover timer so the null checks below always build a new Timer and
        // TimerTask.
        cancelTimer()
        if (timer == null) {
            timer = Timer()
        }
        if (timerTask == null) {
            timerTask = object : TimerTask() {
                override fun run() {
                    // The task runs on the timer's background thread; posting moves the animator
                    // and field updates to the UI thread.
                    post {
                        val point = PointF()
                        // Steps 0–3 animate from one ring spacing to the next; at step 4 the ring
                        // shrinks from the outer radius back to 0 and the counter restarts.
                        // Example with radius 100: 0→25, 25→50, 50→75, 75→100, then 100→0, after
                        // which the increment below sets the index to 1 and the next tick animates
                        // 25→50.
                        if (timerIndex >= TIMER_INDEX_MAX) {
                            timerIndex = TIMER_INDEX_MIN
                            point.x = TIMER_INDEX_MAX * radarRadius / RADAR_CIRCLE_COUNT
                            point.y = 0f
                        } else {
                            point.x = timerIndex * radarRadius / RADAR_CIRCLE_COUNT
                            point.y = (timerIndex + 1) * radarRadius / RADAR_CIRCLE_COUNT
                        }
                        val va = ValueAnimator.ofFloat(point.x, point.y)
                        va.addUpdateListener {
                            radarRadiusDiffuse = it.animatedValue as Float
                            postInvalidate()
                        }
                        va.interpolator = DecelerateInterpolator()
                        // 400 ms is shorter than the 500 ms period, so each step ends before the
                        // next begins.
                        va.duration = 400L
                        va.start()
                        timerIndex++
                    }
                }
            }
        }

        timer?.apply {
            try {
                // Starts with no delay and repeats every 500 ms. schedule throws
                // IllegalStateException for a cancelled timer or an already scheduled task; the
                // exception is logged and the view stays still until stopDrawSearch runs.
                schedule(timerTask, 0, 500L)
            } catch (e: Throwable) {
                LogUtil.w(TAG, "schedule exception:" + e.message)
            }
        }
    }

    /**
     * Clears both flags so startDrawSearch can run again, stops the timer, and sets the moving
     * ring to the outer radius before redrawing.
     */
    private fun stopDrawSearch() {
        isScan = false
        isStartDrawSearch = false
        cancelTimer()
        radarRadiusDiffuse = radarRadius
        postInvalidate()
    }

    fun onPermissionGranted() {}

    fun bondedChange(bond: Boolean) {
    }

    private fun cancelTimer() {
        timer?.cancel()
        timer = null
        timerTask?.cancel()
        timerTask = null
    }

    /**
     * Redraw requests from the animator and stopDrawSearch are dropped while the window lacks
     * focus.
     */
    override fun postInvalidate() {
        if (hasWindowFocus()) {
            super.postInvalidate()
        }
    }

    /**
     * Enabling does not start a scan by itself. Disabling stops the scan and calls invalidate,
     * which bypasses the focus check in postInvalidate, so the not-prepared picture is drawn.
     */
    fun enableChange(enable: Boolean) {
        isPrepare = enable
        if (!enable) {
            stopDrawSearch()
            invalidate()
        }
    }

    companion object {
        private const val TAG = "SearchDeviceView"

        /**
         * 雷达效果时候数字的最小值
         */
        private const val TIMER_INDEX_MIN = 0

        /**
         * 雷达效果时候数字的最大值
         */
        private const val TIMER_INDEX_MAX = 4

        /**
         * 雷达扫描背景圈的数量
         */
        private const val RADAR_CIRCLE_COUNT = 4
    }
}
