/*
 * Gets one selected material ready and starts sending it. Non-video types, and videos that
 * FileManager says need no transcoding, are sent by their Uri. Videos that need transcoding are
 * transcoded into the activity's folder and sent as the output File. If the transcode check gives
 * null, or transcoding returns no path, the item is reported with ERROR_FILE_WRITE_FAILED on the
 * main thread. This class never reads or changes the result lists or the storage flag; it only
 * passes them on.
 */
package com.syralix.controller.materialtransfer.ui.activity

import android.net.Uri
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.telbetia.comm.wlan.data.FileTransResult
import com.telbetia.comm.wlan.data.TransCode
import com.syralix.controller.materialtransfer.config.MediaSelectorConfig
import com.syralix.controller.materialtransfer.data.bean.MaterialBean
import com.syralix.controller.materialtransfer.manager.FileManager
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.danmaku.ijk.media.player.ffmpeg.IVideoTranscodeCallback

internal class SendFileCoroutine(
    val activity: MaterialPickerActivity,
    val material: MaterialBean,
    val index: Int,
    val transSuccessResultList: MutableList<FileTransResult>,
    val transFailResultList: MutableList<FileTransResult>,
    val isOutOfStorageSpace: AtomicBoolean,
) {
    /**
     * Suspends only for the switch to the main dispatcher in the null branch; executeSendFile runs
     * in the caller's context.
     */
    suspend operator fun invoke() {
        // Any type missing from the common video list counts as an image and is sent by parsing
        // its uri string, with no transcoding.
        val fileUri: Any? = if (!MediaSelectorConfig.commonVideoTypeList.contains(material.type)) {
            Log.d(activity.TAG, "doSendFile: file is image")
            Uri.parse(material.uri)
        } else {
            Log.d(activity.TAG, "doSendFile: file is video")
            // isNeedTrans gives a nullable answer; comparing with true, then false, sends a null
            // answer to the last branch, so the item fails.
            if (FileManager.isNeedTrans(material.path) == true) {
                Log.d(activity.TAG, "doSendFile: isNeedTrans = true")
                // The output directory string ends with a separator. A null result from transCode
                // leaves fileUri null.
                FileManager.transCode(material.path,
                    this.activity.folder.absolutePath + File.separator,
                    FileManager.getConfig(material),
                    object : IVideoTranscodeCallback {
                        override fun onTranscodeStarted(success: Boolean) {
                            Log.d(activity.TAG,
                                "onTranscodeStarted: success = $success")
                        }

                        override fun onTranscodingProgress(progress: Int) {
                            Log.d(activity.TAG,
                                "onTranscodingProgress: $progress")
                            // Launching in the lifecycle scope puts the row update on the main
                            // dispatcher and drops it once the activity is destroyed. Progress 60
                            // gives 0.3.
                            activity.lifecycleScope.launch {
                                // Transcoding fills the first half of the transfer progress
                                material.transferProgress = 0.5f * progress / 100
                                activity.materialAdapter?.notifyItemChanged(index)
                            }
                        }

                        override fun onTranscodingSingle(outPath: String, success: Boolean) {
                            Log.d(activity.TAG,
                                "onTranscodingSingle: outPath = $outPath, success = $success")
                        }

                        override fun onTranscodeFinished(
                            sucVideoList: List<String>,
                            failedVideoList: List<String>,
                        ) {
                            Log.d(activity.TAG, "onTranscodeFinished: ")
                        }
                    })?.run {
                    // Wraps the returned output path in a File, so the when below takes the File
                    // branch.
                    File(this)
                }
            } else if (FileManager.isNeedTrans(material.path) == false) {
                Log.d(activity.TAG, "doSendFile: isNeedTrans = false")
                Uri.parse(material.uri)
            } else {
                null
            }
        }
        Log.d(activity.TAG, "doSendFile: fileUri = $fileUri")
        // The Uri and File branches stay separate so each call sees fileUri smart-cast to its own
        // type.
        when (fileUri) {
            is Uri -> {
                Log.d(activity.TAG, "doSendFile: fileUri is Uri")
                activity.executeSendFile(index,
                    material,
                    fileUri,
                    transSuccessResultList,
                    transFailResultList,
                    isOutOfStorageSpace)
            }

            is File -> {
                Log.d(activity.TAG, "doSendFile: fileUri is File")
                activity.executeSendFile(index,
                    material,
                    fileUri,
                    transSuccessResultList,
                    transFailResultList,
                    isOutOfStorageSpace)
            }

            null -> {
                Log.d(activity.TAG, "doSendFile: fileUri is null")
                // A made-up ERROR_FILE_WRITE_FAILED result goes through updateItemView on the main
                // thread, the same path that other items' results take.
                withContext(Dispatchers.Main.immediate) {
                    activity.updateItemView(index,
                        material,
                        FileTransResult(code = TransCode.ERROR_FILE_WRITE_FAILED),
                        transSuccessResultList,
                        transFailResultList,
                        isOutOfStorageSpace)
                }
            }
        }
    }
}
