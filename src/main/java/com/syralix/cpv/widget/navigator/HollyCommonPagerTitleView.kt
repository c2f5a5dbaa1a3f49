/*
 * Title cell using the navigator's swap-measure and rotated-draw scheme, keyed on
 * HollyCommonNavigator's orientation constants.
 */
package com.syralix.cpv.widget.navigator

import android.content.Context
import android.graphics.Canvas

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class HollyCommonPagerTitleView(context: Context, val orientation: Int) :
    CommonPagerTitleView(context) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (isHorizontal()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            super.onMeasure(heightMeasureSpec, widthMeasureSpec)
            setMeasuredDimension(measuredHeight, measuredWidth)
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (isHorizontal().not()) {
            // Rotating -90 then shifting by -height maps content point (x, y) to (y, height - x):
            // with height 300, x 0 lands at the bottom and x 300 at the top, so the cell reads
            // upward.
            canvas.rotate(-90f)
            canvas.translate(-height.toFloat(), 0f)
        }
        super.onDraw(canvas)
    }

    private fun isHorizontal(): Boolean {
        return orientation == HollyCommonNavigator.ORIENTATION_HORIZONTAL
    }
}
