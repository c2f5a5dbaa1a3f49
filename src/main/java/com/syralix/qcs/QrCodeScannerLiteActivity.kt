/*
 * Reads QR codes either from the live camera preview or from an image picked from the album, and
 * sends both through handleResult. handleResult returns the text as the activity result under
 * CameraScan.SCAN_RESULT and finishes, but only when SyralixQRCodeManager accepts it; otherwise it
 * shows the invalid-code toast. Camera-sourced rejections are throttled through lastScanTime,
 * while album rejections always toast. initView sets up the camera, the buttons and an endless
 * scan-line animation. onDestroy cancels that animation and releases the camera.
 */
package com.syralix.qcs

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.ViewGroup
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.BarUtils
import com.google.zxing.Result
import com.syralix.arouter.RouterConstance
import com.syralix.common.base.BaseActivity
import com.syralix.common.global.dispatchOnIo
import com.syralix.qcs.databinding.ActivityQrCodeLiteScannerBinding
import com.syralix.qcs.manager.SyralixQRCodeManager
import com.king.camera.scan.AnalyzeResult
import com.king.camera.scan.BaseCameraScan
import com.king.camera.scan.CameraScan
import com.king.camera.scan.analyze.Analyzer
import com.king.zxing.DecodeConfig
import com.king.zxing.DecodeFormatManager
import com.king.zxing.analyze.QRCodeAnalyzer
import com.king.zxing.util.CodeUtils
import kotlinx.coroutines.launch

/**
 * Lite QR code scanner activity that scans with the camera or from an album image.
 */
