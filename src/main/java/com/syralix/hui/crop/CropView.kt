/*
 * Shows a bitmap behind a fixed 1080x1920 crop frame and exports the framed area. The image's
 * centre, size and scale live in a Position held in output-pixel coordinates, and canvasMatrix
 * maps those coordinates into the padded view. Drag and pinch gestures edit the Position and then
 * shift it back so the image keeps covering the frame. onDraw and the export both turn the same
 * Position into targetRectF. loadImage needs a finished layout, so a call made earlier is stored
 * in lateInitDataCb and run once the view has a size.
 */
package com.syralix.hui.crop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.util.Size
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.GestureDetectorCompat
import com.blankj.utilcode.util.FileUtils
import com.syralix.hui.utils.HuiImageScale
import java.io.File
import java.io.FileOutputStream
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 裁剪View。
 */
class CropView : View {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    // 标记View是否已经初始化完毕
    private var viewInitialed = false
    /**
     * Shared by every draw call. Its colour stays white after cornerImage is built, and its
     * xfermode is set and then cleared inside onDraw.
     */
    private val itemPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val duffModeClear = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    /**
     * Used only to post the deferred load back onto the main dispatcher.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    private var cropSourceImage: Bitmap? = null
    private var cropSourceImageSize: Size? = null
    /**
     * Holds a 40x40 L-shaped corner mark, 36 px long and 8 px thick, that starts at the origin and
     * points into the +x/+y quadrant. onDraw rotates this mark to draw all four corners.
     */
    private val cornerImage: Bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).also {
        val canvas = Canvas(it)
        canvas.drawPath(
            Path().apply {
                moveTo(0f, 0f)
                lineTo(36f, 0f)
                lineTo(36f, 8f)
                lineTo(8f, 8f)
                lineTo(8f, 36f)
                lineTo(0f, 36f)
                close()
            },
            itemPaint.apply {
                setShadowLayer(3f, 2f, 2f, 0x33000000)
                color = Color.WHITE
            }
        )
        // Removes the shadow so later draws with the shared itemPaint have none.
        itemPaint.clearShadowLayer()
    }

    // 使用 Position 来记录位置、缩放，这些信息是记录在源图片的尺寸上的(和显示无关，只与源图片有关)。
    private var position: Position = Position()
    private var miniScale = 1f
    private var maxScale = 1f
    /**
     * Base zoom limit. loadImage raises maxScale above it when the decoded bitmap is smaller than
     * value.second.
     */
    private val constMaxScale = 6f
    private lateinit var sourceRect: Rect
    private lateinit var targetRectF: RectF
    private lateinit var cropRect: Rect
    private lateinit var canvasMatrix: Matrix
    private var canvasScale = 1f
    private lateinit var matrix: Matrix

    init {
        sourceRect = Rect()
        targetRectF = RectF()
        cropRect = Rect(0, 0, IMAGE_WIDTH, IMAGE_HEIGHT)
        canvasMatrix = Matrix()
        matrix = Matrix()

        // Runs once, on the first layout that reports a non-zero size. The listener removes
        // itself, builds canvasMatrix, then runs any stored loadImage call on the main thread.
        viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (width > 0 && height > 0) {
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                        viewInitialed = true
                        initMatrix(width, height)
                        scope.launch(Dispatchers.Main) {
                            lateInitDataCb?.invoke()
                            lateInitDataCb = null
                        }
                    }
                }
            },
        )
    }

    private val gestureListener =
        object : GestureDetector.SimpleOnGestureListener() {
            override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                if (isInScale) {
                    return true
                }
                // Scroll distances arrive in view pixels and are divided by canvasScale to get output
                // coordinates.
                position.centerX -= (distanceX / canvasScale).toInt()
                position.centerY -= (distanceY / canvasScale).toInt()
                adjustImagePosition(position)
                invalidate()
                return true
            }

            override fun onDown(e: MotionEvent): Boolean {
                return true
            }
        }
    private val detector = GestureDetectorCompat(context, gestureListener)
    /**
     * Makes a pinch zoom about the finger focus. The focus and the starting centre and scale are
     * recorded once per gesture, and each onScale rebuilds the centre from them rather than
     * applying changes step by step.
     */
    private val scaleListener =
        object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            private var mapFocusX = 0f
            private var mapFocusY = 0f
            private var originX = 0
            private var originY = 0
            private var originScale = 1f
            private var dynamicScale = 1f
            private val pointArray = FloatArray(2)
            private val matrix = Matrix()

            override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
                isInScale = true
                pointArray[0] = detector.focusX
                pointArray[1] = detector.focusY
                matrix.reset()
                // The focus arrives in view pixels, and the inverted canvasMatrix converts it into
                // the output coordinates that position uses.
                canvasMatrix.invert(matrix)
                matrix.mapPoints(pointArray)
                mapFocusX = pointArray[0]
                mapFocusY = pointArray[1]

                originX = position.centerX
                originY = position.centerY

                originScale = position.scale
                dynamicScale = 1f
                return true
            }

            override fun onScale(detector: ScaleGestureDetector): Boolean {
                // At a zoom limit, a factor that pushes further is dropped and dynamicScale is
                // left unchanged, so scaling back the other way starts from the clamped state.
                if ((position.scale >= maxScale && detector.scaleFactor > 1) || (position.scale <= miniScale && detector.scaleFactor < 1)) {
                    return true
                }

                dynamicScale *= detector.scaleFactor

                pointArray[0] = originX.toFloat()
                pointArray[1] = originY.toFloat()

                matrix.reset()
                // Scales the original centre about the focus so the point under the fingers stays
                // put. For example, focus (540,960), start centre (540,500) and dynamicScale 2
                // give a centre of (540,40).
                matrix.postScale(dynamicScale, dynamicScale, mapFocusX, mapFocusY)
                matrix.mapPoints(pointArray)
                position.scale = originScale * dynamicScale
                position.scale = max(miniScale, min(position.scale, maxScale))
                position.centerX = pointArray[0].toInt()
                position.centerY = pointArray[1].toInt()

                adjustImagePosition(position)
                invalidate()
                return true
            }

            override fun onScaleEnd(detector: ScaleGestureDetector) {
                isInScale = false
            }
        }
    private val scaleDetector = ScaleGestureDetector(context, scaleListener)

    @Volatile
    private var isInScale = false
    /**
     * Holds only one pending call, so if loadImage runs several times before layout, only the last
     * path is loaded.
     */
    internal var lateInitDataCb: (suspend () -> Unit)? = null
    /**
     * Fits the 1080x1920 frame inside the view after removing the padding and PADDING on each
     * side. It picks the smaller of the two axis scales.
     */
    private fun initMatrix(viewWidth: Int, viewHeight: Int) {
        val paddingWidth = viewWidth - this.paddingLeft - this.paddingRight
        val paddingHeight = viewHeight - this.paddingTop - this.paddingBottom

        // 要注意，paddingWidth是为了给定一个显示区域，所以后面其实是要减去padding值的。
        val displayWidth = paddingWidth - PADDING * 2f
        val displayHeight = paddingHeight - PADDING * 2f
        // Example: a 1080x2340 view with no padding gives a 930x2190 display area. Its ratio of
        // 0.425 is below 0.5625, so the scale is 930/1080 ≈ 0.861, xScale is 75 and yScale is
        // (2340−1653)/2 = 343.5.
        val scale = if (displayWidth / displayHeight > IMAGE_WIDTH / IMAGE_HEIGHT.toFloat()) {
            displayHeight / IMAGE_HEIGHT
        } else {
            displayWidth / IMAGE_WIDTH
        }
        canvasScale = scale

        val xScale = paddingLeft + (paddingWidth - (IMAGE_WIDTH * scale).toInt()) / 2f
        val yScale = paddingTop + (paddingHeight - (IMAGE_HEIGHT * scale).toInt()) / 2f
        canvasMatrix.reset()
        canvasMatrix.postTranslate(xScale, yScale)
        // The translate comes first, and the scale pivots on that translated origin. An output
        // point (x,y) therefore lands at (xScale + x·s, yScale + y·s).
        canvasMatrix.postScale(canvasScale, canvasScale, xScale, yScale)
    }

    /**
     * Centres the image in the frame and uses the larger axis scale so the image covers the frame.
     * For example, a 2000x2000 bitmap gets max(0.54, 0.96) = 0.96 and becomes 1920x1920. miniScale
     * is pinned to that covering scale, and nothing happens when no image is loaded.
     */
    private fun initImage() {
        cropSourceImage?.also {
            position.centerX = IMAGE_WIDTH / 2
            position.centerY = IMAGE_HEIGHT / 2
            position.width = it.width
            position.height = it.height

            val scaleX = IMAGE_WIDTH / it.width.toFloat()
            val scaleY = IMAGE_HEIGHT / it.height.toFloat()
            val scale = max(scaleX, scaleY)
            position.scale = scale
            miniScale = scale
        }
    }

    /**
     * Moves the centre so that no image edge sits inside cropRect. For example, if the image's
     * left edge is at 10 and the frame's is at 0, centerX drops by 10. The offsets are cut to Int,
     * so a fraction of a pixel can remain.
     */
    private fun adjustImagePosition(position: Position) {
        position.updateRectF(targetRectF)
        if (targetRectF.left > cropRect.left) {
            val offsetX = targetRectF.left - cropRect.left
            position.centerX -= offsetX.toInt()
        } else if (targetRectF.right < cropRect.right) {
            val offsetX = cropRect.right - targetRectF.right
            position.centerX += offsetX.toInt()
        }

        if (targetRectF.top > cropRect.top) {
            val offsetY = targetRectF.top - cropRect.top
            position.centerY -= offsetY.toInt()
        } else if (targetRectF.bottom < cropRect.bottom) {
            val offsetY = cropRect.bottom - targetRectF.bottom
            position.centerY += offsetY.toInt()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The image gets its own layer, so the CLEAR in the next layer erases only the dim overlay
        // and not the picture.
        val saveCount = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        canvas.concat(canvasMatrix)
        cropSourceImage?.also {
            // 绘制源图片
            sourceRect.set(0, 0, it.width, it.height)
            position.updateRectF(targetRectF)
            canvas.drawBitmap(it, sourceRect, targetRectF, itemPaint)
        }
        canvas.restoreToCount(saveCount)

        val saveCount2 = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        canvas.concat(canvasMatrix)

        // 简单的绘制裁剪区域
        // 裁剪框下面是画半透明黑色
        canvas.drawColor(0x66000000)

        // 裁剪框区域，用于抠图
        itemPaint.xfermode = duffModeClear
        canvas.drawRect(cropRect, itemPaint)
        itemPaint.xfermode = null

        val cornerPoint =
            floatArrayOf(
                cropRect.left.toFloat(),
                cropRect.top.toFloat(),
                cropRect.right.toFloat(),
                cropRect.top.toFloat(),
                cropRect.right.toFloat(),
                cropRect.bottom.toFloat(),
                cropRect.left.toFloat(),
                cropRect.bottom.toFloat(),
            )
        // The corners are listed clockwise from top-left, and index times 90° turns the L so that
        // each mark points into the frame.
        for (index in 0..3) {
            val x = cornerPoint[index * 2]
            val y = cornerPoint[index * 2 + 1]
            val cSaveCount = canvas.save()
            matrix.reset()
            matrix.postTranslate(x, y)
            // 四个角按90度间隔旋转，刚好能把四个角画出来
            matrix.postRotate(index * 90f, x, y)
            // Cancels canvasScale, so the marks keep their 40 px bitmap size on screen at any view
            // size.
            val cornerScale = 1 / canvasScale
            matrix.postScale(cornerScale, cornerScale, x, y)
            canvas.concat(matrix)
            canvas.drawBitmap(cornerImage, 0f, 0f, itemPaint)
            canvas.restoreToCount(cSaveCount)
        }

        canvas.restoreToCount(saveCount2)
    }

    /**
     * 加载待裁剪的图片。View尚未完成布局时，会在布局完成后再加载。
     */
    suspend fun loadImage(imagePath: String) {
        // Before the first layout, canvasMatrix is not built yet, so the call is stored and run
        // again by the layout listener.
        if (!viewInitialed) {
            lateInitDataCb = { loadImage(imagePath) }
            return
        }

        // A failed decode is logged and treated like a null result. The view then shows no image,
        // and maxScale falls back to constMaxScale.
        val value = try {
            HuiImageScale.decodeFile(imagePath, IMAGE_WIDTH, IMAGE_HEIGHT, 2.5f)
        } catch (e: Exception) {
            Log.w(TAG, "loadImage: ", e)
            null
        }
        if (value != null) {
            cropSourceImage = value.first
            cropSourceImageSize = value.second
            // Lets the user zoom deeper when the decoded bitmap is smaller than value.second. For
            // example, 4000 over 1600 times 6 gives 15.
            maxScale = max(constMaxScale, value.second.width / value.first.width.toFloat() * constMaxScale)
        } else {
            cropSourceImage = null
            cropSourceImageSize = null
            maxScale = constMaxScale
        }

        initImage()
        invalidate()
    }

    /**
     * Restores the initial centring and cover scale. maxScale stays as loadImage set it.
     */
    fun reset() {
        initImage()
        invalidate()
    }

    /**
     * Draws the image through the same Position straight onto a 1080x1920 bitmap. No canvasMatrix
     * is needed because position is already in output pixels, so the file holds exactly what the
     * frame shows.
     */
    private suspend fun exportImageInternal(imageFile: File): Boolean {
        var expSuccess = false
        val imgFormat = imageFile.extension
        var exportBmp: Bitmap? = null
        try {
            exportBmp = Bitmap.createBitmap(IMAGE_WIDTH, IMAGE_HEIGHT, Bitmap.Config.ARGB_8888)
            val exportCanvas = Canvas(exportBmp)

            // Adds anti-aliasing and bitmap filtering to every draw on the export canvas.
            val pfs = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
            exportCanvas.drawFilter = pfs

            val saveCount = exportCanvas.saveLayer(0f, 0f, IMAGE_WIDTH.toFloat(), IMAGE_HEIGHT.toFloat(), null)
            cropSourceImage?.also {
                // 绘制源图片
                sourceRect.set(0, 0, it.width, it.height)
                position.updateRectF(targetRectF)
                exportCanvas.drawBitmap(it, sourceRect, targetRectF, itemPaint)
            }
            exportCanvas.restoreToCount(saveCount)

            // The format is chosen from the file extension, ignoring case. Any other extension
            // returns false without writing a file.
            if (imgFormat.equals("jpg", true)) {
                FileOutputStream(imageFile).use { fos ->
                    exportBmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                }
                expSuccess = true
            } else if (imgFormat.equals("png", true)) {
                FileOutputStream(imageFile).use { fos ->
                    exportBmp.compress(Bitmap.CompressFormat.PNG, 100, fos)
                }
                expSuccess = true
            } else {
                expSuccess = false
            }
        } catch (e: Exception) {
            Log.w(TAG, "exportImageInternal: ", e)
        } finally {
            // The temporary bitmap is recycled whether the export succeeds or fails.
            exportBmp?.recycle()
        }

        return expSuccess
    }

    /**
     * 导出图片.
     *
     * @param path 文件路径和名称.
     * @return 是否导出成功.
     */
    suspend fun exportImage(path: String): Boolean {
        val imageFile = File(path)
        val parentFile = imageFile.parentFile
        // A path with no parent directory, such as a bare file name, returns false.
        return if (parentFile != null && FileUtils.createOrExistsDir(parentFile)) {
            exportImageInternal(imageFile)
        } else {
            false
        }
    }

    /**
     * 导出图片.
     *
     * @param dir 导出目录.
     * @param fileName 导出图片名（无后缀）.
     * @return 成功则返回路径，否则返回null.
     */
    suspend fun exportImage(
        dir: String,
        fileName: String,
    ): String? {
        val imageFile = File(dir)
        return if (FileUtils.createOrExistsDir(imageFile)) {
            // This overload always writes PNG and returns the absolute path only when the write
            // succeeded.
            val newImageFile = File(imageFile, "$fileName.png")
            if (exportImageInternal(newImageFile)) {
                newImageFile.absolutePath
            } else {
                null
            }
        } else {
            null
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Touches are ignored until the layout listener has run.
        if (!viewInitialed) {
            return false
        }
        // The scale detector sees every event first and sets isInScale, which onScroll checks to
        // pause panning during a pinch.
        scaleDetector.onTouchEvent(event)
        // onDown returns true, so the gesture detector claims the stream and later move events
        // keep arriving.
        if (detector.onTouchEvent(event)) {
            return true
        }
        return super.onTouchEvent(event)
    }

    private data class Position(
        var centerX: Int = 0,
        var centerY: Int = 0,
        var width: Int = 0,
        var height: Int = 0,
        var scale: Float = 1f,
    ) {
        /**
         * Builds the displayed bounds from the centre and the scaled size. For example, width
         * 2000, scale 0.96 and centerX 540 give left −420 and right 1500.
         */
        fun updateRectF(rectF: RectF) {
            val actualWidth = width * scale
            val actualHeight = height * scale

            val halfWidth = actualWidth / 2
            val halfHeight = actualHeight / 2

            rectF.set(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight)
        }
    }

    companion object {
        private const val TAG = "CropView"

        /**
         * These set both the crop frame in output coordinates and the export bitmap size.
         */
        private const val IMAGE_WIDTH = 1080
        private const val IMAGE_HEIGHT = 1920

        /**
         * Given in view pixels and removed from each side before the frame is fitted.
         */
        private const val PADDING = 75
    }
}
