/*
 * Contract for a sticker that draws itself, answers touches, takes editor positions and frees its
 * resources.
 */
package com.syralix.hui.sticker

import android.graphics.Canvas
import android.view.MotionEvent

interface StickerItem {
    val resource: StickerResource<Any>

    fun onDraw(canvas: Canvas)

    fun release()

    fun grabFocus(event: MotionEvent): Boolean

    fun updatePositionByEditor(position: StickerPosition)
}
