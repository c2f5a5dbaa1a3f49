/*
 * Stateless singleton with helpers for picking and transferring media. It checks and requests
 * media-read permissions, offers a dialog that leads to the permission settings page, opens the
 * material picker through ARouter, builds a controller request listing transferred file names,
 * formats durations, and validates a material's type and size. The usual flow is that
 * startCheckPermission suspends until XXPermissions answers. A null result can be followed by
 * getMediaStorePermissionDialog, whose positive button opens the settings page and then navigates
 * to the picker. The only shared value is permissionList, which is fixed when the object is first
 * loaded.
 */
package com.syralix.controller.materialtransfer

import android.Manifest
import android.content.Context
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.telbetia.comm.wlan.data.ControllerRequest
import com.telbetia.comm.wlan.data.FileTransResult
import com.telbetia.comm.wlan.utils.WlanCmdUtil
import com.syralix.common.utils.PermissionUtils
import com.syralix.controller.materialtransfer.config.MediaFileInfo
import com.syralix.controller.materialtransfer.config.MediaFileInfo.GIF
import com.syralix.controller.materialtransfer.config.MediaSelectorConfig.Companion.IS_GIF
import com.syralix.controller.materialtransfer.config.MediaSelectorConfig.Companion.commonImageTypeList
import com.syralix.controller.materialtransfer.config.MediaSelectorConfig.Companion.commonVideoTypeList
import com.syralix.controller.materialtransfer.config.MediaSelectorConfig.Companion.getMediaBaseType
import com.syralix.controller.materialtransfer.data.bean.FileTransferBean
import com.syralix.controller.materialtransfer.data.bean.MaterialBean
import com.syralix.controller.materialtransfer.data.enums.MaterialType
import com.syralix.hui.app.dialog.BaseDialog
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

object MaterialTransferManager {

