/*
 * Pairs a sticker's position with its loaded content, such as a bitmap.
 */
package com.syralix.hui.sticker

data class StickerResource<T>(
    val position: StickerPosition,
    val res: T,
)
