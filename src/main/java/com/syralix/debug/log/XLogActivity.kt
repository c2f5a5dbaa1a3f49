/*
 * Shows how many log files sit in the app's internal xlog folder and copies the log cache folder
 * into an "inner" folder under the log directory on demand. initView starts a background count and
 * wires the back button and the copy button, which checks external storage and the write
 * permission before calling copyFiles. copyFiles hands each top-level file to copyFileInner on an
 * IO thread and reports the result in a tip on the main thread. Every subscription is kept in
 * disposables so onDestroy can dispose the ones still running.
 */
package com.syralix.debug.log

import android.graphics.Color
import android.os.Bundle
import android.os.Environment
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.syralix.common.HollyActivity
import com.syralix.common.R
import com.syralix.common.utils.FileUtils
import com.syralix.common.utils.addStatusBarMargin
import com.syralix.debug.databinding.ActivityDebugXlogBinding
import com.syralix.hlog.HLog
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.dialogs.PopTip
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

class XLogActivity : HollyActivity() {
    override fun initData() {
    }

    private var binding: ActivityDebugXlogBinding? = null

    /**
     * Inflating and setting the content view before super.onCreate means binding is already
     * non-null while the base class's onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityDebugXlogBinding.inflate(layoutInflater).also {
            it.titleBar.addStatusBarMargin()
            setContentView(it.root)
        }
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        binding?.titleBar?.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                super.onLeftClick(titleBar)
                finish()
            }
        })

        // Counts entries on an IO thread and posts the text on the main thread. listFiles returns
        // null for a non-directory or on an I/O error, so the count text then reads "null" rather
        // than a number. A folder holding 3 entries yields a count of 3, and subdirectories count
        // as entries too.
        val disposable = Observable.create<String> { emitter ->
            val cacheDir = FileUtils.getBaseDirInner(this) + File.separator + "xlog"
            val file = File(cacheDir)
            var result: String
            if (file.exists()) {
                val listFiles = file.listFiles()
                result = "内部文件夹日志有：" + listFiles?.size.toString() + " 份"
            } else {
                result = "内部文件夹没有日志"
            }
            emitter.onNext(result)
            emitter.onComplete()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { value -> binding?.xlogInnerFile?.text = value }

        disposables.add(disposable)

        // Copying proceeds only when external storage is mounted and WRITE_EXTERNAL_STORAGE is
        // granted, either already or after the request. When it is not mounted, a tip is shown
        // instead.
        binding?.copyFile?.setOnClickListener {if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            if (XXPermissions.isGranted(this, Permission.WRITE_EXTERNAL_STORAGE)) {
                copyFiles()
            } else {
                XXPermissions.with(this).permission(Permission.WRITE_EXTERNAL_STORAGE).request(object : OnPermissionCallback {
                    override fun onGranted(permissions: List<String>, all: Boolean) {
                        copyFiles()
                    }

                    override fun onDenied(permissions: List<String>, never: Boolean) {
                        super.onDenied(permissions, never)
                        // never is true when the permission is permanently denied, so asking again
                        // is pointless. The dialog's OK button opens the permission settings
                        // screen for the denied permissions instead.
                        if (never) {
                            MessageDialog.build()
                                .setTitle(com.syralix.debug.R.string.debug_jump_to_market_title)
                                .setMessage(com.syralix.debug.R.string.debug_no_write_external_storage)
                                .setCancelButton(R.string.cancel, OnDialogButtonClickListener { _, _ -> false })
                                .setOkButton(R.string.ok, OnDialogButtonClickListener { _, _ ->
                                    XXPermissions.startPermissionActivity(this@XLogActivity, permissions)
                                    false
                                })
                                .setMaskColor(Color.parseColor("#cc000000"))
                                .show()
                        } else {
                            PopTip.show(com.syralix.debug.R.string.debug_no_write_external_storage)
                        }
                    }
                })
            }
        } else {
            PopTip.show("请插入SD卡")
        }

        }
    }


    fun copyFiles() {
        // Called on the calling thread before the background copy is scheduled.
        HLog.onDestroy()
        //开子线程拷贝
        val disposable = Observable.create<String> { emitter ->
            val xLogDirCache = FileUtils.getXLogDirCache(this)
            val src = File(xLogDirCache)
            val dest = FileUtils.getXLogDir(this) + File.separator + "inner"
            FileUtils.checkDir(dest)
            if (src.exists()) {
                val firstFiles: Array<File>? = src.listFiles()
                // Only top-level entries are copied, each under its own name. A subdirectory entry
                // makes FileInputStream throw outside copyFileInner's try, and RxJava's create
                // routes that throw to the failure tip.
                firstFiles?.forEach {
                    if (it != null) {
                        copyFileInner(it, File(dest + File.separator + it.name))
                    }
                }
            }
            // The dest path is emitted whether or not src existed, so the success tip also appears
            // when nothing was copied.
            emitter.onNext(dest)
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ PopTip.show("复制成功,路径：$it") }, { PopTip.show("复制失败：${it.message}") })
        disposables.add(disposable)
    }


    /**
     * Copies src to dest in 1024-byte chunks. For example, a 2500-byte file is read as 1024, 1024
     * and 452 bytes, and then read returns -1. Read and write errors are caught here, so they
     * never reach the caller's failure tip.
     */
    fun copyFileInner(src: File, dest: File) {
        val fis = FileInputStream(src)
        val fos = FileOutputStream(dest)
        val bis = BufferedInputStream(fis)
        val bos = BufferedOutputStream(fos)
        val bufferSize = 1024
        val buffer = ByteArray(bufferSize)
        var bytesRead = 0
        try {
            bytesRead = bis.read(buffer)
            while (bytesRead != -1) {
                bos.write(buffer, 0, bytesRead)
                bytesRead = bis.read(buffer)
            }
            // the underlying stream is closed before the buffered one below
            bos.flush()
        } catch (e: Exception) {
        } finally {
            // Each close sits in its own try so that one failing close does not skip the rest.
            try {
                fis.close()
            } catch (e: Exception) {
            }
            try {
                fos.close()
            } catch (e: Exception) {
            }
            try {
                bis.close()
            } catch (e: Exception) {
            }
            try {
                bos.close()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * This list is initialised at construction, before onCreate, so the later use in initView is
     * valid. It collects subscriptions from initView and copyFiles.
     */
    private val disposables = mutableListOf<Disposable>()

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops pending results from being delivered to the finished activity.
        // Subscriptions that have already completed are skipped.
        disposables.forEach {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }
}
