// Stand-in for the maker's feed / splash-ad / update SDK (com.ralvimex.feedlibrary, served by no registry):
// only the members the app calls. There is no ad service here: the splash view and the media list report
// no media, so the splash goes on by its own timer and no announcement dialog is shown.
package com.ralvimex.feedlibrary

import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import java.util.Locale

object FeedHelper {
    var application: Application? = null
    var terminalType: String? = null
    var baseUrl: String? = null

    fun init(application: Application, terminalType: String, baseUrl: String) {
        this.application = application
        this.terminalType = terminalType
        this.baseUrl = baseUrl
    }
}

/** Splash ad view: with no ad service, [startShow] reports that there is no media. */
class HySplashView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    interface OnViewListener {
        fun onShowMediaType(type: Int)
        fun playCompletion()
        fun onPlayFinish()
        fun onSplashSkip()
        fun onSplashNoMedia()
        fun onSplashItemClick(linkUrl: String?)
    }

    private var listener: OnViewListener? = null
    private var priority = 0

    fun setPriority(priority: Int) {
        this.priority = priority
    }

    fun setOnViewListener(listener: OnViewListener) {
        this.listener = listener
    }

    fun startShow(position: String) {
        listener?.onSplashNoMedia()
    }
}

/** Popup pacing: a popup is due when [millis] have passed since the last recorded one. */
class ContentDialogHelper {
    var millis: Long = 0

    fun shouldShowPopup() = System.currentTimeMillis() - lastPopup >= millis

    fun recordPopup() {
        lastPopup = System.currentTimeMillis()
    }

    private companion object {
        var lastPopup = 0L
    }
}

/** Announcement dialog: title, content and the title image's url, shown as a plain alert. */
class HyDialog(private val context: Context, val type: DialogType) {
    enum class DialogType { IMAGE_TITLE }

    var imageScaleType: ImageView.ScaleType = ImageView.ScaleType.FIT_CENTER
    private var titleUrl: String? = null
    var title: String? = null
    var content: String? = null

    fun setTitleUrl(url: String?) {
        titleUrl = url
    }

    fun show() {
        AlertDialog.Builder(context).setTitle(title).setMessage(content).show()
    }
}

/** The SDK's own settings (selected language, token, system locale), kept in memory. */
class SPUtils private constructor() {
    var selectLanguage = -1
        private set
    private var token: String? = null
    private var systemCurrentLocal: Locale? = null

    fun saveLanguage(select: Int) {
        selectLanguage = select
    }

    fun setToken(token: String) {
        this.token = token
    }

    fun setSystemCurrentLocal(locale: Locale) {
        systemCurrentLocal = locale
    }

    companion object {
        private val instance = SPUtils()
        fun getInstance() = instance
    }
}
