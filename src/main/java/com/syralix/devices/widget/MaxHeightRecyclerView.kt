/*
 * Caps the height a RecyclerView will measure to. When maxHeight is set and the parent offers more
 * height than it, onMeasure swaps in an AT_MOST spec of maxHeight before the normal RecyclerView
 * measurement runs.
 */
package com.syralix.devices.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.syralix.hlog.HLog

class MaxHeightRecyclerView : RecyclerView {
    /**
     * -1 means no cap; any other value is a pixel limit used by onMeasure.
     */
    var maxHeight = -1

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var height = heightMeasureSpec
        if (maxHeight != -1) {
            //获取设置的高度size，测量模式分别有三种
            //UNSPECIFIED(未指定),父元素部队自元素施加任何束缚，子元素可以得到任意大小；
            //EXACTLY(完全)，父元素决定自元素的确切大小，子元素将被限定在给定的边界内(忽略自己大小);
            //AT_MOST(至多)，子元素至多达到指定大小的值。
            val heightMeasureSize = MeasureSpec.getSize(heightMeasureSpec)
            // Only the size is compared, whatever the incoming mode: EXACTLY 800 with maxHeight
            // 500 becomes AT_MOST 500, so short content can measure below 500.
            if (heightMeasureSize > maxHeight) {
                //设置高度不能超过最大高度，否则设置为最大高度
                height = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
                HLog.e("MaxHeightRecyclerView", "heightMeasureSpec:$height")
            }
        }
        super.onMeasure(widthMeasureSpec, height)

    }


}
