/*
 * Custom FrameLayout that draws a radar of four concentric rings around a center camera bitmap.
 * While a scan runs it animates an expanding ring; when Bluetooth is not enabled it shows three
 * rings and a wrapped hint message instead. The isPrepare flag, set through enableChange, gates
 * every start path. onStart, onSearchStart and researchDevice lead into startDrawSearch, which
 * schedules a java.util.Timer every 500 ms; its task posts a 400 ms ValueAnimator onto the UI
 * thread. Each animation frame writes radarRadiusDiffuse and requests a redraw, and onDraw reads
 * that value together with the radarRadius and center that onSizeChanged computes. stopDrawSearch
 * cancels the timer and clears the scan flags so that a later start can schedule again.
 */
package com.syralix.devices.scan

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout

import com.syralix.ble.log.BleLog
import com.syralix.common.utils.dpToPx
import com.syralix.devices.R
import com.syralix.devices.listener.IBluetoothListener
import com.syralix.hlog.HLog

import java.util.Timer
import java.util.TimerTask

import kotlin.math.max
import kotlin.math.min

class SearchDeviceView : FrameLayout, IBluetoothListener {
    //雷达的半径
    private var radarRadius = 0f

    //雷达扩散的半径
    private var radarRadiusDiffuse = 0f

    //雷达中心圆点坐标
    private var center: PointF = PointF()

    //画布边缘间隔
    private var radarWidthPadding = context.dpToPx(2)

    //画笔
    private var radarLinePaint = Paint()
    private val noPreparePaint = TextPaint()

    /**
     * Timer and task are recreated on each start because a cancelled Timer or TimerTask cannot be
     * scheduled again.
     */
    private var timer: Timer? = null
    /**
     * Counts ticks within one sweep; each tick moves the diffuse ring one quarter of the radius,
     * and the count wraps after reaching RADAR_CIRCLE_COUNT.
     */
    private var timerIndex = 0
    private var timerTask: TimerTask? = null

    //中心图
    private var centerCameraBitmap: Bitmap? = null
    private var noPrepareBitmap: Bitmap? = null
    private var noPrepareBleSl: StaticLayout? = null
    private var noPrepareWifi: PointF? = null

    /**
     * isPrepare mirrors the enable state from enableChange, isScan selects the animated drawing
     * branch, and isStartDrawSearch keeps the timer from being set up twice.
     */
    private var isPrepare = false
    private var isScan = false
    private var isStartDrawSearch = false

    companion object {
        private const val TAG = "SearchDeviceView"
        const val SHOW_DEVICE_MAX_COUNT = 5
        private const val RADAR_CIRCLE_COUNT = 4
        private const val TIMER_INDEX_MIN = 0
        private const val TIMER_INDEX_MAX = 4
    }

    /**
     * The three constructors run identical setup; setWillNotDraw(false) is needed because a
     * FrameLayout, being a ViewGroup, otherwise skips onDraw and no radar would appear.
     */
    constructor(context: Context) : super(context) {
        this.setWillNotDraw(false)
        radarLinePaint.apply {
            this.style = Paint.Style.STROKE
            this.isAntiAlias = true
            this.isDither = true
            this.strokeWidth = 1f
            this.color = context.resources.getColor(R.color.search_device_radar_line)
        }
        centerCameraBitmap = BitmapFactory.decodeResource(this.resources, R.drawable.camera_center)
        noPreparePaint.textSize = context.dpToPx(12)
        noPreparePaint.color = context.resources.getColor(R.color.bluetooth_disable_text_color)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.setWillNotDraw(false)
        radarLinePaint.apply {
            this.style = Paint.Style.STROKE
            this.isAntiAlias = true
            this.isDither = true
            this.strokeWidth = 1f
            this.color = context.resources.getColor(R.color.search_device_radar_line)
        }
        centerCameraBitmap = BitmapFactory.decodeResource(this.resources, R.drawable.camera_center)
        noPreparePaint.textSize = context.dpToPx(12)
        noPreparePaint.color = context.resources.getColor(R.color.bluetooth_disable_text_color)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        this.setWillNotDraw(false)
        radarLinePaint.apply {
            this.style = Paint.Style.STROKE
            this.isAntiAlias = true
            this.isDither = true
            this.strokeWidth = 1f
            this.color = context.resources.getColor(R.color.search_device_radar_line)
        }
        centerCameraBitmap = BitmapFactory.decodeResource(this.resources, R.drawable.camera_center)
        noPreparePaint.textSize = context.dpToPx(12)
        noPreparePaint.color = context.resources.getColor(R.color.bluetooth_disable_text_color)
    }

    fun isPrepare(): Boolean {
        return isPrepare
    }

