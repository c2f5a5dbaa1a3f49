/*
 * Builder collects a layout id and a size; build inflates the layout without a parent and passes
 * the view to the private constructor, which makes a focusable popup that closes on outside taps.
 */
package com.syralix.hui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

/**
 * A PopupWindow over a layout, built with [Builder]; [getItemView] finds a view of its content.
 */
class CustomPopupWindow private constructor(contentView: View, width: Int, height: Int) :
    PopupWindow(contentView, width, height, true) {

    init {
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
    }

    /**
     * The !! throws when the content has no view with this id.
     */
    fun getItemView(@IdRes id: Int): View = contentView.findViewById<View>(id)!!

    class Builder(private val context: Context) {
        private var layoutId = 0
        /**
         * Width and height stay 0 unless set, which gives a popup with no size.
         */
        private var width = 0
        private var height = 0

        fun setContentView(@LayoutRes layoutId: Int) = apply { this.layoutId = layoutId }

        fun setWidth(width: Int) = apply { this.width = width }

        fun setHeight(height: Int) = apply { this.height = height }

        fun build() = CustomPopupWindow(LayoutInflater.from(context).inflate(layoutId, null), width, height)
    }
}
