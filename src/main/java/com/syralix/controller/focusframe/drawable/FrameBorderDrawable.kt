/*
 * Paints a white, anti-aliased stroked outline made of four rounded corners and short straight
 * pieces beside them. The middle of every side is left unpainted. All geometry comes from the
 * bounds' width and height plus three constants converted with dp2pxF, and the stroke is inset by
 * half its width. Alpha and color filter requests have no effect.
 */
package com.syralix.controller.focusframe.drawable

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

import com.syralix.common.extension.dp2pxF

class FrameBorderDrawable : Drawable() {

    private val borderPaint = Paint().apply {
        color = Color.WHITE
        isAntiAlias = true
        strokeWidth = BORDER_WIDTH
        style = Paint.Style.STROKE
    }

    override fun draw(canvas: Canvas) {
        // Coordinates start from 0, not bounds.left/top, so drawing assumes the bounds begin at
        // the canvas origin.
        val width = bounds.width().toFloat()
        val height = bounds.height().toFloat()
        val drawOffset = borderPaint.strokeWidth / 2 //边框偏移，确保边框在控件内部
        /* 矩形四个角弧形*/
        canvas.drawArc(
            drawOffset,
            drawOffset,
            CORNER_RADIUS + drawOffset,
            CORNER_RADIUS + drawOffset,
            180f,
            90f,
            false,
            borderPaint
        ) //左上
        // Canvas angles run clockwise from 3 o'clock, so a 270° start with a 90° sweep gives the
        // top-right quarter. The other corners use 180°, 90° and 0°.
        canvas.drawArc(
            width - CORNER_RADIUS - drawOffset,
            drawOffset,
            width - drawOffset,
            CORNER_RADIUS + drawOffset,
            270f,
            90f,
            false,
            borderPaint
        ) //右上
        canvas.drawArc(
            drawOffset,
            height - CORNER_RADIUS - drawOffset,
            CORNER_RADIUS + drawOffset,
            height - drawOffset,
            90f,
            90f,
            false,
            borderPaint
        ) //左下
        canvas.drawArc(
            width - CORNER_RADIUS - drawOffset,
            height - CORNER_RADIUS - drawOffset,
            width - drawOffset,
            height - drawOffset,
            0f,
            90f,
            false,
            borderPaint
        ) //右下
        /* 八根短小的直线 */
        //上方两根短线
        canvas.drawLine(CORNER_RADIUS_HALF, drawOffset, BORDER_LENGTH, drawOffset, borderPaint)
        // Each straight piece runs from CORNER_RADIUS_HALF to BORDER_LENGTH, measured from its
        // corner. For example, with CORNER_RADIUS 16px and BORDER_LENGTH 20px on a 100px-wide
        // frame, the top pieces cover x 8–20 and 80–92, and 20–80 stays open.
        canvas.drawLine(
            width - BORDER_LENGTH,
            drawOffset,
            width - CORNER_RADIUS_HALF,
            drawOffset,
            borderPaint
        )
        //左边两根短线
        canvas.drawLine(drawOffset, CORNER_RADIUS_HALF, drawOffset, BORDER_LENGTH, borderPaint)
        canvas.drawLine(
            drawOffset,
            height - BORDER_LENGTH,
            drawOffset,
            height - CORNER_RADIUS_HALF,
            borderPaint
        )
        //下方两根短线
        canvas.drawLine(
            width - CORNER_RADIUS_HALF,
            height - drawOffset,
            width - BORDER_LENGTH,
            height - drawOffset,
            borderPaint
        )
        canvas.drawLine(BORDER_LENGTH, height - drawOffset, CORNER_RADIUS_HALF, height - drawOffset, borderPaint)
        //右边两根短线
        canvas.drawLine(width - drawOffset, height - CORNER_RADIUS_HALF, width - drawOffset, height - BORDER_LENGTH,
            borderPaint)
        canvas.drawLine(width - drawOffset, BORDER_LENGTH, width - drawOffset, CORNER_RADIUS_HALF, borderPaint)
    }

    /**
     * Alpha and color filter are ignored, so the border always draws in borderPaint's own white.
     */
    override fun setAlpha(alpha: Int) {

    }

    override fun setColorFilter(colorFilter: ColorFilter?) {

    }

    override fun getOpacity(): Int {
        return PixelFormat.OPAQUE
    }

    companion object {

        /**
         * Size of the box each corner arc is drawn in. The arc's radius is therefore
         * CORNER_RADIUS_HALF, which is where the straight pieces begin.
         */
        private val CORNER_RADIUS = 8F.dp2pxF()
        private val CORNER_RADIUS_HALF = CORNER_RADIUS / 2
        private val BORDER_WIDTH = 2.5F.dp2pxF()
        private val BORDER_LENGTH = 10F.dp2pxF()

    }

}
