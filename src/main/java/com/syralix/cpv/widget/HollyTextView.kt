/*
 * A text view that reports focus whenever its single-line text bounds are wider than its measured
 * width, so marquee scrolling can run without real focus.
 */
package com.syralix.cpv.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class HollyTextView : AppCompatTextView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    // 文字超出宽度时视为获得焦点，以便跑马灯滚动
    override fun isFocused(): Boolean {
        if (getTextBounds().width() > measuredWidth) {
            return true
        }else{
            return super.isFocused()
        }
    }

    private fun getTextBounds(): Rect {
        val str = text.toString()
        val rect = Rect()
        // The bounds come from the whole current text measured as one run, without padding or line
        // wrapping.
        paint.getTextBounds(str, 0, str.length, rect)
        return rect
    }
}
