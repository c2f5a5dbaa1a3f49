/*
 * Turns transport items into bitmap stickers and back again. Loading decodes each file within a
 * maximum size and builds a position from the item's stored geometry. The item itself is kept
 * inside that position. Saving reads the edited positions and writes them into copies of those
 * stored items.
 */
package com.syralix.hui.sticker

import android.graphics.Bitmap
import android.graphics.Paint
import android.util.Log
import com.syralix.hui.sticker.data.StickerTransportItem
import com.syralix.hui.utils.HuiImageScale

class StickerResources {
    /**
     * Decode limits; setMaxImageSize must run before loading for the new values to apply.
     */
    private var imageMaxWidth = 1080
    private var imageMaxHeight = 1920

    fun setMaxImageSize(width: Int, height: Int) {
        this.imageMaxWidth = width
        this.imageMaxHeight = height
    }

    suspend fun loadPictureList(
        pictureList: List<StickerTransportItem>,
        itemPainter: Paint
    ): List<StickerItem> {
        // Loads run one after another; failed ones are dropped, so the result can be shorter than
        // the input.
        return pictureList.mapNotNull {
            loadPicture(it, itemPainter)
        }
    }

    suspend fun loadPicture(
        picture: StickerTransportItem,
        itemPainter: Paint
    ): StickerImage? {
        // A null decode result, a null first component or any exception yields null instead of a
        // sticker.
        val bitmap: Bitmap = try {
            val result = HuiImageScale.decodeFile(
                picture.filePath,
                imageMaxWidth,
                imageMaxHeight,
                1.5f
            ) ?: return null

            result.first ?: return null
        } catch (e: Exception) {
            Log.w("StickerResources", "loadPicture: ", e)
            return null
        }

        val resource = StickerResource(
            position = StickerPosition(
                centerX = picture.x.toInt(),
                centerY = picture.y.toInt(),
                originalWidth = picture.width,
                originalHeight = picture.height,
                scale = picture.scale,
                rotate = picture.angle,
                obj = picture
            ),
            res = bitmap
        )
        return StickerImage(resource, itemPainter)
    }

    fun saveData(itemList: List<StickerItem>): List<StickerTransportItem> {
        // order is the index in the given list, so the list's order decides the saved order.
        return itemList.mapIndexed { index, item ->
            val resource = item.resource
            val rawItem = resource.position.obj
            // Recomputed from the truncated width, so a stored width of 300 drawn at 450 saves
            // scale 1.5; a stored width of 0 gives NaN or infinity.
            val scale = resource.position.width.toFloat() / rawItem.width
            val centerX = resource.position.centerX.toFloat()
            val centerY = resource.position.centerY.toFloat()
            rawItem.copy(
                order = index,
                angle = resource.position.rotate,
                scale = scale,
                x = centerX,
                y = centerY
            )
        }
    }
}
