/*
 * Holds a sticker's centre, unscaled size, scale and rotation, along with the transport item it
 * came from. Width and height are derived from the unscaled size on each read, so changing scale
 * changes them at once.
 */
package com.syralix.hui.sticker

import com.syralix.hui.sticker.data.StickerTransportItem

data class StickerPosition(
    var centerX: Int,
    var centerY: Int,
    private var originalWidth: Int,
    private var originalHeight: Int,
    var scale: Float,
    var rotate: Float,
    var obj: StickerTransportItem,
) {
    /**
     * Truncated, so 101 at scale 0.5 gives 50 and 300 at scale 1.5 gives 450.
     */
    val width get() = (originalWidth * scale).toInt()

    val height get() = (originalHeight * scale).toInt()

    val origWidth get() = originalWidth

    val origHeight get() = originalHeight

    companion object {
        fun default(): StickerPosition {
            return StickerPosition(0, 0, 0, 0, 1f, 0f, StickerTransportItem())
        }
    }

    /**
     * Copies everything except obj, so the original transport item stays attached for saving.
     */
    fun updatePosition(position: StickerPosition) {
        this.centerX = position.centerX
        this.centerY = position.centerY
        this.originalWidth = position.originalWidth
        this.originalHeight = position.originalHeight
        this.scale = position.scale
        this.rotate = position.rotate
    }
}
