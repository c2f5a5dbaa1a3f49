/*
 * Drives the camera parameter control screen and its side tasks: it swaps the parameter editing
 * view in `containerCameraParam`, plays the RTSP preview, saves captured frames and recordings,
 * and builds the screen's dialogs. `showCameraParamValueView`, `dismissCameraParamValueView` and
 * `updateCameraParamUi` share one piece of state, the container's children. The zoom view is
 * treated as the resident default: dismissing any other view folds the zoom view or puts it back.
 * The `viewCameraParamOut` overlay is shown or hidden by the view callbacks set here. Frame
 * capture allocates a bitmap with `getFrameCaptureBitmap`, then `saveFrameCapture` flips, rotates
 * and stores it inside `dispatchOnIo`.
 */
package com.syralix.controller.bledevice.ui.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.media.MediaMetadataRetriever
import android.media.MediaScannerConnection
import android.util.Log
import android.util.Size
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.SizeUtils
import com.syralix.common.global.dispatchOnIo
import com.syralix.common.report.HAnalyticsReportUtils
import com.syralix.common.report.ReportConstant
import com.syralix.common.utils.ToastUtils
import com.syralix.controller.bledevice.R
import com.syralix.controller.bledevice.databinding.ActivityCameraParamControlBinding
import com.syralix.controller.bledevice.databinding.DialogDeviceHasUpgradeBinding
import com.syralix.controller.bledevice.ui.adapter.CameraParamAdapter
import com.syralix.controller.bledevice.view.param.BaseCameraParamView
import com.syralix.controller.bledevice.view.param.ParamViewAntiFlicker
import com.syralix.controller.bledevice.view.param.ParamViewAperture
import com.syralix.controller.bledevice.view.param.ParamViewContrast
import com.syralix.controller.bledevice.view.param.ParamViewEV
import com.syralix.controller.bledevice.view.param.ParamViewExposureLock
import com.syralix.controller.bledevice.view.param.ParamViewFaceAE
import com.syralix.controller.bledevice.view.param.ParamViewFaceAF
import com.syralix.controller.bledevice.view.param.ParamViewFocusFrame
import com.syralix.controller.bledevice.view.param.ParamViewFocusMode
import com.syralix.controller.bledevice.view.param.ParamViewHDR
import com.syralix.controller.bledevice.view.param.ParamViewISO
import com.syralix.controller.bledevice.view.param.ParamViewSaturation
import com.syralix.controller.bledevice.view.param.ParamViewSharpness
import com.syralix.controller.bledevice.view.param.ParamViewShutter
import com.syralix.controller.bledevice.view.param.ParamViewWB
import com.syralix.controller.bledevice.view.param.ParamViewZoom
import com.syralix.dialog.ui.CustomPopupDialog
import com.syralix.hdp.data.db.DeviceDataHandler
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.device.DeviceType
import com.syralix.hdp.device.HollyDevice
import com.syralix.hui.app.dialog.BaseDialog
import com.syralix.mplayer.media.IjkVideoView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Holds no state of its own; every method works only on the binding, views, context or paths
 * passed in, plus `DeviceDataHandler.cameraParamZoom` when dismissing.
 */
object CameraParamControlActivityHelper {

    private const val TAG = "CameraParamControlActivityHelper"

