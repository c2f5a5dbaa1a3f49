/*
 * Indicator container that can be drawn vertically. Orientation is read once from the orientation
 * XML attribute at construction and defaults to horizontal. It then drives onMeasure and onDraw
 * the same way as the navigator classes, with swapped measure specs and a rotated canvas when not
 * horizontal.
 */
package com.syralix.cpv.widget.navigator

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.util.AttributeSet

import com.syralix.cpv.R

import net.lucode.hackware.magicindicator.MagicIndicator

class HollyMagicIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : MagicIndicator(context, attrs) {

    /**
     * Private and assigned only in initAttrs, so the value is fixed once construction ends.
     */
    private var mOrientation = ORIENTATION_HORIZONTAL

    init {
        // Without attrs, as when the view is created from code, the horizontal default stands.
        if (attrs != null) {
            initAttrs(context, attrs)
        }
    }

    private fun initAttrs(context: Context?, attrs: AttributeSet?) {
        if (context == null) {
            return
        }
        val array: TypedArray? = context.obtainStyledAttributes(attrs, R.styleable.HollyMagicIndicator)
        if (array != null) {
            try {
                mOrientation = array.getInt(R.styleable.HollyMagicIndicator_orientation, ORIENTATION_HORIZONTAL)
            } finally {
                // Recycled in finally so the TypedArray is returned even if reading the attribute
                // throws.
                array.recycle()
            }
        }
    }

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
            canvas.rotate(-90f)
            canvas.translate(-height.toFloat(), 0f)
        }
        super.onDraw(canvas)
    }

    private fun isHorizontal(): Boolean {
        // Any stored value other than 0, not only ORIENTATION_VERTICAL, counts as vertical.
        return mOrientation == ORIENTATION_HORIZONTAL
    }

    companion object {
        private const val TAG = "HollyMagicIndicator"

        const val ORIENTATION_HORIZONTAL = 0 // 水平
        const val ORIENTATION_VERTICAL = 1 // 垂直
    }
}
