/*
 * Builds popup windows from a layout resource. The Builder collects a layout id and a size, then
 * inflates the layout. The popup keeps the inflated root so callers can find and wire its child
 * views after build.
 */
package com.syralix.momalamp.utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * A PopupWindow built from a layout; getItemView finds a view of that layout by id.
 */
class CustomPopupWindow private constructor(private val contentView: View, width: Int, height: Int) :
    PopupWindow(contentView, width, height, true) {

    init {
        // Setting a background together with isOutsideTouchable lets a touch outside the popup
        // dismiss it. The drawable is transparent so only the layout's own look shows.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
    }

    fun getItemView(id: Int): View? = contentView.findViewById(id)

    class Builder(private val context: Context) {
        private var layoutId = 0
        private var width = ViewGroup.LayoutParams.WRAP_CONTENT
        private var height = ViewGroup.LayoutParams.WRAP_CONTENT

        fun setContentView(layoutId: Int) = apply { this.layoutId = layoutId }
        fun setwidth(width: Int) = apply { this.width = width }
        fun setheight(height: Int) = apply { this.height = height }

        // With no parent the layout root's own size is dropped, so width and height decide it.
        // setContentView must come before build, since layout id 0 names no layout.
        fun build() = CustomPopupWindow(LayoutInflater.from(context).inflate(layoutId, null), width, height)
    }
}