    /**
     * Picks the editing view from the concrete `CameraParam` subtype, sending an analytics event
     * for some of them first; a subtype not listed yields null, which leaves the container empty.
     */
    fun showCameraParamValueView(context: Context, data: DeviceDataEntity.CameraParam, binding: ActivityCameraParamControlBinding) {
        Log.d(TAG, "showCameraParamValueView: $data")
        // Clearing first keeps at most one parameter view in the container, the zoom view
        // included, so `updateCameraParamUi` can treat the first child as the current view.
        binding.containerCameraParam.removeAllViews()
        val view: BaseCameraParamView<*>? = when (data) {
            is DeviceDataEntity.CameraParam.RegularList.Zoom -> ParamViewZoom(context)
            is DeviceDataEntity.CameraParam.RegularList.WB -> {
                HAnalyticsReportUtils.report(ReportConstant.CLICK_WB)
                ParamViewWB(context)
            }
            is DeviceDataEntity.CameraParam.RegularList.EV -> {
                HAnalyticsReportUtils.report(ReportConstant.CLICK_EV)
                ParamViewEV(context)
            }
            is DeviceDataEntity.CameraParam.RegularList.Contrast -> {
                HAnalyticsReportUtils.report(ReportConstant.CLICK_CONTRAST)
                ParamViewContrast(context)
            }
            is DeviceDataEntity.CameraParam.RegularList.Saturation ->{
                HAnalyticsReportUtils.report(ReportConstant.CLICK_SATURATION)
                ParamViewSaturation(context)
            }
            is DeviceDataEntity.CameraParam.RegularList.Sharpness ->{
                HAnalyticsReportUtils.report(ReportConstant.CLICK_SHARPNESS)
                ParamViewSharpness(context)
            }
            is DeviceDataEntity.CameraParam.IrregularList.Aperture -> {
                HAnalyticsReportUtils.report(ReportConstant.CLICK_APERTURE)
                ParamViewAperture(context)
            }
            is DeviceDataEntity.CameraParam.IrregularList.FocusMode -> ParamViewFocusMode(context)
            is DeviceDataEntity.CameraParam.IrregularList.Shutter -> {
                HAnalyticsReportUtils.report(ReportConstant.CLICK_SHUTTER)
                ParamViewShutter(context)
            }
            is DeviceDataEntity.CameraParam.IrregularList.ISO -> {
                HAnalyticsReportUtils.report(ReportConstant.CLICK_ISO)
                ParamViewISO(context)
            }
            is DeviceDataEntity.CameraParam.StateList.HDR -> ParamViewHDR(context)
            is DeviceDataEntity.CameraParam.StateList.FaceAE -> ParamViewFaceAE(context)
            is DeviceDataEntity.CameraParam.StateList.FaceAF -> {
                HAnalyticsReportUtils.report(ReportConstant.CLICK_AF)
                ParamViewFaceAF(context)
            }
            is DeviceDataEntity.CameraParam.StateList.AntiFlicker -> ParamViewAntiFlicker(context)
            is DeviceDataEntity.CameraParam.StateList.ExposureLock -> ParamViewExposureLock(context)
            is DeviceDataEntity.CameraParam.StateList.FocusFrame -> ParamViewFocusFrame(context)
            else -> null
        }
        // The zoom view keeps the overlay hidden when shown or folded and shows it only while
        // expanded; every other view shows the overlay as soon as it appears, and any view hides
        // it on dismiss.
        view?.let {
            if (it is ParamViewZoom) {
                it.onShow = { binding.viewCameraParamOut.visibility = View.GONE }
                it.onExpand = { binding.viewCameraParamOut.visibility = View.VISIBLE }
                it.onFold = { binding.viewCameraParamOut.visibility = View.GONE }
            } else {
                it.onShow = { binding.viewCameraParamOut.visibility = View.VISIBLE }
            }
            it.onDismiss = { binding.viewCameraParamOut.visibility = View.GONE }
            // Full width, constrained to all four sides of the container, so a wrap-content view
            // is centred vertically inside it.
            val layoutParams =
                ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            val root = binding.containerCameraParam.id
            layoutParams.topToTop = root
            layoutParams.bottomToBottom = root
            layoutParams.leftToLeft = root
            layoutParams.rightToRight = root
            binding.containerCameraParam.addView(it, layoutParams)
        }
    }

    /**
     * Leaves only the zoom view in the container, or rebuilds it through
     * `showCameraParamValueView` when it is absent and `cameraParamZoom` is non-null; with
     * neither, the container ends up empty.
     */
    fun dismissCameraParamValueView(context: Context, binding: ActivityCameraParamControlBinding) {
        Log.d(TAG, "dismissCameraParamValueView: ")
        binding.containerCameraParam.children.filter { it !is ParamViewZoom }.forEach {
            binding.containerCameraParam.removeView(it)
        }
        // Fold the zoom view if it is still shown, otherwise bring it back
        ((binding.containerCameraParam.children.firstOrNull() as? ParamViewZoom)?.run { foldViewImd() } ?: run {
            DeviceDataHandler.cameraParamZoom?.let { showCameraParamValueView(context, it, binding) }
        })
        // Hidden last so the overlay ends up gone whichever branch ran and whatever the view
        // callbacks set.
        binding.viewCameraParamOut.visibility = View.GONE
    }

    /**
     * Acts only when the first child is a parameter view. With an adapter selection, an update
     * whose class matches the shown view's bound data refreshes it, or closes it and resets the
     * adapter once the parameter reports disabled; for example, an ISO update while the shutter
     * view is shown changes nothing. With no selection, only the zoom view is refreshed.
     * `fromUser` is only logged.
     */
    fun updateCameraParamUi(context: Context, data: DeviceDataEntity.CameraParam, fromUser: Boolean, binding: ActivityCameraParamControlBinding, cameraParamAdapter: CameraParamAdapter) {
        Log.d(TAG, "updateCameraParamUi: data = $data, fromUser = $fromUser")
        (binding.containerCameraParam.children.firstOrNull() as? BaseCameraParamView<*>)?.run {
            cameraParamAdapter.currentPosition?.let {
                if (getBindData()?.javaClass == data.javaClass) {
                    if (data.isEnable()) refresh() else {
                        dismissCameraParamValueView(context, binding)
                        cameraParamAdapter.reset(false)
                    }
                }
            } ?: run {
                if (this is ParamViewZoom) refresh()
            }
        }
    }

