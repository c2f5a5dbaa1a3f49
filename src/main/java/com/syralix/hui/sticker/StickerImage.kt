/*
 * Draws one bitmap sticker and answers touch hit tests for it. Its StickerPosition supplies the
 * centre, scaled size and rotation. The matrix helper turns these into a transform that is rebuilt
 * at construction and on every editor update, so drawing and hit testing always share the same
 * placement.
 */
package com.syralix.hui.sticker

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent

class StickerImage(
    private val res: StickerResource<Bitmap>,
    private val painter: Paint
) : StickerItem {
    /**
     * Holds only translation and rotation; scale enters through the size of the destination
     * rectangle in onDraw.
     */
    private val matrixHelper = StickerItemMatrixHelper()

    private val rectSource = Rect()
    private val rectTarget = RectF()

    init {
        matrixHelper.calculateByNewPosition(res.position)
    }

    @Suppress("UNCHECKED_CAST")
    override val resource: StickerResource<Any> get() = res as StickerResource<Any>

    override fun onDraw(canvas: Canvas) {
        // Saving here and restoring to this count keeps the concatenated matrix from carrying over
        // to items drawn afterwards.
        val id = canvas.save()

        val position = res.position
        val image = res.res

        matrixHelper.applyToCanvas(canvas)

        // The bitmap is drawn centred on the origin; the matrix moves and rotates it into place
        rectSource.set(0, 0, image.width, image.height)
        rectTarget.set(
            -position.width / 2f, -position.height / 2f,
            position.width / 2f, position.height / 2f
        )

        // The bitmap is stretched to the scaled position size whatever its decoded pixel size, so
        // a 540-pixel-wide bitmap with width 300 and scale 1.5 is drawn 450 wide.
        canvas.drawBitmap(image, rectSource, rectTarget, painter)
        canvas.restoreToCount(id)
    }

    override fun release() {
        // Call only once the item is no longer drawn, since onDraw keeps using this same bitmap.
        if (!res.res.isRecycled) {
            res.res.recycle()
        }
    }

    override fun grabFocus(event: MotionEvent): Boolean {
        return matrixHelper.containPoint(
            res.position.width,
            res.position.height,
            event.x,
            event.y
        )
    }

    /**
     * Copies the values into the shared position, then rebuilds the matrix so the next draw and
     * hit test use them.
     */
    override fun updatePositionByEditor(position: StickerPosition) {
        res.position.updatePosition(position)
        matrixHelper.calculateByNewPosition(position)
    }
}
