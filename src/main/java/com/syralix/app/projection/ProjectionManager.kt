/*
 * Coordinates projecting the phone screen or camera to a LAN-connected device. It checks the
 * needed runtime permissions, negotiates RTP parameters with the peer and gets the screen-capture
 * result through a registered activity launcher. It then hands the MediaProjection to
 * ScreenProjectionService to stream, sizing the video to the H.264 encoder's limits. Shared state
 * lives in this singleton: launcher and resultCallback link registerLauncher to
 * startScreenProjection, and rtpParams links requestRtpParams to getRtpParam. The negotiated
 * values are used only if requestRtpParams runs before getRtpParam, and startScreenProjection
 * needs registerLauncher to have run first.
 */
package com.syralix.app.projection

import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.MediaCodecInfo
import android.media.MediaScannerConnection
import android.media.projection.MediaProjection
import android.os.Environment
import android.util.Log
import android.util.Size
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.fragment.app.FragmentActivity

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.telbetia.comm.wlan.LanClientManager
import com.telbetia.comm.wlan.data.RejectReason
import com.telbetia.comm.wlan.utils.WlanCmdUtil
import com.telbetia.comm.wlan.utils.dispatchOnIo
import com.syralix.app.projection.data.Protocol
import com.syralix.app.projection.data.RtpCastInfo
import com.syralix.app.projection.data.RtpCastLocalReply
import com.syralix.app.projection.enums.ProjectionType
import com.syralix.app.projection.event.ProjectionEvent
import com.syralix.app.projection.rtp.RtpClient
import com.syralix.app.projection.service.ScreenProjectionService
import com.syralix.app.projection.ui.dialog.PermissionDialog
import com.syralix.app.projection.utils.screenSize
import com.syralix.common.utils.SPUtils
import com.syralix.common.utils.ToastUtils
import com.syralix.hdp.core.connect.service.DeviceForegroundService
import com.syralix.hdp.device.lan.event.LanDeviceEvent
import com.syralix.hui.app.dialog.BaseDialog
import com.syralix.notification.data.HLNotification
import com.syralix.notification.ui.NotificationActivity
import com.pedro.encoder.utils.CodecUtil
import com.pedro.encoder.video.FormatVideoEncoder

import java.io.File

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

import org.greenrobot.eventbus.EventBus

/**
 * A Kotlin object, so the launcher, pending callback and RTP parameters below are one process-wide
 * copy shared by every caller.
 */
object ProjectionManager {

    private const val TAG = "ProjectionManager"

    /**
     * Upper bounds applied in getAspectResolution together with the encoder's own supported width
     * and height ranges.
     */
    private const val MAX_WIDTH = 1920

    private const val MAX_HEIGHT = 1920

    /**
     * Shared-preferences key marking that a projection permission was already permanently denied
     * once; both projection types use the same key.
     */
    private const val REJECT_PROJECTION_FOREVER = "reject_projection_forever"

    private val projectionFinishedNotification by lazy { HLNotification.DeviceService.ProjectionFinished }

    /**
     * Set by registerLauncher; it stays null when the registering activity is not a
     * FragmentActivity, and startScreenProjection then has nothing to launch.
     */
    private var launcher: ActivityResultLauncher<Intent>? = null

    /**
     * Holds only the continuation of the most recent startScreenProjection call; a new call
     * replaces it.
     */
    private var resultCallback: ((ActivityResult) -> Unit)? = null

    /**
     * Filled by setRtpParam, usually from requestRtpParams; getRtpParam reads it and uses its own
     * defaults when it is null.
     */
    private var rtpParams: RtpClient.RtpParams? = null

    //region 初始化功能

    fun startScreenProjectionService() {
        Log.d(TAG, "ScreenProjectionService: ")
        // Returns early when an instance exists, so a second call does not start the service
        // again.
        val instance = ScreenProjectionService.instance
        if (instance != null) {
            Log.e(TAG, "initData: ScreenProjectionService is not null")
            return
        }
        ScreenProjectionService.start()
    }

    suspend fun startScreenProjection(intent: Intent): ActivityResult {
        // Suspends until the launcher's result reaches resultCallback; the result is delivered
        // only through the callback that registerLauncher wired to the launcher.
        return suspendCancellableCoroutine {
            Log.d(TAG, "startScreenProjection: ")
            // Any stream already running is stopped first, so a new capture session does not
            // overlap the old one.
            ScreenProjectionService.instance?.apply {
                if (isStreaming) {
                    stopStream()
                }
            } ?: Log.e(TAG, "startScreenProjection: ScreenProjectionService is null")
            resultCallback = { result ->
                if (it.isActive) {
                    it.resume(result)
                }
            }
            launcher?.launch(intent) ?: Log.d(TAG, "startScreenProjection: ${launcher == null}")
        }
    }