    /**
     * Builds a decoration for the parameter selector list that adds an 8 dp left gap before each
     * item except adapter position 0.
     */
    fun getCameraParamSelectorItemDecoration(): RecyclerView.ItemDecoration {
        Log.d(TAG, "getCameraParamSelectorItemDecoration: ")
        return object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // Space between neighbouring selector items
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.left = SizeUtils.dp2px(8f)
                }
            }
        }
    }

    /**
     * Same rule as the selector decoration, but the 8 dp gap goes above each item after the first,
     * for a list that stacks items vertically.
     */
    fun getCameraOptionItemDecoration(): RecyclerView.ItemDecoration {
        Log.d(TAG, "getCameraParamSelectorItemDecoration: ")
        return object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // Space between neighbouring option items
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.top = SizeUtils.dp2px(8f)
                }
            }
        }
    }

    /**
     * Returns true for a null uri even though nothing is played; false comes only from an
     * exception thrown while setting the path or starting playback.
     */
    fun playRtsp(videoView: IjkVideoView, uri: String?): Boolean {
        Log.d(TAG, "playRtsp: $uri")
        return try {
            uri?.run { videoView.setVideoPath(this, 0); videoView.start() }
            true
        } catch (e: Exception) {
            Log.e(TAG, "playRtsp: ${e.message}")
            e.printStackTrace()
            false
        }
    }

    /**
     * ARGB_8888 takes 4 bytes per pixel, so 1920 × 1080 allocates about 8.3 MB; a width or height
     * of zero or less makes `createBitmap` throw.
     */
    fun getFrameCaptureBitmap(width: Int, height: Int): Bitmap {
        Log.d(TAG, "getFrameCaptureBitmap: width = $width, height = $height")
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    }

    /**
     * Flips the image vertically, then rotates it about its centre. `createBitmap` shifts the
     * transformed bounds back to the origin, so the flip about y = 0 needs no translate. With
     * degree 90, a 1920 × 1080 input comes out 1080 × 1920; the default 0 only flips.
     */
    fun getFrameCaptureFitBitmap(bitmap: Bitmap, degree: Int = 0): Bitmap {
        val matrix = Matrix().apply {
            postScale(1f, -1f)
            postRotate(degree.toFloat(), bitmap.width / 2f, bitmap.height / 2f)
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * The callback receives "success" with the saved file's absolute path, or "failure" with null
     * when `save2Album` returns no file.
     */
    suspend fun saveFrameCapture(context: Context, bitmap: Bitmap, degree: Int, block: (status: String, filePath: String?) -> Unit) {
        dispatchOnIo {
            val fitBitmap = getFrameCaptureFitBitmap(bitmap, degree)
            val file = ImageUtils.save2Album(fitBitmap, Bitmap.CompressFormat.JPEG)
            block(if (file != null) "success" else "failure", file?.absolutePath)
        }
    }

    /**
     * The name carries the local time down to milliseconds, in the form
     * year-month-day-hour-minute-second-millis. `createOrExistsFile` makes the empty file and any
     * missing folders, so the path exists before anything is written to it.
     */
    fun generateFrameRecordFilePath(): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.getDefault())
        val path = "${PathUtils.getExternalAppMoviesPath()}/FrameRecord_${sdf.format(Date())}.mp4"
        FileUtils.createOrExistsFile(path)
        return path
    }

    /**
     * Maps a numeric code to a frame rate: 13 to 15 give 60, 46 gives 50, 47 gives 30, 50 and 51
     * give 50, and 35, 36, 55 and 56 give 0. Any other code is logged and falls back to 30.
     */
    private fun getFps(r: Int) = when(r) {
        13, 14, 15 -> 60
        46 -> 50
        47 -> 30
        48 -> 25
        49 -> 24
        50, 51 -> 50
        52 -> 30
        53 -> 25
        54 -> 24
        55, 56 -> 0
        35, 36 -> 0
        else -> { Log.d(TAG, "getFps: $r"); 30 }
    }

    /**
     * The scan runs asynchronously with no callback, so true means only that the file exists and a
     * scan was requested, not that the media store has indexed it.
     */
    suspend fun saveFrameRecord(context: Context, filePath: String): Boolean = dispatchOnIo {
        if (!FileUtils.isFileExists(filePath)) {
            false
        } else {
            MediaScannerConnection.scanFile(context, arrayOf(filePath), null, null)
            true
        }
    }

    /**
     * Returns the duration in milliseconds as the metadata reports it, for example "12345" gives
     * 12345. Missing or non-numeric metadata, a value too large for Int, or a failed
     * `setDataSource` all give 0. The `finally` block releases the retriever on every path.
     */
    suspend fun getVideoDuration(path: String): Int = dispatchOnIo {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(path)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toIntOrNull() ?: 0
        } catch (e: Exception) {
            0
        } finally {
            retriever.release()
        }
    }

    /**
     * Suspends until the user answers: OK resumes with true, while Cancel or a back-press cancel
     * resumes with false. Touches outside are ignored, and the logged value is the answer.
     */
    suspend fun showFrameRecordInterruptDialog(context: Context): Boolean = suspendCancellableCoroutine { cont ->
        BaseDialog(context).apply {
            setCanceledOnTouchOutside(false)
            setCancelable(true)
            setTitle(R.string.dialog_frame_record_interrupt_title)
            setMessage(R.string.dialog_frame_record_interrupt_message)
            setPositiveButton(com.syralix.common.R.string.ok) {
                dismiss()
                // The `isActive` check stops a second callback, such as a cancel arriving after a
                // button press, from resuming the continuation twice, which would throw.
                if (cont.isActive) cont.resume(true)
            }
            setNegativeButton(com.syralix.common.R.string.cancel) {
                dismiss()
                if (cont.isActive) cont.resume(false)
            }
            setOnCancelListener {
                if (cont.isActive) cont.resume(false)
            }
        }.show()
    }.also { Log.d(TAG, "showFrameRecordInterruptDialog: $it") }

    fun gotoSetOtherParam() {
        Log.d(TAG, "gotoSetOtherParam: ")
        // Navigates through ARouter by path string; the target must be registered under exactly
        // this route.
        ARouter.getInstance().build("/BleDeviceController/CameraParamSettingActivity").navigation()
    }

    fun showDeviceHadUpgradeDialog(context: Context) {
        Log.d(TAG, "showDeviceHadUpgradeDialog: ")
        getDeviceHasUpgradeDialog(context).show()
    }

    /**
     * Builds a new dialog on each call; both buttons only dismiss it, and a tap outside or back
     * also closes it.
     */
    private fun getDeviceHasUpgradeDialog(context: Context): BaseDialog {
        Log.d(TAG, "getDeviceHasUpgradeDialog: ")
        return BaseDialog(context).apply {
            setCanceledOnTouchOutside(true)
            setCancelable(true)
            setCustomView(DialogDeviceHasUpgradeBinding.inflate(this.layoutInflater).root)
            setPositiveButton(R.string.dialog_device_has_upgrade_positive) {
                dismiss()
            }
            setNegativeButton(com.syralix.common.R.string.cancel) {
                dismiss()
            }
        }
    }

    /**
     * Returns the dialog without showing it. A C4702 device gets the v1 message; any other type,
     * or a null device, gets v2. The message is start-aligned.
     */
    fun getOtaUpgradingDialog(context: Context, hollyDevice: HollyDevice?): CustomPopupDialog {
        Log.d(TAG, "getOtaUpgradingDialog: ")
        return CustomPopupDialog(context, false, false)
            .setLogoIcon(com.syralix.dialog.R.drawable.loading_syralix)
            .setIconAnim(true)
            .setLogoSize(Size(SizeUtils.dp2px(56f), SizeUtils.dp2px(56f)))
            .setDialogTitle(R.string.dialog_device_upgrading_title)
            .setDialogMessage(
                if (hollyDevice?.deviceType == DeviceType.C4702) R.string.dialog_device_upgrading_message_v1 else R.string.dialog_device_upgrading_message_v2,
                Gravity.START
            )
    }

    /**
     * Back and outside taps are both blocked, so the positive button is the only way out. It
     * dismisses the dialog before running the callback, and the caller must call `show()`.
     */
    fun getRtspDisableDialog(context: Context, onBtnPositiveClick: () -> Unit): BaseDialog {
        return BaseDialog(context).apply {
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            setTitle(R.string.dialog_rtsp_disable_title)
            setMessage(R.string.dialog_rtsp_disable_message_1)
            setPositiveButton(com.syralix.common.R.string.ok) {
                dismiss()
                onBtnPositiveClick()
            }
        }
    }

    fun showFrameRecordFailureToast() {
        ToastUtils.show(R.string.toast_frame_record_failure)
    }

}
