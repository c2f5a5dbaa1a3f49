/*
 * Runs a QR scanning screen that reads codes from the live camera or from an image picked in the
 * gallery. A CaptureManager drives the zxing scanner view in continuous mode, and each decoded
 * text goes to handleResult. A code that SyralixQRCodeManager accepts is returned to the caller
 * and the screen closes; any other text only shows a toast. Gallery images go through a
 * storage-permission check and imgChooseLauncher, then are compressed and decoded on the IO
 * dispatcher. Lifecycle callbacks are forwarded to captureManager, isTorchOn keeps the torch and
 * its icon in step, and the scanner-line animator is kept so it can be cancelled.
 */
package com.syralix.qcs

import android.animation.ObjectAnimator
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.AppUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.BarUtils
import com.google.zxing.BinaryBitmap
import com.google.zxing.ChecksumException
import com.google.zxing.DecodeHintType
import com.google.zxing.FormatException
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.OnPermissionPageCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.syralix.arouter.RouterConstance
import com.syralix.common.base.BaseActivity
import com.syralix.common.global.dispatchOnIo
import com.syralix.common.utils.ToastUtils
import com.syralix.hui.app.dialog.BaseDialog
import com.syralix.qcs.databinding.ActivityQrCodeScannerBinding
import com.syralix.qcs.manager.SyralixQRCodeManager
import com.syralix.qcs.utils.CommonUtils
import com.syralix.qcs.utils.UriUtils
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.CaptureManager
import java.util.EnumMap
import kotlinx.coroutines.launch

