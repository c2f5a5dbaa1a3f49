/*
 * Lets the navigator run vertically: for any orientation other than ORIENTATION_HORIZONTAL it
 * measures on swapped specs and draws through a quarter-turn canvas, while horizontal mode passes
 * straight to the base class.
 */
package com.syralix.cpv.widget.navigator

import android.content.Context
import android.graphics.Canvas

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class HollyCommonNavigator(
    context: Context,
    val orientation: Int = ORIENTATION_HORIZONTAL
) : CommonNavigator(context) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (isHorizontal()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            // The base class lays out as if horizontal along the available height, and swapping
            // the result back turns a 100x40 measurement into 40x100.
            super.onMeasure(heightMeasureSpec, widthMeasureSpec)
            setMeasuredDimension(measuredHeight, measuredWidth)
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (isHorizontal().not()) {
            canvas.rotate(-90f)
            canvas.translate(-height.toFloat(), 0f)
        }
        super.onDraw(canvas)
    }

    private fun isHorizontal(): Boolean {
        return orientation == ORIENTATION_HORIZONTAL
    }

    companion object {
        const val ORIENTATION_HORIZONTAL = 0 // 水平
        const val ORIENTATION_VERTICAL = 1 // 垂直
    }
}