    /**
     * The radius comes from the shorter side minus the padding: a 300x200 px view with 4 px
     * padding gives (200 - 4) / 2 = 98 px, and max keeps it non-negative for views smaller than
     * the padding.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        center.x = w / 2f
        center.y = h / 2f
        val actualSize = min(w, h) - radarWidthPadding
        radarRadius = max(actualSize, 0f) / 2
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!isPrepare) {
            onDrawNoPrepare(canvas)
            return
        }
        if (isScan) {
            // Counts the fixed rings the expanding circle has already passed. With radius 100 and
            // diffuse 60, 60 / 25 = 2.4 truncates to 2, so the rings at 25 and 50 are drawn beside
            // the moving circle at 60.
            val radarRadiusDiffuseCircleCount =
                (radarRadiusDiffuse / (radarRadius / RADAR_CIRCLE_COUNT)).toInt()
            canvas.drawCircle(center.x, center.y, radarRadiusDiffuse, radarLinePaint)
            for (index in 1..radarRadiusDiffuseCircleCount) {
                canvas.drawCircle(
                    center.x,
                    center.y,
                    radarRadius * index / RADAR_CIRCLE_COUNT,
                    radarLinePaint
                )
            }
        } else {
            // Prepared but idle: all four rings are drawn, at a quarter, half, three quarters and
            // the full radius.
            for (index in 1..RADAR_CIRCLE_COUNT) {
                canvas.drawCircle(
                    center.x,
                    center.y,
                    radarRadius * index / RADAR_CIRCLE_COUNT,
                    radarLinePaint
                )
            }
        }

        drawCenterBitmap(canvas)
    }

    /**
     * Skips the bitmap once onDestroy has recycled it, since drawing a recycled Bitmap throws.
     */
    private fun drawCenterBitmap(canvas: Canvas?) {
        centerCameraBitmap?.also {
            if (!it.isRecycled&&canvas!=null) {
                canvas.drawBitmap(
                    it,
                    center.x - it.width / 2,
                    center.y - it.width / 2,
                    radarLinePaint
                )
            }
        }
    }

