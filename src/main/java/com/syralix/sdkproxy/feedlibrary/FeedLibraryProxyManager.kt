/*
 * Wraps the feed library. init sets up FeedHelper with the app's terminal type and the HTTP base
 * URL. showAnnouncementDialog runs on the main thread and turns the callback-based media fetch
 * into a suspend call. It then shows one randomly chosen announcement in an image dialog, and
 * returns and logs that dialog or null.
 */
package com.syralix.sdkproxy.feedlibrary

import android.app.Application
import android.util.Log
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity

import com.syralix.common.global.dispatchOnMainImd
import com.syralix.http.HttpManager
import com.syralix.http.data.constant.HttpMediaContent
import com.ralvimex.feedlibrary.ContentDialogHelper
import com.ralvimex.feedlibrary.FeedHelper
import com.ralvimex.feedlibrary.HyDialog
import com.ralvimex.feedlibrary.httpcommon.http.entites.MediaItem
import com.ralvimex.feedlibrary.httpcommon.update.HUpdater

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.random.Random

object FeedLibraryProxyManager {
    private const val TAG = "FeedLibraryProxyManager"

    fun init(application: Application) {
        Log.d(TAG, "init: ")
        val terminalType = HttpMediaContent.TerminalType.terminalType.value
        FeedHelper.init(application, terminalType, HttpManager.getBaseUrl())
    }

    /**
     * Returns null if the activity is null, no popup is due, the fetch fails or comes back empty,
     * or the activity is destroyed before the results arrive.
     */
    suspend fun showAnnouncementDialog(activity: FragmentActivity?): HyDialog? {
        return dispatchOnMainImd {
            if (activity == null) {
                return@dispatchOnMainImd null
            }
            var hasMedias = false
            var hyDialog: HyDialog? = null
            val medias = arrayListOf<MediaItem>()
            val helper = ContentDialogHelper()
            // Set before shouldShowPopup is called below.
            helper.millis = 1
            // Suspends until a branch resumes it: false on error or when no popup is due,
            // otherwise whether any media came back. The list is filled before resuming, so it is
            // ready afterwards.
            hasMedias = suspendCoroutine { cont ->
                if (helper.shouldShowPopup()) {
                    HUpdater().getMedias(HttpMediaContent.Position.ANNOUNCEMENT.value,
                        object : HUpdater.AppConfigurationListener {
                            override fun onMediaDataGetError() {
                                cont.resume(false)
                            }

                            override fun onMediaDataResult(mediaList: ArrayList<MediaItem>) {
                                medias.addAll(mediaList)
                                cont.resume(mediaList.isNotEmpty())
                            }
                        })
                } else {
                    cont.resume(false)
                }

            }
            if (hasMedias && !activity.isDestroyed) {
                // hasMedias guarantees the list is non-empty, so the bound is positive; with 3
                // items, the index is 0, 1 or 2.
                val random = Random.nextInt(medias.size)
                val mediaItem = medias[random]
                // The popup is recorded only on the path that builds and shows a dialog.
                helper.recordPopup()
                hyDialog = HyDialog(activity, HyDialog.DialogType.IMAGE_TITLE)
                hyDialog?.imageScaleType = ImageView.ScaleType.CENTER_CROP
                hyDialog?.setTitleUrl(mediaItem.imgUrl)
                hyDialog?.title = mediaItem.name
                hyDialog?.content = mediaItem.description
                hyDialog.show()
            }
            hyDialog
        }.apply {
            Log.d(TAG, "showAnnouncementDialog: ${this}")
        }
    }
}
