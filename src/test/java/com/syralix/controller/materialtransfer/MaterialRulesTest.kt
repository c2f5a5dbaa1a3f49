package com.syralix.controller.materialtransfer

import com.syralix.controller.materialtransfer.config.MediaSelectorConfig
import com.syralix.controller.materialtransfer.data.bean.MaterialBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MaterialRulesTest {
    private fun material(type: String, size: Long) = MaterialBean("1", "a", "/a", "content://a", size.toString(), type, 1, "b")

    @Test
    fun stickersTakeGifsCutoutsDoNotAndVideosHaveTheirLimit() {
        MediaSelectorConfig.IS_GIF = true
        assertNull(MaterialTransferManager.isSupportedMaterial(material("image/gif", 1000)))
        assertEquals(R.string.toast_sticker_image_format, MaterialTransferManager.isSupportedMaterial(material("image/webp", 1000)))
        MediaSelectorConfig.IS_GIF = false
        assertEquals(R.string.toast_cutout_image_format, MaterialTransferManager.isSupportedMaterial(material("image/gif", 1000)))
        assertNull(MaterialTransferManager.isSupportedMaterial(material("image/png", 10L * 1024 * 1024)))
        assertEquals(R.string.toast_cutout_image_format, MaterialTransferManager.isSupportedMaterial(material("image/png", 10L * 1024 * 1024 + 1)))
        assertNull(MaterialTransferManager.isSupportedMaterial(material("video/mp4", 500L * 1024 * 1024)))
        assertEquals(R.string.toast_video_format, MaterialTransferManager.isSupportedMaterial(material("video/mp4", 500L * 1024 * 1024 + 1)))
        assertEquals(R.string.toast_video_format, MaterialTransferManager.isSupportedMaterial(material("video/avi", 1000)))
    }
}