@Route(path = RouterConstance.Activity.ACTIVITY_QR_CODE_SCANNER_ACTIVITY)
class QrCodeScannerActivity :
    BaseActivity<ActivityQrCodeScannerBinding>(ActivityQrCodeScannerBinding::inflate) {

    companion object {
        private const val REJECT_PERMISSION_CODE = -1
        /**
         * Minimum gap in milliseconds between two invalid-code toasts during live scanning.
         */
        private const val TOAST_SHOW_TIME = 3000L
    }

    /**
     * Set in initZxing from onCreate; the lifecycle overrides below use it without a check, so
     * they need that to have run first.
     */
    private lateinit var captureManager: CaptureManager
    private var isTorchOn = false
    private var imgChooseLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Starts at 0, so the first invalid scan always shows a toast, because the current time is far
     * above 3000 ms.
     */
    private var lastScanTime: Long = 0

    private var scannerAnimator: ObjectAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d(TAG, "onCreate: ")
        super.onCreate(savedInstanceState)

        // Runs after super.onCreate; until it returns, the lateinit captureManager is unset.
        initZxing(savedInstanceState)
    }

    private fun initZxing(savedInstanceState: Bundle?) {
        Log.d(TAG, "initZxing: ")
        captureManager = CaptureManager(this, binding.zxingBarcodeScanner).apply {
            // Reads scan options from the launching intent and restores state written by
            // onSaveInstanceState.
            initializeFromIntent(intent, savedInstanceState)
        }
        // Continuous decoding keeps reporting results and does not stop after the first, so the
        // same wrong code can arrive many times; handleResult throttles its toast for this reason.
        binding.zxingBarcodeScanner.decodeContinuous(scanResultCallback)
    }

    /**
     * Results with a null barcode result or null text are dropped; passing true turns on the toast
     * throttle.
     */
    private val scanResultCallback = BarcodeCallback {
        Log.d(TAG, "barcodeCallback: barcodeResult = $it")
        it?.result?.text?.let { qrString ->
            handleResult(qrString, true)
        }
    }

    override fun initView() {
        Log.d(TAG, "initView: ")
        initStatusBar()
        binding.titleBar.leftView.setOnClickListener { finish() }
        binding.ibFlashlight.setOnClickListener {
            if (isTorchOn) {
                binding.zxingBarcodeScanner.setTorchOff()
                binding.ibFlashlight.setImageResource(R.drawable.ic_flashlight_off)
            } else {
                binding.zxingBarcodeScanner.setTorchOn()
                binding.ibFlashlight.setImageResource(R.drawable.ic_flashlight_on)
            }
            // The flag flips after the branch, so the branch acts on the old state.
            isTorchOn = !isTorchOn
        }
        binding.ibAlbum.setOnClickListener { openAlbum() }
        // Posting waits for layout, so the view heights are measured.
        binding.viewQrScannerLine.post {
            // If the height is negative, the line travels a fixed 1000 px. Otherwise it travels
            // the line view's height minus the scanner image's height, e.g. 800 - 40 = 760.
            val translateY = if (binding.viewQrScannerLine.height < 0) {
                1000F
            } else {
                binding.viewQrScannerLine.height - binding.ivQrScanner.height.toFloat()
            }
            val scannerAnimator = ObjectAnimator.ofFloat(binding.ivQrScanner, "translationY", 0F, translateY).apply {
                duration = 3000
                // It repeats forever, so the animator is kept and cancelled in onDestroy.
                repeatCount = ObjectAnimator.INFINITE
            }
            // Fade the scanner line out over the last 20% of its travel
            scannerAnimator.addUpdateListener {
                // Worked case with translateY 760: fading starts at 608. At 684 alpha is (760 -
                // 684) / 152 = 0.5, and at 760 it reaches 0.
                val animatedValue = it.animatedValue as Float
                if (animatedValue >= 0.8 * translateY) {
                    binding.ivQrScanner.alpha = (translateY - animatedValue) / (translateY * 0.2F)
                } else {
                    binding.ivQrScanner.alpha = 1F
                }
            }
            scannerAnimator.start()
            // The local variable hides the field, so it is copied out here for onDestroy to
            // cancel.
            this.scannerAnimator = scannerAnimator
        }
    }

    private fun initStatusBar() {
        Log.d(TAG, "initStatusBar: ")
        // Content is drawn behind transparent bars. The margins below then grow by each bar's
        // height to keep the title bar and buttons clear of them.
        BarUtils.transparentStatusBar(window)
        BarUtils.transparentNavBar(window)
        (binding.titleBar.layoutParams as ViewGroup.MarginLayoutParams).topMargin +=
            com.blankj.utilcode.util.BarUtils.getStatusBarHeight()
        listOf(binding.ibFlashlight, binding.ibAlbum).forEach {
            (it.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin += com.blankj.utilcode.util.BarUtils.getNavBarHeight()
        }
    }

    override fun initObserver() {
        Log.d(TAG, "initObserver: ")
        // The callback does nothing when the result has no intent or no URI, for example when the
        // picker is cancelled.
        imgChooseLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            activityResult.data?.let { intent ->
                intent.data?.let { uri ->
                    val picturePathFromUri = UriUtils.getPicturePathFromUri(this, uri)
                    lifecycleScope.launch {
                        // Compression and QR decoding run off the main thread. A match is handled
                        // with isFromScan false, so it is never throttled.
                        dispatchOnIo {
                            val compressPicture = CommonUtils.compressPicture(picturePathFromUri)
                            decodeFromPicture(compressPicture)?.text?.let {
                                handleResult(it, false)
                            } ?: let {
                                ToastUtils.show(R.string.toast_invalid_qr_code)
                            }
                        }
                    }
                }
            }

        }
    }

    override fun initData() {
        Log.d(TAG, "initData: ")
    }

    override fun onResume() {
        super.onResume()
        captureManager.onResume()
    }

    fun openAlbum() {
        Log.d(TAG, "openAlbum: ")
        val act = this
        // If storage access is already granted, the picker opens at once; otherwise a request is
        // made first.
        if (!XXPermissions.isGranted(act, Permission.WRITE_EXTERNAL_STORAGE)) {
            XXPermissions.with(act)
                .permission(Permission.WRITE_EXTERNAL_STORAGE)
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                        doOpenAlbum()
                    }

                    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                        super.onDenied(permissions, doNotAskAgain)
                        // A dialog appears only on permanent denial; a plain denial does nothing.
                        // Coming back from the settings page calls openAlbum again, which checks
                        // the permission anew.
                        if (doNotAskAgain) {
                            BaseDialog(this@QrCodeScannerActivity).apply {
                                setTitle(R.string.permission_request_dialog_title)
                                setMessage(R.string.storage_permission_dialog_message)
                                setPositiveButton(com.syralix.common.R.string.ok) {
                                    dismiss()
                                    XXPermissions.startPermissionActivity(act, Permission.WRITE_EXTERNAL_STORAGE) {
                                        openAlbum()
                                    }
                                }
                                setNegativeButton(com.syralix.common.R.string.cancel) {
                                    dismiss()
                                }
                                show()
                            }
                        }
                    }
                })
        } else {
            doOpenAlbum()
        }
    }

    private fun doOpenAlbum() {
        Log.d(TAG, "doOpenAlbum: ")
        // If initObserver has not run yet, the launcher is null and nothing opens.
        imgChooseLauncher?.launch(Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "image/*"
        })
    }

    fun handleResult(qrCode: String, isFromScan: Boolean) {
        Log.d(TAG, "handleResult: qrCode = $qrCode, isFromScan = $isFromScan")
        // Only codes that SyralixQRCodeManager accepts are returned, under the "SCAN_RESULT"
        // extra. Other text leaves the scanner running.
        if (SyralixQRCodeManager.isSyralixQRCode(qrCode)) {
            setResult(RESULT_OK, Intent().putExtra("SCAN_RESULT", qrCode))
            finish()
        } else {
            if (isFromScan) {
                // Throttle the invalid-code toast while scanning continuously
                val curTime = System.currentTimeMillis()
                // Example: a toast at t=10000 sets lastScanTime. At 12000 the gap is 2000 ms, so
                // no toast; at 13500 the gap exceeds 3000 ms, so the toast shows again.
                if (curTime - lastScanTime > TOAST_SHOW_TIME) {
                    ToastUtils.show(R.string.toast_invalid_qr_code)
                    lastScanTime = curTime
                }
            } else {

                // A picked image is a single attempt, so its failure is always reported.
                ToastUtils.show(R.string.toast_invalid_qr_code)
            }
        }
    }

    fun decodeFromPicture(bitmap: Bitmap?): Result? {
        Log.d(TAG, "decodeFromPicture: ")
        // A null bitmap, such as a failed compression, gives a null result.
        bitmap ?: return null
        val width = bitmap.width
        val height = bitmap.height
        // Copies ARGB pixels row by row, with the stride equal to the width, into one array of
        // width*height ints.
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        val source = RGBLuminanceSource(width, height, pixels)
        // HybridBinarizer turns the luminance into black and white for the reader.
        val bitmapCode = BinaryBitmap(HybridBinarizer(source))

        val reader = QRCodeReader()
        var result: Result? = null
        // Hints ask the reader to decode as UTF-8 and to spend more effort (TRY_HARDER) on the
        // single still image.
        val hints = EnumMap<DecodeHintType, Any>(DecodeHintType::class.java)
        hints[DecodeHintType.CHARACTER_SET] = Charsets.UTF_8
        hints[DecodeHintType.TRY_HARDER] = java.lang.Boolean.TRUE
        // A missing code, a checksum failure or a format failure is logged and leaves result null.
        // Callers therefore see only null for every failure case.
        try {
            result = reader.decode(bitmapCode, hints)
        } catch (e: NotFoundException) {
            e.printStackTrace()
        } catch (e: ChecksumException) {
            e.printStackTrace()
        } catch (e: FormatException) {
            e.printStackTrace()
        }
        return result
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        Log.d(TAG, "onRequestPermissionsResult: requestCode = $requestCode, permission = ${permissions.firstOrNull()}, grantResult = ${grantResults.firstOrNull()}")
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Whatever the requestCode, the choice depends on whether CAMERA is permanently denied.
        val doNotAskAgain = XXPermissions.isPermanentDenied(this, Permission.CAMERA)
        Log.d(TAG, "onRequestPermissionsResult: doNotAskAgain = $doNotAskAgain")
        if (doNotAskAgain) {
            BaseDialog(this).apply {
                setTitle(R.string.permission_request_dialog_title)
                // Cancel closes the scanner. OK opens the settings page for the requested
                // permissions, and a denial there also closes it.
                setMessage(getString(R.string.camera_permission_dialog_message, AppUtils.getAppName()))
                setNegativeButton(com.syralix.common.R.string.cancel) {
                    dismiss()
                    finish()
                }
                setPositiveButton(com.syralix.common.R.string.ok) {
                    XXPermissions.startPermissionActivity(
                        this@QrCodeScannerActivity,
                        permissions,
                        object : OnPermissionPageCallback {
                            override fun onDenied() {
                                super.onDenied()
                                finish()
                            }

                            override fun onGranted() {
                            }
                        }
                    )
                    dismiss()
                }
                show()
            }
        } else {
            // After an ordinary denial of the first requested permission, the screen closes.
            if (grantResults.firstOrNull() == PackageManager.PERMISSION_DENIED) {
                finish()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses the camera and decoding while the activity is in the background.
        captureManager.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the capture manager's state so initializeFromIntent can restore it after
        // recreation.
        captureManager.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()
        // Turns the torch off when leaving the screen, and resets the icon and flag so the next
        // tap turns it on again.
        if (isTorchOn) {
            binding.zxingBarcodeScanner.setTorchOff()
            binding.ibFlashlight.setImageResource(R.drawable.ic_flashlight_off)
            isTorchOn = !isTorchOn
        }
    }

    override fun onDestroy() {
        // Releases the capture manager and stops the endlessly repeating animator before
        // super.onDestroy.
        captureManager.onDestroy()
        scannerAnimator?.cancel()
        super.onDestroy()
    }
}
