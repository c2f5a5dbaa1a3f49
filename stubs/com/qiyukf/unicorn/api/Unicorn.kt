// Stand-in for the customer-service SDK (com.qiyukf.unicorn, served by no registry): the members the app
// calls. There is no service to reach here: it reports the service unavailable and opens no screen.
package com.qiyukf.unicorn.api

import android.content.Context
import android.graphics.Bitmap
import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig
import com.qiyukf.unicorn.api.event.SDKEvents

interface ImageLoaderListener {
    fun onLoadComplete(bitmap: Bitmap)
}

interface UnicornImageLoader {
    fun loadImageSync(uri: String, width: Int, height: Int): Bitmap?
    fun loadImage(uri: String, width: Int, height: Int, listener: ImageLoaderListener)
}

class YSFOptions {
    var statusBarNotificationConfig: StatusBarNotificationConfig? = null
    var sdkEvents = SDKEvents()
}

class ConsultSource(val uri: String, val title: String, val custom: String)

object Unicorn {
    /**
     * Every method here has an empty body. config sets nothing up, whereas the SDK's config
     * initialises it from the app key and options.
     */
    fun config(context: Context, appKey: String, options: YSFOptions, imageLoader: UnicornImageLoader) {}

    fun initSdk() {}

    fun setLocalLanguage(language: String, area: String) {}

    fun isServiceAvailable() = false

    fun openServiceActivity(context: Context, title: String, source: ConsultSource) {}

    fun clearCache() {}

    fun logout() {}
}
