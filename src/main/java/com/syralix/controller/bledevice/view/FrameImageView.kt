/*
 * Draws a rounded border over the image, an optional dark bottom gradient band and optional
 * right-aligned text in the lower right corner. onSizeChanged computes the gradient band bounds
 * and shader from the current size and border width, and onDraw reads them when the band is shown.
 * Setters change paint or state and call invalidate so the next onDraw uses the new values. Image,
 * border, gradient and text are painted in that order, so each one is drawn on top of the previous
 * ones.
 */
package com.syralix.controller.bledevice.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.blankj.utilcode.util.SizeUtils

class FrameImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {
    private var borderWidth: Int = 0
    private var color: Int = 0
    private var borderRadius: Float = 0f

    private val rect = RectF()
    private val textPadding = SizeUtils.dp2px(4f) // 文字距离右下角的边距

    // 底部渐变相关属性
    private val gradientHeight = SizeUtils.dp2px(4f * GRADIENT_SCALE_HEIGHT) // 渐变高度
    private lateinit var paint: Paint // 画笔对象
    private lateinit var gradientPaint: Paint // 渐变画笔
    private lateinit var gradient: LinearGradient //线性渐变
    private lateinit var textPaint: Paint //  文字画笔
    private lateinit var path: Path //  路径
    private lateinit var gradientPath: Path
    private val gradientRect = RectF()
    private var cornerText: String = "" //  文字内容
    private var gradientLeft = 0f
    private var gradientTop = 0f
    private var gradientBottom = 0f
    private var gradientRight = 0f
    private var x: Float = 0f
    private var y: Float = 0f
    private var isGradientVisible = false // 是否显示渐变背景
    private var isTextVisible = false // 是否显示文字

    init {
        init()
    }

    // 初始化画笔等对象
    private fun init() {
        borderWidth = SizeUtils.dp2px(4f) // 默认边框宽度
        borderRadius = SizeUtils.dp2px(10f).toFloat() // 默认圆角半径
        // 创建画笔对象
        paint = Paint().apply {
            color = Color.WHITE // 边框颜色
            style = Paint.Style.STROKE
            strokeWidth = borderWidth.toFloat() // 边框宽度
            isAntiAlias = true // 抗锯齿
        }

        // 初始化渐变画笔
        gradientPaint = Paint().apply {
            style = Paint.Style.FILL
            isAntiAlias = true
        }

        textPaint = Paint().apply {
            color = Color.WHITE // 文字颜色
            isAntiAlias = true // 抗锯齿
            // With TEXT_SCALE_HEIGHT at 12, this asks dp2px for 48 dp. Call setTextSize to change
            // it.
            textSize = SizeUtils.dp2px(TEXT_SCALE_HEIGHT * 4f).toFloat() // 文字大小
            textAlign = Paint.Align.RIGHT // 对齐方式为右对齐
        }

        path = Path()
        gradientPath = Path()

    }

    // 设置颜色
    fun setColor(color: Int) {
        this.color = color
        paint.color = color
        invalidate() // 重绘视图
    }

    // 设置边框宽度
    fun setBorderWidth(width: Int) {
        borderWidth = width
        paint.strokeWidth = width.toFloat()
        invalidate() // 重绘视图
    }

    // 设置边框半径
    fun setBorderRadius(radius: Float) {
        borderRadius = radius
        invalidate() // 重绘视图
    }

    // 设置文字
    fun setCornerText(text: String) {
        cornerText = text
        invalidate() // 重绘视图
    }

    // 设置文字颜色
    fun setTextColor(color: Int) {
        textPaint.color = color // 设置文字颜色
        invalidate() // 重绘视图
    }

    // 设置文字大小
    fun setTextSize(sizeInDp: Float) {
        textPaint.textSize = SizeUtils.dp2px(sizeInDp).toFloat() // 设置文字大小
        invalidate() // 重绘视图
    }

    /**
     * Returns the view so calls can be chained. It only invalidates when the flag actually
     * changes.
     */
    fun showGradientBackground(show : Boolean) : FrameImageView {
        if (isGradientVisible != show) {
            isGradientVisible = show
            invalidate()
        }
        return this
    }

    /**
     * Text starts hidden, so setCornerText alone shows nothing until this is called with true.
     */
    fun setTextVisibility(visible: Boolean) : FrameImageView {
        if (isTextVisible != visible) {
            isTextVisible = visible
            invalidate()
        }
        return this
    }

    // 绘制
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        // The stroke is centred on the path, so insetting by half the width keeps the whole stroke
        // inside the view. With a 4 dp border the path sits 2 dp in, and the outer edge of the
        // stroke touches the view bounds.
        rect.inset(borderWidth / 2f, borderWidth / 2f) // 根据边框宽度缩小矩形区域
        path.reset()
        path.addRoundRect(rect, borderRadius, borderRadius, Path.Direction.CW)
        // 画带圆角的边框
        canvas.drawPath(path, paint)

        // The shader and bounds come from updateGradient. The band is drawn after the border and
        // uses the border's corner radius.
        if(isGradientVisible) {
            gradientPaint.shader = gradient
            gradientRect.set(gradientLeft, gradientTop, gradientRight, gradientBottom)

            //不同圆角需单独判断 暂时使用固定圆角
            gradientPath.reset()
            gradientPath.addRoundRect(gradientRect, borderRadius, borderRadius, Path.Direction.CW)
            canvas.drawPath(gradientPath, gradientPaint)
        }

        if (cornerText.isNotEmpty() && isTextVisible) {
            // The paint is right-aligned, so x marks where the text ends. y is the baseline, so
            // descenders can reach into the padding below it.
            x = (width - borderWidth - textPadding).toFloat() // 文字的x坐标
            y = (height - borderWidth - textPadding).toFloat()
            // 画右下角文字
            canvas.drawText(cornerText, x, y, textPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateGradient()
    }

    /**
     * The band spans the inside of the border horizontally and sits on the inner bottom edge of
     * the border. The shader runs straight down from transparent at gradientTop to black at
     * gradientBottom. The colour positions are null, so the two colours are spread evenly, and
     * CLAMP fills anything beyond the band with the end colours.
     */
    private fun updateGradient() {
        gradientLeft = borderWidth.toFloat()
        gradientTop = height - gradientHeight - borderWidth.toFloat()
        gradientRight = width - borderWidth.toFloat()
        gradientBottom = height - borderWidth.toFloat()
        gradient = LinearGradient(
            gradientLeft, gradientTop, gradientLeft, gradientBottom,
            intArrayOf(Color.TRANSPARENT, Color.BLACK), null, Shader.TileMode.CLAMP
        )
    }


    companion object {
        /**
         * 4 × 6 = 24, and gradientHeight multiplies that by 4, so the band asks dp2px for 96 dp.
         */
        private var GRADIENT_SCALE_HEIGHT = 4f * 6f
        private var TEXT_SCALE_HEIGHT = 12f
    }
}
