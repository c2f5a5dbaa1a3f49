/*
 * Custom view that draws a pie-style progress indicator centered in its bounds: a thin white ring
 * with a filled white wedge inside it. setProgress stores the value and calls invalidate, so the
 * next onDraw rebuilds the wedge from it.
 */
package com.syralix.controller.materialtransfer.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.blankj.utilcode.util.SizeUtils

class PieProgressView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint()
    private var pieRect = RectF()
    private var progress = 0F

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val startX = width / 2f
        val startY = height / 2f
        val radius = SizeUtils.dp2px(10f).toFloat()
        // Progress is read as a fraction of a full turn, so 0.25 draws a 90-degree wedge.
        val angle = progress * 360f

        //绘制圆形
        paint.color = Color.WHITE
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 1f
        //圆心  圆形半径 画笔
        canvas.drawCircle(startX, startY, radius, paint)

        //绘制扇形
        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL
        // The fill keeps the 1px stroke width set for the ring, so the wedge radius is the ring
        // radius minus 1px minus a 1dp gap, which keeps it inside the outline.
        val ovalRadius = radius - paint.strokeWidth - SizeUtils.dp2px(1F).toFloat()

        pieRect[startX - ovalRadius, startY - ovalRadius, startX + ovalRadius] =
            startY + ovalRadius

        // 绘制从-90度开始，角度为 progress*360 的扇形，后面的true表示是否连接到圆心
        // 注意起始角度是 -90  ，即圆的最顶部
        canvas.drawArc(pieRect, -90f, angle, true, paint)
    }


    fun setProgress(progress: Float) {
        this.progress = progress
        invalidate()
    }
}
