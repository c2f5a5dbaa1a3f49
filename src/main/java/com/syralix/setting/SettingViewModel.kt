/*
 * Holds the settings screen's network and file logic: it fetches a contact banner entry, checks
 * for a newer APK, asks for its download URL, and saves an image into shared storage. Every
 * request chain first fetches a sign key, stores it through HttpManager.setSignKeyResponse, signs
 * the request with that key's data on an IO thread, and then handles the response on the main
 * thread. Results go to LiveData fields, and the UI-facing handlers onGetCheckUpgradeResData and
 * onGetDownloadUrlResData take those results as arguments. The upgrade steps share a
 * caller-supplied LoadingDialog, which each request shows before it starts and dismisses in onNext
 * or onError.
 */
package com.syralix.setting

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.View

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.blankj.utilcode.util.NetworkUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.syralix.common.config.IConfigService
import com.syralix.common.utils.FileUtils
import com.syralix.dialog.ui.LoadingDialog
import com.syralix.hlog.HLog
import com.syralix.http.HttpManager
import com.syralix.http.devbanner.DevBannerRequest
import com.syralix.http.devbanner.DevBannerResponse
import com.syralix.http.version.CheckUpgradeData
import com.syralix.http.version.CheckUpgradeRequest
import com.syralix.http.version.CheckUpgradeResData
import com.syralix.http.version.CheckUpgradeResponse
import com.syralix.http.version.GetDownloadUrlData
import com.syralix.http.version.GetDownloadUrlRequest
import com.syralix.http.version.GetDownloadUrlResData
import com.syralix.http.version.GetDownloadUrlResponse
import com.syralix.protocol.option.IDeviceOptionService
import com.syralix.setting.databinding.LayoutDialogHasNewVersionBinding
import com.syralix.upgrade.UpgradeManager
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.dialogs.PopTip
import com.kongzue.dialogx.interfaces.DialogXStyle
import com.kongzue.dialogx.interfaces.OnBindView

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import javax.inject.Inject

/**
 * Hilt builds this ViewModel through its empty injected constructor, so the service fields below
 * are not injected and must be assigned from outside.
 */
@dagger.hilt.android.lifecycle.HiltViewModel
class SettingViewModel @Inject constructor() : ViewModel() {
    companion object {
        private const val TAG = "SettingViewModel"
    }

    /**
     * Supplies application id, version name and version code. While it is null, those values fall
     * back to empty strings and 0, so a null service makes every server version above 0 count as
     * newer.
     */
    var configService: IConfigService? = null
    var deviceOptionService: IDeviceOptionService? = null


    val settingItems = MutableLiveData<List<Any>>()
    /**
     * Holds the first banner item, or null when the response had no items; it is not touched when
     * the request fails.
     */
    val contactUsData = MutableLiveData<DevBannerResponse.Data.Item>()
    /**
     * Receives the non-null data of a version-check response, which is then passed to
     * onGetCheckUpgradeResData.
     */
    val checkUpgradeResDataLiveData = MutableLiveData<CheckUpgradeResData>()
    /**
     * Receives download info only when fileUrl is non-empty, so an observer can hand it to
     * onGetDownloadUrlResData.
     */
    val getDownloadUrlResDataLiveData = MutableLiveData<GetDownloadUrlResData>()
    val showDebugItem = MutableLiveData<Boolean>()