@Route(path = RouterConstance.Activity.ACTIVITY_QR_CODE_SCANNER_LITE_ACTIVITY)
class QrCodeScannerLiteActivity :
    BaseActivity<ActivityQrCodeLiteScannerBinding>(ActivityQrCodeLiteScannerBinding::inflate),
    CameraScan.OnScanResultCallback<Result>{

    companion object {
        /**
         * Toast显示时长（毫秒）
         */
        private const val TOAST_SHOW_TIME: Long = 3000
    }

    /**
     * Assigned only in initView; onScanResultCallback and onDestroy read it, so initView must have
     * run before either is called.
     */
    private lateinit var baseCameraScan: BaseCameraScan<Result>
    /**
     * Local record of the torch state, flipped by the flashlight button; starts off.
     */
    private var isTorchOn: Boolean = false
    /**
     * Time in milliseconds of the last camera-sourced invalid toast. Starting at 0 means the first
     * invalid scan always toasts, since any current time minus 0 exceeds 3000.
     */
    private var lastScanTime: Long = 0
    /**
     * Stays null until initObserver registers it; while it is null, the safe call in doOpenAlbum
     * does nothing.
     */
    private var imgChooseLauncher: ActivityResultLauncher<String>? = null
    private var scannerAnimator: ObjectAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d(TAG, "onCreate: ")
        super.onCreate(savedInstanceState)

    }

    override fun initView() {
        Log.d(TAG, "initView: ")

        initStatusBar()
        // Binds the scanner to this activity and draws frames into previewView.
        baseCameraScan = BaseCameraScan(this, this, binding.previewView)
        baseCameraScan.apply {
            setPlayBeep(false) // 关闭扫码音
            // The analyzer from createAnalyzer decides which barcode formats and regions are
            // decoded.
            setAnalyzer(createAnalyzer())
            // 先启动预览，再设置结果回调
            startCamera()
            setOnScanResultCallback(this@QrCodeScannerLiteActivity)
        }
        binding.ibFlashlight.setOnClickListener {
            // The icon is set to the new state first, and the flag is inverted afterwards so it
            // matches.
            if (isTorchOn) {
                baseCameraScan.enableTorch(false)
                binding.ibFlashlight.setImageResource(R.drawable.ic_flashlight_off)
            } else {
                baseCameraScan.enableTorch(true)
                binding.ibFlashlight.setImageResource(R.drawable.ic_flashlight_on)
            }
            isTorchOn = !isTorchOn
        }

        binding.ibAlbum.setOnClickListener { openAlbum() }

        binding.titleBar.leftView.setOnClickListener {
            finish()
        }

        // post runs after layout, so the measured heights are available here; before layout they
        // read 0.
        binding.viewQrScannerLine.post {
            // 计算动画距离
            val animationDistance: Float = if (binding.viewQrScannerLine.height < 0) {
                1000f // 高度无效时使用默认距离
            } else {
                // 使用扫描区域高度减去扫描线高度（像素）作为动画距离
                (binding.viewQrScannerLine.height - binding.ivQrScanner.height).toFloat()
            }
            val animator = ObjectAnimator.ofFloat(
                binding.ivQrScanner,
                "translationY",
                0f,
                animationDistance
            )
            animator.duration = TOAST_SHOW_TIME // 3秒扫过一次
            animator.repeatCount = ValueAnimator.INFINITE // 动画循环次数
            // 添加动画监听器来处理透明度变化
            animator.addUpdateListener { animation -> // 获取当前动画进度
                val progress: Float = animation.animatedValue as Float
                // 根据进度设置透明度：80%前完全不透明，后20%渐变为透明
                if (progress >= animationDistance * 0.8) {
                    // 后20%区域：从不透明渐变到透明
                    val fadeProgress: Float =
                        (animationDistance - progress) / (animationDistance * 0.2f)
                    binding.ivQrScanner.alpha = fadeProgress
                } else {
                    // 前80%区域：完全不透明
                    binding.ivQrScanner.alpha = 1f
                }
            }
            animator.start()
            // Kept so onDestroy can cancel the infinite animation.
            scannerAnimator = animator
        }
    }

    /**
     * 初始化状态栏和导航栏
     */
    private fun initStatusBar() {
        Log.d(TAG, "initStatusBar: ")
        // 透明化状态栏和导航栏
        BarUtils.transparentStatusBar(window)
        BarUtils.transparentNavBar(window)

        // 修改titleBar的topMargin，从状态栏高度开始
        binding.titleBar.let { titleView ->
            val layoutParams = titleView.layoutParams as ViewGroup.MarginLayoutParams
            val statusBarHeight = BarUtils.getStatusBarHeight()
            // Adds to the existing margin in place, so each extra call would add the status bar
            // height again.
            layoutParams.topMargin += statusBarHeight
        }

        // 修改ibFlashlight和ibAlbum的bottomMargin，避免被导航栏遮挡
        binding.ibFlashlight.let { flashlightView ->
            val layoutParams = flashlightView.layoutParams as ViewGroup.MarginLayoutParams
            val navBarHeight = BarUtils.getNavBarHeight()
            // Same in-place addition as the top margin, applied to both bottom buttons.
            layoutParams.bottomMargin += navBarHeight
        }

        binding.ibAlbum.let { albumView ->
            val layoutParams = albumView.layoutParams as ViewGroup.MarginLayoutParams
            val navBarHeight = BarUtils.getNavBarHeight()
            layoutParams.bottomMargin += navBarHeight
        }
    }

    override fun initData() {
    }

    override fun initObserver() {
        Log.d(TAG, "initObserver: ")
        // The Activity Result API requires registration before the activity is started, so this
        // cannot be deferred to the button click.
        imgChooseLauncher =
            registerForActivityResult<String, Uri?>(
                ActivityResultContracts.GetContent(),
                ActivityResultCallback { result: Uri? ->
                    if (result == null) {
                        return@ActivityResultCallback
                    }
                    lifecycleScope.launch {
                        // Decoding the bitmap and parsing it, plus the follow-up handleResult or
                        // toast, all run inside this dispatchOnIo block.
                        dispatchOnIo {
                            val bitmap =
                                MediaStore.Images.Media.getBitmap(contentResolver, result)
                            val qrCode = CodeUtils.parseQRCode(bitmap)
                            Log.i(
                                TAG,
                                "initObserver: result = $qrCode"
                            )
                            // A null parse result means no QR code was found and goes straight to
                            // the toast. A found code is passed with isFromScan false, so album
                            // rejections are never throttled.
                            qrCode?.let { qrCode ->
                                handleResult(qrCode, false)
                            } ?: run {
                                showInvalidQrCodeToast()
                            }

                        }
                    }

                })
    }

    /**
     * 自定义二维码分析器来替换默认的分析器
     */
    private fun createAnalyzer(): Analyzer<Result> {
        val decodeConfig = DecodeConfig()
        // QR_CODE_HINTS limits decoding to QR codes. The luminance-invert flags also try the
        // inverted image, so light-on-dark codes can be read.
        decodeConfig.setHints(DecodeFormatManager.QR_CODE_HINTS)
            .setFullAreaScan(true)
            .setAreaRectRatio(0.8f)
            .setAreaRectVerticalOffset(0)
            .setAreaRectHorizontalOffset(0)
            .setSupportLuminanceInvertMultiDecode(true)
            .setSupportLuminanceInvert(true)

        return QRCodeAnalyzer(decodeConfig)
    }


    /**
     * 处理扫码结果
     *
     *@param qrCode 二维码字符串
     *@param isFromScan 是否来自扫码
     */
    fun handleResult(qrCode: String, isFromScan: Boolean) {
        Log.d(TAG, "handleResult: qrCode = $qrCode, isFromScan = $isFromScan")
        // Only accepted codes end the activity; callers read the text through the
        // CameraScan.SCAN_RESULT key.
        if (SyralixQRCodeManager.isSyralixQRCode(qrCode)) {
            // 返回扫描结果
            val intent = Intent()
            intent.putExtra(CameraScan.SCAN_RESULT, qrCode)
            setResult(RESULT_OK, intent)
            finish()
        } else {
            if (isFromScan) {
                // 来自扫码
                val currentTime = System.currentTimeMillis()
                // Example: an invalid code at 10000 ms toasts and stores 10000. A repeat at 12000
                // ms (gap 2000) is silent, and one at 13500 ms (gap 3500 > 3000) toasts again.
                if (currentTime - lastScanTime > TOAST_SHOW_TIME) {
                    showInvalidQrCodeToast()
                    lastScanTime = currentTime
                }
            } else {
                // 相册来源
                showInvalidQrCodeToast()
            }
        }
    }

    /**
     * 显示无效二维码提示
     */
    fun showInvalidQrCodeToast() {
        SyralixQRCodeManager.showInvalidQrCodeToast()
    }

    /**
     * 打开相册
     */
    private fun openAlbum() {
        Log.d(TAG, "openAlbum: ")
        doOpenAlbum()
    }

    /**
     * 打开相册选择图片
     */
    private fun doOpenAlbum() {
        Log.d(TAG, "doOpenAlbum: ")
        try {
            // Asks the picker for any image MIME type; exceptions from launching are logged
            // instead of propagating.
            imgChooseLauncher?.launch("image/*")
        } catch (e: Exception) {
            Log.e(TAG, "doOpenAlbum: " + e.message)
            e.printStackTrace()
        }
    }


    override fun onScanResultCallback(result: AnalyzeResult<Result>) {
        Log.d(TAG, "onScanResultCallback: ")
        // 处理结果期间暂停分析
        baseCameraScan.setAnalyzeImage(false)

        handleResult(result.result.text, true)
        // Analysis is switched back on right after handleResult returns, including when a valid
        // code has just called finish.
        baseCameraScan.setAnalyzeImage(true)
    }


    override fun onDestroy() {
        // Stops the infinite animator first. The camera is released after super.onDestroy.
        scannerAnimator?.cancel()
        scannerAnimator = null
        super.onDestroy()
        baseCameraScan.release()
    }
}
