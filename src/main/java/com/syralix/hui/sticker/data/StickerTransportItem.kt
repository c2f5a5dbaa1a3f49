/*
 * Carries one sticker's file path, stacking order and transform (angle, scale, position, size),
 * while equality and hashing use itemId alone, so equal ids collapse in sets.
 */
package com.syralix.hui.sticker.data

data class StickerTransportItem(
    val itemId: Long = 0,
    val filePath: String = "",
    val order: Int = 0,
    val angle: Float = 0F,
    val scale: Float = 0F,
    val x: Float = 0F,
    val y: Float = 0F,
    val width: Int = 0,
    val height: Int = 0
) {
    override fun hashCode(): Int {
        return itemId.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (other !is StickerTransportItem) {
            return false
        }
        return itemId == other.itemId
    }
}
