/*
 * Tests the two QR scanner screens with pictures picked from a gallery and with live results. Each
 * picture is a PNG written with ZXing's encoder, served at its own content URI by the content
 * resolver shadow. The album button's picker result is handed back to the screen, and the screen's
 * background decode is awaited. A match finishes the screen with the code as its result, while a
 * foreign code or no code shows a toast. The lite screen reads pictures through MediaStore, so its
 * test replaces Robolectric's bitmap loading with ShadowPictureMedia.
 */
package com.syralix.qcs

import android.Manifest
import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.king.camera.scan.CameraScan
import com.syralix.TestScreens
import com.syralix.common.base.BaseActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** Robolectric's MediaStore shadow hands back a blank bitmap; this one reads the picture as Android does. */
@Implements(MediaStore.Images.Media::class)
class ShadowPictureMedia {
    companion object {
        @JvmStatic @Implementation
        fun getBitmap(cr: ContentResolver, uri: Uri): Bitmap? = cr.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
    }
}

@RunWith(RobolectricTestRunner::class)
class QrCodeScannerTest {
    private val code = "https://example.com/device?hollylandkey=QUJDRDEyMzQ="

    @After
    fun end() = TestScreens.end()

    /**
     * Permissions are granted before any screen is built, so neither scanner asks for them.
     */
    init {
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /** A PNG picture holding [text] as a QR code (or a blank one), served at a content uri as a gallery would. */
    private fun picture(text: String?): Uri {
        val size = 240
        // With no text, matrix is null and every pixel is drawn white, which gives a picture with
        // no code.
        val matrix = text?.let { QRCodeWriter().encode(it, BarcodeFormat.QR_CODE, size, size) }
        val image = BufferedImage(size, size, BufferedImage.TYPE_INT_RGB)
        // Set modules are drawn black, 0, and all other pixels white, 0xFFFFFF.
        for (x in 0 until size) for (y in 0 until size) image.setRGB(x, y, if (matrix?.get(x, y) == true) 0 else 0xFFFFFF)
        val file = File.createTempFile("qrcode", ".png").also { ImageIO.write(image, "png", it) }
        // The temp file's name hash makes each picture's URI distinct within a test.
        val uri = Uri.parse("content://media/external/images/media/${file.name.hashCode()}")
        // The supplier opens a new stream on each read, so the picture can be decoded more than
        // once.
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStreamSupplier(uri) { file.inputStream() }
        return uri
    }

    /** Taps the album button, answers the picker with [uri] and waits for the background decode. */
    private fun <A : BaseActivity<*>> pick(cls: Class<A>, uri: Uri, toasts: Int = 0): A {
        val activity = TestScreens.build(cls).setup().get()
        activity.findViewById<View>(R.id.ib_album)!!.performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        // Waits up to 250 rounds of 20 ms, about 5 s, and stops early when the screen finishes or
        // when the toast count goes past the number passed in as toasts.
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.isFinishing || ShadowToast.shownToastCount() > toasts) return activity
            Thread.sleep(20)
        }
        return activity
    }

    @Test
    fun scannerReturnsTheCodeOfAPickedPicture() {
        val activity = pick(QrCodeScannerActivity::class.java, picture(code))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The successful result carries the full scanned text under SCAN_RESULT.
        assertEquals(code, shadowOf(activity).resultIntent.getStringExtra("SCAN_RESULT"))
    }

    @Test
    @Config(shadows = [ShadowPictureMedia::class])
    fun liteScannerReturnsTheCodeOfAPickedPicture() {
        val activity = pick(QrCodeScannerLiteActivity::class.java, picture(code))
        assertEquals(code, shadowOf(activity).resultIntent.getStringExtra(CameraScan.SCAN_RESULT))
    }

    @Test
    fun foreignOrMissingCodesToastAndKeepTheScannerOpen() {
        for ((n, uri) in listOf(picture("https://example.com/other"), picture(null)).withIndex()) {
            // The toast count is cumulative within a test, so the number of earlier toasts, n, is
            // passed as the baseline.
            val activity = pick(QrCodeScannerActivity::class.java, uri, n)
            assertFalse(activity.isFinishing)
            assertEquals(n + 1, ShadowToast.shownToastCount())
        }
    }

    @Test
    fun aCancelledPermissionRequestKeepsTheScannerOpen() {
        val activity = TestScreens.build(QrCodeScannerActivity::class.java).setup().get()
        activity.onRequestPermissionsResult(1, emptyArray(), IntArray(0)) // what Android hands back for an interrupted request
        assertFalse(activity.isFinishing)
    }

    @Test
    fun liveScanToastsAnInvalidCodeOncePerThreeSeconds() {
        val activity = TestScreens.build(QrCodeScannerLiteActivity::class.java).setup().get()
        // Three invalid results in a row produce one toast, because later ones within three
        // seconds are not toasted, and the screen stays open.
        repeat(3) { activity.handleResult("not ours", true) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, ShadowToast.shownToastCount())
        assertFalse(activity.isFinishing)
    }
}