    private const val TAG = "MaterialTransferManager"
    /**
     * Child key under which getTransFileRequest appends the FileTransferBean to the request.
     */
    private const val CMD_FILE_TRANS_RESULT = 1010
    /**
     * Built once on first access and reused by the check, the request and the settings page, so
     * all three ask for the same permissions.
     */
    private val permissionList = PermissionUtils.getReadMediaStorePermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)

    /**
     * 发起检查权限需求
     *
     * @return 权限请求结果：
     * true -> 权限已授权；false -> 权限被拒绝，用户未勾选“不再询问”；null -> 权限被拒绝，用户勾选“不再询问”
     */
    suspend fun startCheckPermission(context: Context, materialType: MaterialType) = suspendCancellableCoroutine<Boolean?> {
        Log.d(TAG, "startCheckPermission: materialType = $materialType")
        // When the permissions are already granted the coroutine resumes with true at once, with
        // no request shown; otherwise it resumes from the XXPermissions callback.
        when {
            !checkPermission(context, permissionList) -> {
                XXPermissions.with(context).permission(permissionList).request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                        // allGranted is false when only some permissions were granted, so a
                        // partial grant resumes with false.
                        it.resume(allGranted)
                    }

                    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                        // Maps a permanent denial to null and a plain denial to false, since
                        // doNotAskAgain is false in that branch.
                        it.resume(if (doNotAskAgain) null else doNotAskAgain)
                    }
                })
            }

            else -> {
                it.resume(true)
            }
        }
    }

    /**
     * Only builds the dialog; the caller decides when to show it.
     */
    fun getMediaStorePermissionDialog(context: FragmentActivity, materialType: MaterialType): BaseDialog {
        val permissionDialog = BaseDialog(context)
        permissionDialog.apply {
            setTitle(context.getString(R.string.dialog_title_permission_request))
            setMessage(context.getString(R.string.dialog_msg_album_permission))
            setNegativeButton(context.getString(com.syralix.common.R.string.cancel)) {
                cancel()
            }
            setPositiveButton(context.getString(com.syralix.common.R.string.ok)) {
                dismiss()
                // When the settings page returns, the callback opens the picker for the same
                // material type that was passed in.
                XXPermissions.startPermissionActivity(context, permissionList) {
                    goToMaterialPickerActivity(materialType)
                }
            }
        }
        return permissionDialog
    }

    /**
     * 弹起素材选择器页面
     *
     * @param materialType image/video
     */
    fun goToMaterialPickerActivity(materialType: MaterialType) {
        Log.d(TAG, "goToMaterialPickerActivity: materialType = $materialType")
        // The route path and the extra key must match what the picker activity reads; only
        // materialType.flag is passed.
        ARouter.getInstance().build("/MaterialTransfer/MaterialPickerActivity")
            .withInt("MaterialPickerActivity.MATERIAL_TYPE_FLAG", materialType.flag).navigation()
    }

    /**
     * 获取文件传输请求指令
     *
     * @param transResult 文件传输成功结果列表
     * @param purpose 传输用途
     */
    fun getTransFileRequest(transResult: List<FileTransResult>, purpose: Int): ControllerRequest {
        val fileNameList = mutableListOf<String>()
        // Results with a null fileName are skipped, so the list can be shorter than transResult;
        // empty input yields a bean with an empty list.
        transResult.forEach {
            it.fileName?.let { name -> fileNameList.add(name) }
        }
        val fileTransferBean = FileTransferBean(purpose, fileNameList)
        val request = WlanCmdUtil.RequestBuilder().appendChild(CMD_FILE_TRANS_RESULT, fileTransferBean).build()
        Log.d(TAG, "getTransFileRequest: $request")
        return request
    }

    /**
     * 检查权限
     */
    fun checkPermission(context: Context, permissions: List<String>): Boolean {
        Log.d(TAG, "checkPermission: ")
        return XXPermissions.isGranted(context, permissions)
    }

    /**
     * 将时间格式化为 分：秒
     * @param time -> 毫秒
     */
    fun getHms(time: Long): String {
        Log.d(TAG, "getHms: time = $time")
        // Minutes are not capped at 60. For example, 125000 ms gives 2 minutes and 125 − 120 = 5
        // seconds, so "02:05"; 3723000 ms gives "62:03".
        val format = String.format(
            "%02d:%02d",
            TimeUnit.MILLISECONDS.toMinutes(time),
            TimeUnit.MILLISECONDS.toSeconds(time) - TimeUnit.MINUTES.toSeconds(
                TimeUnit.MILLISECONDS.toMinutes(
                    time
                )
            )
        )
        Log.d(TAG, "getHms: format time = $format")
        return format
    }

    /**
     * 是否为可支持传输的素材
     *
     * @param material 素材实例
     * @return 素材类型与支持类别一致时返回null，不一致返回@StringRes 素材错误提示文字
     */
    fun isSupportedMaterial(material: MaterialBean): Int? {
        Log.d(TAG, "isSupportedMaterial: material = $material")
        // The base type derived from material.type picks the branch; a null return means the
        // material is accepted.
        when (getMediaBaseType(material.type)) {
            MediaFileInfo.IMAGE -> {
                Log.d(TAG, "isSupportedMaterial: IS_IMAGE")
                // The IS_GIF config flag switches between sticker rules, which allow GIFs, and
                // cutout rules, which do not.
                if (IS_GIF) {
                    Log.d(TAG, "isSupportedMaterial: IS_GIF")
                    // Rejects the image only when both checks fail: it is outside the common types
                    // or over 10 MiB (10485760 bytes), and it is also not a GIF within GIF.size.
                    // For example, a GIF under GIF.size passes even if it is missing from the
                    // common list.
                    return if ((!commonImageTypeList.contains(material.type) || material.size.toLong() > 10 * 1024 * 1024) && (material.type != GIF.type || material.size.toLong() > GIF.size)) R.string.toast_sticker_image_format
                    else null
                } else {
                    Log.d(TAG, "isSupportedMaterial: NO_GIF")
                    return if (!commonImageTypeList.contains(material.type) || material.size.toLong() > 10 * 1024 * 1024) R.string.toast_cutout_image_format
                    else null
                }
            }

            MediaFileInfo.VIDEO -> {
                Log.d(TAG, "isSupportedMaterial: IS_VIDEO")
                // 500 MiB is 524288000 bytes, which still fits in Int before the size is converted
                // with toLong.
                return if (!commonVideoTypeList.contains(material.type) || material.size.toLong() > 500 * 1024 *1024) R.string.toast_video_format
                else null
            }

            else -> {
                Log.d(TAG, "isSupportedMaterial: IS_UNKNOWN")
                // Unrecognised base types return null, so they count as supported.
                return null
            }
        }
    }

}