    /**
     * Disabled state: only the inner three rings, the center image and a hint text placed below
     * them.
     */
    private fun onDrawNoPrepare(canvas: Canvas?) {
        for (index in 1..3) {
            canvas?.drawCircle(
                center.x,
                center.y,
                radarRadius * index / RADAR_CIRCLE_COUNT,
                radarLinePaint
            )
        }
        drawCenterBitmap(canvas)
        // The hint StaticLayout and its position are built on the first such draw and then cached,
        // so the text is measured and wrapped only once.
        if (this.noPrepareBleSl == null) {
            val msgOpenBleWifi = context.getString(R.string.msg_open_ble_and_wifi) ?: ""
            val paddingTop = context.dpToPx(8)
            // isEnough is true when the unwrapped text is wider than the view; such text is
            // start-aligned across the full width, and shorter text is centered.
            val isEnough = this.width.let {
                noPreparePaint.measureText(msgOpenBleWifi) > it
            }
            val alignment =
                if (isEnough) Layout.Alignment.ALIGN_NORMAL else Layout.Alignment.ALIGN_CENTER
            // StaticLayout.Builder exists from API 23; older devices use the constructor with a
            // line spacing multiplier of 1 and no extra spacing.
            this.noPrepareBleSl = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StaticLayout.Builder
                    .obtain(msgOpenBleWifi, 0, msgOpenBleWifi.length, noPreparePaint, this.width)
                    .setAlignment(alignment)
                    .build()
            } else {
                StaticLayout(
                    msgOpenBleWifi, noPreparePaint, this.width,
                    alignment, 1f, 0f, true
                )
            }
            noPrepareBleSl?.also {
                // Centers the layout horizontally and puts its top 8 dp below the third ring:
                // center.y 150 and radius 100 give 150 + 75 + 8 dp.
                val x = (this.width - it.width).div(2).toFloat()
                val y = center.y + 3 * this.radarRadius / 4 + paddingTop
                this.noPrepareWifi = PointF(x, y)
            }
        }
        if (canvas != null) {
            noPrepareWifi?.also {
                // A StaticLayout draws at the origin, so the canvas is moved to the cached point
                // and restored afterwards, leaving later drawing unaffected.
                val save = canvas.save()
                canvas.translate(it.x, it.y)
                noPrepareBleSl?.draw(canvas)
                canvas.restoreToCount(save)
            }
        }
    }

    /**
     * Restarts a scan from scratch: it stops the timer, removes any child views, resets the
     * diffuse ring to the center and starts again. It does nothing while not prepared.
     */
    fun researchDevice() {
        BleLog.i(TAG, "researchDevice: isScan=$isScan,$isPrepare")
        if (!isPrepare) {
            return
        }
        // This must come first because it clears isStartDrawSearch; otherwise startDrawSearch
        // would return at once.
        stopDrawSearch()
        removeAllViews()
        radarRadiusDiffuse = 0f
        onSearchStart()
    }

    /**
     * Resumes drawing only when prepared and when no scan is already marked as running.
     */
    fun onStart() {
        if (!isPrepare) {
            HLog.i(TAG, "onStart: isPrepare is false")
            return
        }
        if (!isScan) {
            onSearchStart()
        }
    }

    fun onStop() {
        stopDrawSearch()
    }

    /**
     * Releases both bitmaps; from then on drawCenterBitmap no longer draws the center image.
     */
    fun onDestroy() {
        centerCameraBitmap?.also {
            if (!it.isRecycled) {
                it.recycle()
            }
        }
        noPrepareBitmap?.also {
            if (null != it && !it.isRecycled) {
                it.recycle()
            }
        }
    }

    /**
     * Marks the scan as running before scheduling, so onDraw switches to the animated branch from
     * the next frame.
     */
    fun onSearchStart() {
        if (!isPrepare) {
            HLog.i(TAG, "onSearchStart: isPrepare is false")
            return
        }
        isScan = true
        startDrawSearch()
    }

    private fun startDrawSearch() {
        // Returns early while a sweep is scheduled; only stopDrawSearch clears this flag.
        if (isStartDrawSearch) {
            HLog.i(
                TAG,
                "startDrawSearch->isStartDrawSearch is true,isScan=$isScan,isPrepare=$isPrepare"
            )
            return
        }
        isStartDrawSearch = true
        // Any leftover timer is cancelled and nulled first, so the null checks below always create
        // a fresh Timer and TimerTask.
        cancelTimer()
        if (null == timer) {
            timer = Timer()
        }
        if (null == timerTask) {
            timerTask = object : TimerTask() {
                override fun run() {
                    // TimerTask runs on the timer's background thread, so the animator is created
                    // and started on the UI thread through post.
                    post {
                        val point = PointF()
                        // Trace with radius 100: ticks with index 0 to 3 animate 0→25, 25→50,
                        // 50→75 and 75→100. At index 4 the index resets and the ring shrinks
                        // 100→0; the increment then leaves 1, so the next tick runs 25→50.
                        if (timerIndex >= RADAR_CIRCLE_COUNT) {
                            timerIndex = TIMER_INDEX_MIN
                            point.x = radarRadius * RADAR_CIRCLE_COUNT / RADAR_CIRCLE_COUNT
                            point.y = 0f
                        } else {
                            point.x = radarRadius * timerIndex / RADAR_CIRCLE_COUNT
                            point.y = radarRadius * (timerIndex + 1) / RADAR_CIRCLE_COUNT
                        }
                        val valueAnimator = ValueAnimator.ofFloat(point.x, point.y)
                        valueAnimator.addUpdateListener {
                            radarRadiusDiffuse = it.animatedValue as Float
                            this@SearchDeviceView.postInvalidate()
                        }
                        valueAnimator.interpolator = DecelerateInterpolator()
                        // 400 ms of animation inside each 500 ms period lets every segment finish
                        // before the next one starts.
                        valueAnimator.duration = 400
                        valueAnimator.start()
                        timerIndex++
                    }
                }
            }
        }
        try {
            // The first tick runs at once, then every 500 ms; scheduling failures are logged
            // rather than thrown to the caller.
            timer?.schedule(timerTask, 0, 500L)
        } catch (e: Throwable) {
            HLog.w(TAG, "schedule exception:${e.message}")
        }

    }

    /**
     * 停止扫描
     */
    private fun stopDrawSearch() {
        // Clearing isScan and setting the diffuse ring to the full radius makes the next draw show
        // the four static rings.
        isScan = false
        isStartDrawSearch = false
        cancelTimer()
        radarRadiusDiffuse = radarRadius
        this.postInvalidate()
    }

    private fun cancelTimer() {
        timer?.cancel()
        timer = null
        timerTask?.cancel()
        timerTask = null
    }

    /**
     * Redraw requests, including those from the animator, are dropped while the window lacks
     * focus.
     */
    override fun postInvalidate() {
        if(hasWindowFocus()){
            super.postInvalidate()
        }
    }

    override fun onPermissionGranted() {
    }

    private fun getNoPrepareBitmap(): Bitmap? {
        noPrepareBitmap = noPrepareBitmap
            ?: BitmapFactory.decodeResource(this.resources, R.drawable.bluetooth_disable)
        return noPrepareBitmap
    }

    /**
     * Enabling only records the state. Disabling also stops any running sweep and calls invalidate
     * directly, bypassing the focus check in postInvalidate, so the hint screen appears.
     */
    override fun enableChange(isEnable: Boolean) {
        isPrepare = isEnable
        if (!isEnable) {
            stopDrawSearch()
            invalidate()
        }
    }

    override fun bondedChange(isBond: Boolean) {
    }
}