    /**
     * Returns quietly with only a log line when offline, unlike the upgrade calls, which also show
     * a tip.
     */
    fun getContactUsList() {
        if (!NetworkUtils.isConnected()) {
            HLog.w(TAG, "getContactUsList->Network is not available!")
            return
        }
        // The sign key is stored globally before signing because the service calls sign against
        // the stored SignKeyResponse. Signing uses an empty string when the key's data is null.
        HttpManager.getSignKeyResponseObservable()                     //获取签名key
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap {
                //接口调用实际是根据SignKeyResponse来签名的，故SignKeyResponse需要全局存储
                HttpManager.setSignKeyResponse(it);
                //设置签名
                var devBannerRequest = DevBannerRequest()
                // The body must exist before position is set, otherwise the safe call would skip
                // the assignment.
                devBannerRequest.body = DevBannerRequest.Body()
                devBannerRequest.body?.position = "0001"
                devBannerRequest?.toSign(it?.data ?: "")
                HttpManager.getDevBannerService()
                    .getBannerList(devBannerRequest)    //轮播
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<DevBannerResponse> {
                override fun onSubscribe(d: Disposable) {
                }

                // postValue delivers the value on the main thread. For example, items [a, b] post
                // a, while an empty list or a null items field posts null.
                override fun onNext(t: DevBannerResponse) {
                    HLog.i(TAG, "getContactUsList->onNext:${t}")
                    t?.data?.items?.let {
                        if (it.isNotEmpty()) {
                            contactUsData.postValue(it[0])
                        } else {
                            contactUsData.postValue(null)
                        }
                    } ?: run {
                        contactUsData.postValue(null)
                    }
                }

                // The error is only logged, so contactUsData keeps whatever value it had before.
                override fun onError(e: Throwable) {
                    HLog.w(TAG, "getContactUsList->onError:${e}")
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * The dialog is shown only after the connectivity check passes, so the offline path never
     * needs to dismiss it.
     */
    fun checkApkVersion(loadingDialog: LoadingDialog) {
        if (!NetworkUtils.isConnected()) {
            HLog.w(TAG, "checkApkVersion->Network is not available!")
            PopTip.show(R.string.net_disconnect)
            return
        }
        //显示加载框
        loadingDialog.show()
        HttpManager.getSignKeyResponseObservable()                     //获取签名key
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap {
                //接口调用实际是根据SignKeyResponse来签名的，故SignKeyResponse需要全局存储
                HttpManager.setSignKeyResponse(it);
                //设置签名
                var checkUpgradeRequest = CheckUpgradeRequest()
                // Application id, version code and version name describe the installed build to
                // the server. Each falls back to "" or 0 when configService is null.
                var applicationId: String = configService?.applicationId() ?: ""
                var versionName: String = configService?.versionName() ?: ""
                var versionCode: Int = configService?.versionCode() ?: 0
                var checkUpgradeData =
                    CheckUpgradeData(
                        packageCode = applicationId,
                        versionValue = versionCode,
                        versionName = versionName
                    )
                checkUpgradeRequest.checkUpgradeData = checkUpgradeData
                checkUpgradeRequest?.toSign(it?.data ?: "")
                HttpManager.getVersionService()
                    .checkUpgrade(checkUpgradeRequest)    //APK版本检查
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<CheckUpgradeResponse> {
                override fun onSubscribe(d: Disposable) {
                }

                // A response with null data is treated as already up to date and shows the same
                // tip as a failure.
                override fun onNext(t: CheckUpgradeResponse) {
                    loadingDialog.dismiss()
                    HLog.i(TAG, "checkApkVersion->onNext:${t?.data}")
                    t?.data?.let {
                        checkUpgradeResDataLiveData.postValue(it)
                    } ?: run {
                        PopTip.show(R.string.version_last)
                    }
                }

                // Network or server errors are reported to the user as the latest-version tip, not
                // as an error.
                override fun onError(e: Throwable) {
                    HLog.w(TAG, "checkApkVersion->onError:${e}")
                    loadingDialog.dismiss()

                    PopTip.show(R.string.version_last)
                }

                override fun onComplete() {

                }

            })
    }

    /**
     * Decides between showing the upgrade dialog and the latest-version tip. A null argument
     * returns silently with no tip.
     */
    fun onGetCheckUpgradeResData(
        checkUpgradeResData: CheckUpgradeResData?,
        loadingDialog: LoadingDialog
    ) {
        if (checkUpgradeResData == null) {
            //接口异常
            return
        }
        // Only a strictly greater server code offers an upgrade. For example, server 12 against
        // installed 10 opens the dialog, while 10 against 10, or a null versionValue (read as 0),
        // shows the latest-version tip.
        var versionCode = checkUpgradeResData!!.versionValue ?: 0
        var currentVersionCode = configService?.versionCode() ?: 0
        if (versionCode > currentVersionCode) {
            //有新版本
            var messageDialog = MessageDialog.build()
                .setCustomView(object :
                    OnBindView<MessageDialog>(R.layout.layout_dialog_has_new_version) {
                    // Runs when DialogX inflates the custom layout. It fills the version line and
                    // the description, and shows the network notice.
                    override fun onBind(dialog: MessageDialog?, v: View?) {
                        if (v == null) {
                            return
                        }
                        var layoutDialogHasNewVersionBinding =
                            LayoutDialogHasNewVersionBinding.bind(v)
                        // Builds "V<installed>-V<new>", for example installed "1.2.0" and new
                        // "1.3.0" give "V1.2.0-V1.3.0".
                        var appVersionStr: StringBuilder? = StringBuilder("V")
                        appVersionStr?.append(configService?.versionName() ?: "")
                        appVersionStr?.append("-V")
                        appVersionStr?.append(checkUpgradeResData!!.versionName)
                        layoutDialogHasNewVersionBinding.versionNameTips.text =
                            appVersionStr.toString()
                        //版本描述
                        layoutDialogHasNewVersionBinding.versionDesc.text =
                            checkUpgradeResData!!.packageDescription
                        // The notice is visible only when there is a connection that is not Wi-Fi.
                        // It is hidden both on Wi-Fi and when offline.
                        if (NetworkUtils.isConnected() && !NetworkUtils.isWifiConnected()) {
                            layoutDialogHasNewVersionBinding.versionNetTips.visibility = View.VISIBLE
                        } else {
                            layoutDialogHasNewVersionBinding.versionNetTips.visibility = View.GONE
                        }
                    }
                })
                .setOkButton(R.string.version_upgrade) { baseDialog: MessageDialog?, v: View? ->
                    //立即升级
                    getDownloadUrl(checkUpgradeResData, loadingDialog)
                    false
                }
                .setMaskColor(Color.parseColor("#cc000000"))
            // When upgradeType is 1, the dialog cannot be dismissed and has no cancel button. Any
            // other value makes it cancelable with a cancel button.
            if (checkUpgradeResData.upgradeType == 1) {
                messageDialog.setCancelable(false)
            } else {
                messageDialog.setCancelable(true)
                    .setCancelButton(com.syralix.common.R.string.cancel) { baseDialog: MessageDialog?, v: View? ->
                        false
                    }
            }
            messageDialog.show()
        } else {
            //已经是最新版本
            PopTip.show(R.string.version_last)
            return
        }
    }

    /**
     * Second step of the upgrade. It asks the server for the APK URL of the version found in the
     * check, reusing the caller's loading dialog.
     */
    private fun getDownloadUrl(
        checkUpgradeResData: CheckUpgradeResData,
        loadingDialog: LoadingDialog
    ) {
        if (!NetworkUtils.isConnected()) {
            HLog.w(TAG, "getDownloadUrl->Network is not available!")
            PopTip.show(R.string.net_disconnect)
            return
        }
        //显示加载框
        loadingDialog.show()
        HttpManager.getSignKeyResponseObservable()                     //获取签名key
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap {
                //接口调用实际是根据SignKeyResponse来签名的，故SignKeyResponse需要全局存储
                HttpManager.setSignKeyResponse(it);
                //设置签名
                var getDownloadUrlRequest = GetDownloadUrlRequest()
                var applicationId: String = configService?.applicationId() ?: ""
                // The request uses the server's reported versionValue rather than the installed
                // one, so the URL returned is for the new build.
                var versionCode: Int = checkUpgradeResData.versionValue
                var getDownloadUrlData = GetDownloadUrlData(applicationId, versionCode)
                getDownloadUrlRequest.getDownloadUrlData = getDownloadUrlData
                getDownloadUrlRequest?.toSign(it?.data ?: "")
                HttpManager.getVersionService()
                    .getDownloadUrl(getDownloadUrlRequest)    //获取下载地址
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<GetDownloadUrlResponse> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: GetDownloadUrlResponse) {
                    HLog.i(TAG, "getDownloadUrl->onNext:${t?.data}")
                    loadingDialog.dismiss()
                    // Only a non-empty fileUrl is posted; a null response, null data or an empty
                    // URL shows the failure tip.
                    if (!t?.data?.fileUrl.isNullOrEmpty()) {
                        getDownloadUrlResDataLiveData.postValue(t?.data)
                    } else {
                        PopTip.show(R.string.version_get_download_url_fail)
                    }
                }

                override fun onError(e: Throwable) {
                    HLog.w(TAG, "getDownloadUrl->onError:${e}")
                    loadingDialog.dismiss()
                    PopTip.show(R.string.version_get_download_url_fail)
                }

                override fun onComplete() {

                }

            })
    }

    /**
     * Starts or resumes the APK download. Missing context, missing data or an empty fileUrl all
     * end with the failure tip.
     */
    fun onGetDownloadUrlResData(context: Context?, downloadUrlResData: GetDownloadUrlResData?) {
        if (context == null || downloadUrlResData == null || downloadUrlResData?.fileUrl.isNullOrEmpty()) {
            //参数错误
            PopTip.show(R.string.version_get_download_url_fail)
            return
        }

        var fileUrl: String = downloadUrlResData.fileUrl ?: ""

        // The file name comes from UpgradeManager using the server's versionName, so the same
        // version maps to the same local file and the existence check below can find an earlier
        // download.
        var apkFileName: String =
            UpgradeManager.getApkFileName(downloadUrlResData?.versionName ?: "")
        // Formats the dialog message with the display path "Download/<apkFileName>".
        var apkFileNameDesc: String? =
            String.format(
                context.getString(R.string.version_apk_file_exists_desc),
                "Download/$apkFileName"
            )
        var apkFile = File(
            UpgradeManager.getApkFilePath(apkFileName)
        )
        // A missing path, or a path that is not a regular file, starts a fresh download with a
        // centred tip. Otherwise the user chooses between installing and downloading again.
        if (!apkFile.isFile || !apkFile.exists()) {
            PopTip.build()
                .setAlign(DialogXStyle.PopTipSettings.ALIGN.CENTER)
                .setMessage(R.string.dowanloding)
                .show();
            UpgradeManager?.start(context, fileUrl, apkFileName)
        } else {
            // Install hands the existing file to UpgradeManager. Re-download deletes it first and
            // ignores any failure there, then starts the same URL and name.
            MessageDialog.build()
                .setTitle(R.string.version_apk_file_exists)
                .setMessage(apkFileNameDesc)
                .setOkButton(com.syralix.common.R.string.ok) { baseDialog: MessageDialog?, v: View? ->
                    //立即安装
                    UpgradeManager.installApk(context, apkFile)
                    false
                }
                .setCancelButton(R.string.redowanlod) { baseDialog: MessageDialog?, v: View? ->
                    //重新下载
                    try {
                        apkFile.delete()
                    } catch (e: java.lang.Exception) {

                    }
                    PopTip.build()
                        .setAlign(DialogXStyle.PopTipSettings.ALIGN.CENTER)
                        .setMessage(R.string.dowanloding)
                        .show();
                    UpgradeManager.start(context, fileUrl, apkFileName)
                    false
                }
                .setMaskColor(Color.parseColor("#cc000000"))
                .show()

        }


    }

    /**
     * Saves the contact image to shared storage, asking for the write permission first when it is
     * not already granted. Without a context, nothing happens.
     */
    fun saveToSdcard(context: Context?, url: String?) {
        if (context == null) {
            return
        }
        // When the permission is already held, the save runs at once without a permission request.
        if (XXPermissions.isGranted(context, Permission.WRITE_EXTERNAL_STORAGE)) {
            downloadToSdcard(context, url)
        } else {
            XXPermissions.with(context)
                .permission(Permission.WRITE_EXTERNAL_STORAGE)
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                        downloadToSdcard(context, url)
                    }

                    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                        super.onDenied(permissions, never)
                        // never means the permission was permanently denied, so only the settings
                        // page can grant it. The dialog offers a way there, while an ordinary
                        // denial just shows a tip.
                        if (never) {
                            MessageDialog.build()
                                .setTitle(com.syralix.common.R.string.hint)
                                .setMessage(com.syralix.upgrade.R.string.upd_no_write_external_storage)
                                .setCancelButton(com.syralix.common.R.string.cancel) { baseDialog: MessageDialog?, v: View? ->
                                    false
                                }
                                .setOkButton(com.syralix.common.R.string.ok) { baseDialog: MessageDialog?, v: View? ->
                                    /*
                                      此方法是跳转到系统的权限设置页，文档如下：
                                     * 1. 即使应用已经获取所需权限，
                                     * 2. 或者是已经获取特殊权限了，
                                     * 3. 又或者是应用还没有申请过权限
                                     * 4. 再或者是已经永久拒绝权限了
                                     * 调用此方法一律都会跳转到系统的应用权限设置页面
                                     */
                                    XXPermissions.startPermissionActivity(context, permissions);
                                    false
                                }
                                .setMaskColor(Color.parseColor("#cc000000"))
                                .show()

                        } else {
                            PopTip.show(com.syralix.upgrade.R.string.upd_no_write_external_storage)
                        }
                    }
                })
        }
    }

    /**
     * A null or empty url saves the bundled drawable instead of downloading anything.
     */
    private fun downloadToSdcard(context: Context, url: String?) {
        if (url.isNullOrEmpty()) {
            // From Android Q the image goes through MediaStore; earlier releases write a file
            // directly under the pictures folder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                saveMomaBitmapQ(context)
            } else {
                saveMomaBitmap(context)
            }
        } else
            Glide.with(context)
                .downloadOnly()
                .load(url)
                .listener(object : RequestListener<File> {
                    // A failed download falls back to the bundled drawable. Returning false lets
                    // Glide go on with its normal failure handling.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<File>,
                        isFirstResource: Boolean
                    ): Boolean {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            saveMomaBitmapQ(context)
                        } else {
                            saveMomaBitmap(context)
                        }
                        return false
                    }

                    // downloadOnly delivers a file in Glide's cache, and its path is copied into
                    // the pictures folder.
                    override fun onResourceReady(
                        resource: File,
                        model: Any,
                        target: Target<File>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        downloadToSdcardInner(context, resource.absolutePath)
                        return false
                    }
                })
                .preload()

    }

    /**
     * Pre-Q path: writes the bundled drawable as PNG into the folder from
     * FileUtils.getPicturesDir, created if needed, under a fixed name.
     */
    private fun saveMomaBitmap(context: Context) {
        val saveFileFolderPath = FileUtils.getPicturesDir(context)
        FileUtils.checkDir(saveFileFolderPath)
        val recordFile = File("$saveFileFolderPath/", "MaCam_Contacts.png")
        // Any earlier copy is deleted so the new write replaces it rather than appending to it.
        if (recordFile.exists()) {
            recordFile.delete()
        }
        val bitmap = BitmapFactory.decodeResource(
            context.resources,
            R.drawable.contact_weixin_qrcode
        )
        var outputStream: FileOutputStream? = null
        try {
            outputStream = FileOutputStream(recordFile)
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // The stream is closed and the bitmap recycled even when compression throws, so
            // neither outlives this call.
            try {
                outputStream?.close()
            } catch (e: Exception) {
            }
            bitmap.recycle()
        }
        // Broadcasts the file URI so the media scanner indexes the new image and it shows up in
        // galleries.
        context.sendBroadcast(
            Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + recordFile.absolutePath)
            )
        )
        PopTip.show(context.getString(R.string.st_file_saved_success))
    }

    /**
     * 插入一张图片到媒体库
     */
    private fun insertImageFileIntoMediaStore(
        context: Context,
        imageName: String,
        imageType: String,
        relativePath: String
    ): Uri? {
        // Creates a MediaStore row with name, description, MIME type and relative path, and
        // returns its URI, or null if the insert fails. The RELATIVE_PATH column needs Android Q,
        // which matches its only caller.
        val localContentResolver = context.contentResolver
        val localContentValues = ContentValues()
        localContentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, imageName)
        localContentValues.put(MediaStore.Images.ImageColumns.DESCRIPTION, imageName)
        localContentValues.put(MediaStore.MediaColumns.MIME_TYPE, imageType)
        localContentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
        return localContentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            localContentValues
        )
    }


    /**
     * Writes the bitmap as PNG into a MediaStore URI. It returns true only when an output stream
     * was opened, and false on a null stream or any exception.
     */
    private fun saveImageIntoIntoMediaStoreUri(
        context: Context,
        bitmap: Bitmap,
        insertUri: Uri
    ): Boolean {
        val localContentResolver = context.contentResolver
        try {
            val localOutputStream = localContentResolver.openOutputStream(insertUri)
            if (localOutputStream != null) {
                // use closes the stream after compressing, including when compress throws.
                localOutputStream.use { stream ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                }
                return true
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            return false
        }
        return false
    }

    /**
     * >=Q版本保存到媒体库
     */
    private fun saveMomaBitmapQ(context: Context) {
        // Q and later path: inserts a MediaStore entry and writes the bundled drawable into it.
        // The success or failure tip depends on that write.
        val bitmap = BitmapFactory.decodeResource(
            context.resources,
            R.drawable.contact_weixin_qrcode
        )

        var relativePath: String? = ""

        val fileName = "MaCam_Contacts.png"
        val fileType = "image/png"

        // 文件保存路径
        val insertUri = insertImageFileIntoMediaStore(context, fileName, fileType, relativePath!!)

        val extraSave: Boolean
        // With no URI from the insert there is nothing to write into, so the save counts as
        // failed.
        extraSave = if (insertUri != null) {
            saveImageIntoIntoMediaStoreUri(context, bitmap, insertUri)
        } else {
            false
        }

        // The bitmap is recycled only after the write attempt, since the compress call needs it.
        bitmap.recycle()
        if (extraSave) {
            PopTip.show(context.getString(R.string.st_file_saved_success))
        } else {
            PopTip.show(context.getString(R.string.dowanlod_file_failed))
        }
    }

    /**
     * Copies a downloaded file into the pictures folder under the same fixed name as
     * saveMomaBitmap, replacing any earlier copy.
     */
    private fun downloadToSdcardInner(context: Context, srcPath: String?) {
        if (srcPath.isNullOrEmpty()) {
            PopTip.show(R.string.dowanlod_file_failed)
            return
        }
        val saveFileFolderPath = FileUtils.getPicturesDir(context)
        FileUtils.checkDir(saveFileFolderPath)
        val recordFile = File("$saveFileFolderPath/", "MaCam_Contacts.png")
        if (recordFile.exists()) {
            recordFile.delete()
        }
        // The scan broadcast and success tip follow only a successful copy; a failed copy shows
        // the failure tip instead.
        if (com.blankj.utilcode.util.FileUtils.copy(srcPath, recordFile.absolutePath)) {
            context.sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + recordFile.absolutePath)
                )
            )
            PopTip.show(context.getString(R.string.st_file_saved_success))
        } else {
            PopTip.show(com.syralix.setting.R.string.dowanlod_file_failed)

        }
    }
}
