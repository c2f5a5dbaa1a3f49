/*
 * Draws a disc centred in the view with a radius of half its shorter side. When select is true it
 * first paints a full white disc, then the colour disc one sixth smaller on top, so a white ring
 * shows around the colour. Either setter invalidates, so the next draw uses the new state.
 */
package com.syralix.controller.bledevice.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A round colour swatch (picked colour, colour plate item); a selected swatch gets a white ring.
 */
class RoundColorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    var color = Color.WHITE
        set(value) {
            field = value
            invalidate()
        }

    var select = false
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        val r = minOf(width, height) / 2f
        // For a 120 by 90 view, r is 45 and the ring 7.5, so the colour disc has radius 37.5.
        val ring = if (select) r / 6f else 0f
        if (select) {
            paint.color = Color.WHITE
            canvas.drawCircle(width / 2f, height / 2f, r, paint)
        }
        paint.color = color
        canvas.drawCircle(width / 2f, height / 2f, r - ring, paint)
    }
}
