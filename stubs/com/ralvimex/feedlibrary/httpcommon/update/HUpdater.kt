// Stand-in for the feed SDK's updater (com.ralvimex.feedlibrary, served by no registry): with no ad service,
// every media list comes back empty.
package com.ralvimex.feedlibrary.httpcommon.update

import com.ralvimex.feedlibrary.httpcommon.http.entites.MediaItem

class HUpdater {
    interface AppConfigurationListener {
        fun onMediaDataGetError()
        fun onMediaDataResult(mediaList: ArrayList<MediaItem>)
    }

    fun getMedias(position: String, listener: AppConfigurationListener) {
        listener.onMediaDataResult(arrayListOf())
    }
}
