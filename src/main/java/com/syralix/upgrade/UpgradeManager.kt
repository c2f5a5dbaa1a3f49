/*
 * Downloads an APK through the download manager library and then opens the system installer for
 * it. start first checks that the storage permission for the running Android release is granted,
 * asks for it if needed, and only then calls startDownloadApk. The download is saved under the
 * public Downloads directory with the given file name. onComplete rebuilds that same path with
 * getApkFilePath before handing the file to installApk. FILE_TYPE links the destination set on the
 * download to the path read back at install time.
 */
package com.syralix.upgrade

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.core.content.FileProvider
import com.blankj.utilcode.util.AppUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.syralix.common.utils.ApkUtils
import com.syralix.hlog.HLog
import com.kongzue.dialogx.dialogs.PopTip
import ir.siaray.downloadmanagerplus.classes.Downloader
import ir.siaray.downloadmanagerplus.enums.DownloadReason
import ir.siaray.downloadmanagerplus.interfaces.DownloadListener
import ir.siaray.downloadmanagerplus.model.DownloadItem
import java.io.File

/**
 * Desc:apk升级管理类
 */
object UpgradeManager {
    private const val TAG = "UpgradeManager"

    /**
     * 文件类型
     */
    val FILE_TYPE = Environment.DIRECTORY_DOWNLOADS

    /**
     * 开始下载
     */
    fun start(context: Context, url: String, fileName: String) {
        // Android 11 (R) and later need all-files access, while older releases use the legacy
        // write permission.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Permission.MANAGE_EXTERNAL_STORAGE
        } else {
            Permission.WRITE_EXTERNAL_STORAGE
        }
        if (!XXPermissions.isGranted(context, permission)) {
            XXPermissions.with(context).permission(permission).request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    // A partial grant starts nothing and shows no tip.
                    if (all) {
                        startDownloadApk(context, url, fileName)
                    }
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    HLog.w(TAG, "onDenied:$permissions")
                    PopTip.show(R.string.upd_no_write_external_storage)
                }
            })
            // Returning here keeps the download from starting twice, because the permission
            // callback starts it once the permission is granted.
            return;
        }

        startDownloadApk(context, url, fileName)
    }

    /**
     * 获取app名称
     */
    fun getAppName(): String {
        return AppUtils.getAppName()
    }

    /**
     * 获取apk文件名
     */
    fun getApkFileName(upgradeVersionName: String): String {
        // With a prefix of app and version 1.2.0, this gives app_1.2.0.apk.
        return "${ApkUtils.getApkFilePrefixName()}_${upgradeVersionName}.apk"
    }

    /**
     * 获取apk文件路径
     */
    fun getApkFilePath(fileName: String): String {

        val path = Environment.getExternalStoragePublicDirectory(FILE_TYPE)
        return "${path?.absolutePath}/$fileName"
    }

    /**
     * 开始下载
     */
    private fun startDownloadApk(context: Context, url: String, fileName: String) {
        // Each call passes the current time in milliseconds as a new token. The chain below allows
        // only Wi-Fi, keeps the notification visible after completion and saves the file to
        // FILE_TYPE under fileName.
        Downloader.getInstance(context).setUrl(url).setToken(System.currentTimeMillis().toString()).setListener(object : DownloadListener {
            override fun onPending(percent: Int, totalBytes: Int, downloadedBytes: Int, downloadInfo: DownloadItem?) {
                HLog.i(TAG, "onPending")
            }

            override fun onRunning(percent: Int, totalBytes: Int, downloadedBytes: Int, downloadSpeed: Float, downloadInfo: DownloadItem?) {
                HLog.i(TAG, "onRunning:percent=${percent},totalBytes=${totalBytes},downloadedBytes=${downloadedBytes},downloadSpeed=${downloadSpeed},downloadInfo:${downloadInfo?.downloadStatus.toString()}")

            }

            override fun onFail(percent: Int, reason: DownloadReason?, totalBytes: Int, downloadedBytes: Int, downloadInfo: DownloadItem?) {
                HLog.i(TAG, "onFail:${reason?.name}")
            }

            override fun onCancel(totalBytes: Int, downloadedBytes: Int, downloadInfo: DownloadItem?) {
                HLog.i(TAG, "onCancel")
            }

            override fun onComplete(totalBytes: Int, downloadInfo: DownloadItem?) {
                HLog.i(TAG, "onComplete: $fileName")
                // getApkFilePath rebuilds the destination from FILE_TYPE and fileName, the same
                // pair given to setDestinationDir.
                installApk(context, File(getApkFilePath(fileName)))
            }

            override fun onPause(percent: Int, reason: DownloadReason?, totalBytes: Int, downloadedBytes: Int, downloadInfo: DownloadItem?) {
                HLog.i(TAG, "onPause")
            }
        }).setAllowedOverRoaming(false).setAllowedOverMetered(true).setVisibleInDownloadsUi(true).setDestinationDir(FILE_TYPE, fileName).setNotificationTitle(getAppName()).setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED).setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI).setKeptAllDownload(true).start()
    }

    /**
     * 安装apk
     */
    fun installApk(context: Context, apkFile: File) {
        // A missing file ends the call quietly, with no log or tip.
        if (!apkFile.exists()) {
            return
        }
        val intent = Intent(Intent.ACTION_VIEW)
        // NEW_TASK lets the installer start from a context that is not an activity, such as the
        // one the download listener captured.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7 (N) a file URI may not be shared with other apps, so a FileProvider
            // content URI with read permission is used instead.
            val apkUri = FileProvider.getUriForFile(context, "com.syralix.macam.fileProvider", apkFile)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive")
        }
        context.startActivity(intent)
    }
}
