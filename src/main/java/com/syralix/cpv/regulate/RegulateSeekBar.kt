/*
 * Draws a small filled dot over the seek bar at a settable default value. setDefaultValue stores
 * the value and asks for a redraw. onDraw lets the base class draw the track and thumb, then
 * places the dot using the same min-to-max mapping across the padded width.
 */
package com.syralix.cpv.regulate

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.syralix.cpv.base.DefaultValue

/**
 * 参数滑块 View
 */
class RegulateSeekBar(context: Context, attr: AttributeSet) :
    androidx.appcompat.widget.AppCompatSeekBar(context, attr), DefaultValue {
    /**
     * The paint and its colour lookup are created lazily, on the first draw.
     */
    private val defaultPaint: Paint by lazy {
        Paint().apply {
            color = ColorUtils.getColor(com.syralix.common.R.color.main_color)
            style = Paint.Style.FILL
            isAntiAlias = true
        }
    }

    /**
     * 默认值
     */
    private var defaultValue = progress

    /**
     * 设置默认值
     * @param value Int 默认值
     */
    override fun setDefaultValue(value: Int) {
        this.defaultValue = value
        invalidate()
    }

    /**
     * 获取默认值
     * @return Int 默认值
     */
    override fun getDefaultValue(): Int {
        return this.defaultValue
    }


    override fun onDraw(canvas: Canvas) {
        // The base class draws first, so the dot is painted over the track, and over the thumb
        // when they coincide.
        super.onDraw(canvas)
        drawDefaultThumb(canvas)
    }

    /**
     * 绘制默认值 Thumb
     * @param canvas Canvas?
     */
    private fun drawDefaultThumb(canvas: Canvas?) {
        if (canvas == null) return
        val radius = SizeUtils.dp2px(4F).toFloat() //默认值圆点直径
        // The saved count lets restoreToCount undo the translate, so later drawing on this canvas
        // is not shifted.
        val count = canvas.save()
        // Before API 26 the min property cannot be read, so the range is taken to start at 0.
        val min = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) min else 0
        val padding = paddingLeft + paddingRight
        // Maps defaultValue linearly from min..max onto the content width. With width 200, 10px
        // padding on each side, min 0, max 100 and a default of 50, the result is 50*180/100+10 =
        // 100. If max equals min, the float division yields an infinite or NaN position instead of
        // throwing.
        val start: Float =
            ((defaultValue - min) * (width - padding)).toFloat() / (max - min) + paddingLeft
        // Takes the vertical centre of the content area and subtracts half the dot's size, so the
        // dot sits centred on the track.
        val top: Float =
            (height - paddingTop - paddingBottom) / 2F + paddingTop - radius / 2F
        canvas.translate(start - radius / 2F, top) //画布平移到左上角
        canvas.drawOval(RectF(0F, 0F, radius, radius), defaultPaint) //绘制实心圆
        canvas.restoreToCount(count)
    }

    companion object {
        const val TAG = "RegulateSeekBar"
    }
}