    fun startStream(mediaProjection: MediaProjection) {
        Log.d(TAG, "startStream: ")
        // Does nothing when the service is not running. getRtpParam is read before prepareStream,
        // and the service's startStream runs only if preparation succeeded.
        ScreenProjectionService.instance?.apply {
            val rtpParam = getRtpParam()
            if (prepareStream(mediaProjection)) {
                startStream(rtpParam)
            } else {
                ToastUtils.show("Prepare stream failed")
            }
        }
    }

    fun stopScreenServiceAndStream() {
        Log.d(TAG, "stopScreenService: ")
        val instance = ScreenProjectionService.instance
        // finishProjection is called only while streaming; an idle service is left untouched.
        if (instance != null && instance.isStreaming) {
            instance.finishProjection()
        }
    }

    fun setRtpParam(rtpParams: RtpClient.RtpParams) {
        Log.d(TAG, "setRtpParam: $rtpParams")
        this.rtpParams = rtpParams
    }

    fun registerLauncher(activity: Activity) {
        Log.d(TAG, "registerLauncher: ")
        // registerForActivityResult must be called while the activity is being created, before it
        // is started, so this has to run early in the activity's lifecycle.
        launcher = if (activity is FragmentActivity) {
            activity.registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) {
                resultCallback?.invoke(it)
            }
        } else {
            null
        }
    }

    fun getRtpParam(): RtpClient.RtpParams {
        Log.d(TAG, "getRtpParam: ")
        // Each value falls back to a fixed default when there is no connected device or no
        // negotiated parameter, so the result always has all four keys.
        val ip = LanClientManager.getConnectedDevice()?.ip ?: "192.168.55.46"
        val port = rtpParams?.get("port") ?: "8081"
        val videoSSRC = rtpParams?.get("videoSSRC") ?: "200"
        val audioSSRC = rtpParams?.get("audioSSRC") ?: "200"
        return RtpClient.RtpParams().apply {
            put("ip", ip)
            put("port", port)
            put("videoSSRC", videoSSRC)
            put("audioSSRC", audioSSRC)
        }
    }

    fun getRtpCastInfo(projectionType: ProjectionType): RtpCastInfo {
        Log.d(TAG, "getRtpCastInfo: $projectionType")
        // Only the video size depends on the projection type; every other field is the same for
        // screen and camera.
        val resolution = getResolution(projectionType)
        val width = resolution.width
        val height = resolution.height
        return RtpCastInfo(2, "aac", 16, 44100, 2, "h264", width, height, 30, 0)
    }

    /**
     * Runs on the IO dispatcher. It sends this device's cast info to the peer and parses the first
     * reply entry's value as a RtpCastLocalReply. It stores port and SSRCs with the connected
     * device's address via setRtpParam, and returns the parsed reply, or null on failure or an
     * empty reply.
     */
    suspend fun requestRtpParams(projectionType: ProjectionType) = dispatchOnIo {
        Log.d(TAG, "requestRtpParams: $projectionType")
        val reply = LanClientManager.sendData(
            WlanCmdUtil.RequestBuilder().appendChild(Protocol.CMD_PROJECTION_INFO, getRtpCastInfo(projectionType)).build()
        )
        return@dispatchOnIo if (reply.isSuccess && !reply.data.isNullOrEmpty()) {
            GsonUtils.fromJson("${reply.data?.get(0)?.value}", RtpCastLocalReply::class.java).also {
                val ip = LanClientManager.getConnectedDevice()?.ip ?: ""
                setRtpParam(RtpClient.RtpParams().apply {
                    put("ip", ip)
                    put("port", it.port.toString())
                    put("videoSSRC", it.videoSSRC.toString())
                    put("audioSSRC", it.audioSSRC.toString())
                })
            }
        } else {
            null
        }
    }

    //endregion

    //region 投屏开始前的准备

    fun gotoProjection(context: Context, projectionType: ProjectionType) {
        Log.d(TAG, "goProjectionActivity: projectionType = $projectionType")
        // The returned list is empty when everything needed is granted; otherwise it holds the
        // whole required set, not only the missing ones.
        isProjectionPermissionGranted(context, projectionType).apply {
            // 检查投屏所需权限，缺少时弹窗提示用户授权，否则直接通知已具备投屏权限
            if (isNotEmpty()) {
                showPermissionDialog(context, this, projectionType)
            } else {
                hasProjectionPermission(projectionType)
            }
        }
    }

    fun showProjectionStartFailedToast() {
        Log.d(TAG, "showProjectionStartFailed: ")
        ToastUtils.show(R.string.toast_enter_projection_feature_failed)
    }

    /**
     * Used as an expression, so the when must cover every RejectReason. Timeout and unavailable
     * feature share the generic failure message, and both connection-limit reasons share the
     * occupied message.
     */
    fun getAuthRejectToastResId(event: LanDeviceEvent.AuthReject) = when (event.reason) {
        RejectReason.TIME_OUT -> R.string.toast_enter_projection_feature_failed
        RejectReason.FEATURE_UNAVAILABLE -> R.string.toast_enter_projection_feature_failed
        RejectReason.USER_REJECT -> R.string.toast_auth_reject_on_projection_by_user
        RejectReason.MAX_FEATURE_CONNECTION, RejectReason.MAX_CONNECTION -> R.string.toast_auth_reject_on_projection_by_feature_occupied
        RejectReason.FEATURE_CLOSED -> R.string.toast_auth_reject_on_projection_by_feature_closed
    }

    fun showProjectionFinishedToast() {
        Log.d(TAG, "showProjectionFinishedToast: ")
        ToastUtils.show(com.syralix.hdp.R.string.toast_projection_finished)
    }

    fun showProjectionFinishedNotification(context: Context, show: Boolean) {
        Log.d(TAG, "showProjectionFinishedNotification: $show")
        if (show) {
            // While the app is in the foreground no notification is posted; the caller presumably
            // relies on a toast instead.
            if (AppUtils.isAppForeground()) return
            // The device foreground service is started before notifying.
            DeviceForegroundService.start()
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every finish
            // notification; FLAG_IMMUTABLE is required for PendingIntents on newer Android
            // versions.
            val pendingIntent = PendingIntent.getActivity(
                context, 0, Intent(context, NotificationActivity::class.java),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            val notification = NotificationCompat.Builder(context, projectionFinishedNotification.channel)
                .setSmallIcon(context.applicationInfo.icon)
                .setContentText(context.getString(com.syralix.hdp.R.string.toast_projection_finished))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent).build()
            projectionFinishedNotification.notify(notification)
        } else {
            // Passing false removes a finish notification that is still showing.
            projectionFinishedNotification.cancel()
        }
    }

    //endregion

    //region 录制

    fun getRecordPath(): File {
        // Only builds the path; the directory is not created here.
        return File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
                .absolutePath + "/MomaCamera"
        )
    }

    @JvmStatic
    fun updateGallery(context: Context, path: String) {
        // Asks the media scanner to index the file so gallery apps list it; the toast shows the
        // same path.
        MediaScannerConnection.scanFile(context, arrayOf(path), null, null)
        Toast.makeText(context, "Video saved at: $path", Toast.LENGTH_SHORT).show()
    }

    //endregion

    internal fun hasProjectionPermission(projectionType: ProjectionType) {
        Log.d(TAG, "hasProjectionPermission: projectionType = $projectionType")
        // Subscribers to this event continue the projection flow; gotoProjection and the
        // permission callbacks all end here once permissions are complete.
        EventBus.getDefault().post(ProjectionEvent.HasProjectionPermission(projectionType))
    }

    private fun getResolution(projectionType: ProjectionType): Size {
        Log.d(TAG, "getResolution: $projectionType")
        val result = when (projectionType) {
            // Only screen capture is fitted to the encoder; camera always uses a fixed portrait
            // 1080x1920.
            ProjectionType.SCREEN -> getCapabilityResolution(Utils.getApp().screenSize)
            ProjectionType.CAMERA -> Size(1080, 1920)
        }
        Log.d(TAG, "getResolution: width = ${result.width}, height = ${result.height}")
        return result
    }

    /**
     * Recomputed on every read. It picks the first H.264 encoder listing the surface color format,
     * the input used for screen capture, and returns its video capabilities, or null if no encoder
     * qualifies.
     */
    private val videoCapabilities: MediaCodecInfo.VideoCapabilities?
        get() {
            var result: MediaCodecInfo.VideoCapabilities? = null
            val mediaCodecInfoList = CodecUtil.getAllEncoders(CodecUtil.H264_MIME, true, true)
            Log.d(TAG, "getCapabilityResolution: mediaCodecInfoList.size = ${mediaCodecInfoList.size}")
            var mediaCodecInfo: MediaCodecInfo? = null
            for (i in mediaCodecInfoList.indices) {
                val codecInfo = mediaCodecInfoList[i]
                Log.i(TAG, "Encoder ${codecInfo.name}")
                val colorFormats = codecInfo.getCapabilitiesForType(CodecUtil.H264_MIME).colorFormats
                for (color in colorFormats) {
                    Log.i(TAG, "Color supported: $color")
                    if (color == FormatVideoEncoder.SURFACE.formatCodec) {
                        mediaCodecInfo = codecInfo
                        // This break leaves only the color loop; the check below then stops the
                        // encoder loop at the first match.
                        break
                    }
                }
                if (mediaCodecInfo != null) {
                    break
                }
            }
            if (mediaCodecInfo != null) {
                result = mediaCodecInfo.getCapabilitiesForType(CodecUtil.H264_MIME)?.videoCapabilities
            }
            Log.d(TAG, "getCapabilityResolution: videoCapabilities = $result")
            return result
        }

    @JvmStatic
    fun getCapabilityResolution(width: Int, height: Int): Size {
        Log.d(TAG, "getCapabilityResolution: width = $width, height = $height")
        return getCapabilityResolution(Size(width, height)).apply {
            Log.d(TAG, "getCapabilityResolution: result = $this")
        }
    }

    @JvmStatic
    fun getCapabilityResolution(resolution: Size): Size {
        Log.d(TAG, "getCapabilityResolution: resolution = $resolution")
        // When no suitable encoder is found, the requested resolution is returned unchanged.
        return videoCapabilities?.run {
            getAspectResolution(resolution.width, resolution.height, this)
        } ?: resolution
    }

    /**
     * Only the upper limit is applied: a bitrate above the encoder maximum is clamped to it,
     * anything else passes through, and the minimum is only logged.
     */
    fun getAspectBitrate(bitrate: Int, capabilities: MediaCodecInfo.VideoCapabilities): Int {
        val minBitrate = capabilities.bitrateRange.lower
        val maxBitrate = capabilities.bitrateRange.upper
        Log.d(TAG, "getAspectBitrate: bitrate=$bitrate, minBitrate = $minBitrate, maxBitrate=$maxBitrate")
        return when {
            bitrate > maxBitrate -> maxBitrate
            else -> bitrate
        }
    }

    @JvmStatic
    private fun getAspectResolution(
        displayWidth: Int, displayHeight: Int,
        videoCapabilities: MediaCodecInfo.VideoCapabilities
    ): Size {
        // These are the upper ends of the encoder's supported width and height ranges.
        val maxWidth = videoCapabilities.supportedWidths.upper
        val maxHeight = videoCapabilities.supportedHeights.upper
        // 宽高不超过 MAX_WIDTH/MAX_HEIGHT 及编码器支持的最大值
        var width = Math.min(MAX_WIDTH, maxWidth)
        var height = Math.min(MAX_HEIGHT, maxHeight)
        Log.d(TAG, "getAspectResolution: width=$displayWidth, height=$displayHeight, maxWidth=$maxWidth, maxHeight=$maxHeight")
        // The long and short sides are compared against the caps independent of orientation; the
        // orientation is restored when the result is built.
        val maxSize = Math.max(displayWidth, displayHeight)
        val minSize = Math.min(displayWidth, displayHeight)
        val isPortraitScreen = displayWidth < displayHeight
        val aspectRadio = minSize.toFloat() / maxSize

        // Worked example: a 1080x2400 display with 1920x1920 caps gives maxSize 2400 > 1920 and a
        // ratio of 0.45. The short side becomes 1920 * 0.45 = 864 (even), so a portrait screen
        // yields 864x1920. Within the caps, the else branch keeps the display's orientation.
        val result = when {
            maxSize > height || minSize > width -> {
                // Scales the long-side cap by the short/long ratio to get the short side, rounding
                // an odd value up to even.
                var tempSize = (height * aspectRadio).toInt()
                if (tempSize % 2 != 0) {
                    // 偶数
                    tempSize += 1
                }
                // With caps 1280x1920 and a 1500x2000 display (ratio 0.75), tempSize is 1440 >
                // 1280, so height becomes 1280 / 0.75 = 1706 and the result is 1280x1706.
                if (tempSize > width) {
                    height = (width / aspectRadio).toInt()
                    if (height % 2 != 0) {
                        height += 1
                    }
                } else {
                    width = tempSize
                }
                // The result is built as short x long; a landscape display swaps it back, so
                // 2400x1080 becomes 1920x864.
                if (isPortraitScreen) {
                    Size(width, height)
                } else {
                    Size(height, width)
                }
            }
            else -> Size(displayWidth, displayHeight)
        }
        Log.d(TAG, "getAspectResolution: result = $result")
        return result
    }

    //region 权限

    private val PROJECTION_PERMISSIONS = mutableMapOf(
        Permission.CAMERA to R.string.device_camera_permission,
        Permission.RECORD_AUDIO to R.string.device_microphone_permission,
        Permission.POST_NOTIFICATIONS to R.string.device_notification_permission,
    )

    private fun showPermissionDialog(context: Context, missingPermissions: List<String>, projectionType: ProjectionType) {
        Log.d(TAG, "showPermissionDialog: projectionType = $projectionType")
        PermissionDialog(context, projectionType).apply {
            setTitle(context.getString(R.string.projection_request_permission))
            setNegativeButton(context.getString(R.string.projection_cancel)) { dismiss() }
            setPositiveButton(context.getString(R.string.projection_go_setting)) {
                dismiss()
                // 检查是否有权限
                if (!XXPermissions.isGranted(context, missingPermissions)) {
                    // 申请权限
                    XXPermissions.with(context).permission(missingPermissions).request(object : OnPermissionCallback {

                        override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                            // A partial grant does nothing here; the event is posted only when
                            // every requested permission was granted.
                            if (allGranted) {
                                hasProjectionPermission(projectionType)
                            }
                        }

                        override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                            permissions.forEach { Log.w(TAG, "onDenied: $it") }
                            // 被永久拒绝时，首次仅记录标记，之后再弹出去设置页面的提示
                            if (doNotAskAgain) {
                                Log.d(TAG, "onDenied: ")
                                val isReject = SPUtils.getHollySP().getBoolean(REJECT_PROJECTION_FOREVER)
                                if (isReject) {
                                    showCustomPermissionRequestDialog(context, permissions)
                                } else {
                                    SPUtils.getHollySP().put(REJECT_PROJECTION_FOREVER, true)
                                }
                            }
                        }
                    })
                } else {
                    hasProjectionPermission(projectionType)
                }
            }
            show()
        }
    }

    internal fun showCustomPermissionRequestDialog(context: Context, permissions: List<String>) {
        Log.d(TAG, "showCustomPermissionRequestDialog: ")
        // Only the first permission still not granted is explained, and no dialog appears when all
        // are granted by now.
        permissions.firstOrNull { !XXPermissions.isGranted(context, it) }?.let { missingPermission ->
            BaseDialog(context).apply {
                setTitle(context.getString(R.string.projection_request_permission))
                // The message string is formatted with the app name as its argument.
                setMessage(context.getString(PROJECTION_PERMISSIONS.getValue(missingPermission), AppUtils.getAppName()))
                setNegativeButton(context.getString(R.string.projection_cancel)) { dismiss() }
                setPositiveButton(context.getString(R.string.projection_go_setting)) {
                    dismiss()
                    // Opens the system settings page for that single permission; the result is not
                    // observed here.
                    XXPermissions.startPermissionActivity(context, missingPermission)
                }
                show()
            }
        }
    }

    /**
     * Camera projection needs camera and microphone; screen projection needs microphone and
     * notifications.
     */
    private fun isProjectionPermissionGranted(context: Context, projectionType: ProjectionType): List<String> = when (projectionType) {
        ProjectionType.CAMERA -> mutableListOf(Permission.CAMERA, Permission.RECORD_AUDIO)
        ProjectionType.SCREEN -> mutableListOf(Permission.RECORD_AUDIO, Permission.POST_NOTIFICATIONS)
    }.run { if (XXPermissions.isGranted(context, this)) ArrayList() else this }

    /**
     * Only screen projection requests anything here, and only the notification permission; request
     * code 0 identifies it in the activity's permission callback.
     */
    private fun requestProjectionPermission(activity: Activity, projectionType: ProjectionType) {
        Log.d(TAG, "requestProjectionPermission: $projectionType")
        when (projectionType) {
            ProjectionType.SCREEN -> ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 0)
            ProjectionType.CAMERA -> {}
        }
    }

    //endregion 权限
}
