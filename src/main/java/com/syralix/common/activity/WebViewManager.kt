/*
 * Opens the web view screen through ARouter at "/Common/WebViewActivity", passing the URL and an
 * optional show-back flag in a Bundle.
 */
package com.syralix.common.activity

import android.content.Context
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter

class WebViewManager {

    companion object {
        private const val TAG = "WebViewManager"

        private const val TBS_WEB_VIEW = false

        const val PARAM_URL = "WebViewManager.PARAM_URL"

        const val PARAM_SHOW_BACK = "WebViewManager.SHOW_BACK"

        @JvmStatic
        fun init(context: Context) {
        }

        /**
         * 去webview 页面
         */
        @JvmStatic
        fun go(url: String, showBack: Boolean) {
            // Wraps the flag in a new Bundle and delegates to the Bundle overload, which adds the
            // URL.
            val bundle = Bundle().apply {
                putBoolean(PARAM_SHOW_BACK, showBack)
            }
            go(url, bundle)
        }

        /**
         * 去webview 页面
         */
        @JvmStatic
        fun go(url: String, args: Bundle? = null) {
            // A caller's Bundle is reused rather than copied, and the URL is written into it,
            // replacing any existing PARAM_URL entry.
            val bundle = args ?: Bundle()
            bundle.putString(PARAM_URL, url)
            ARouter.getInstance()
                .build("/Common/WebViewActivity")
                .with(bundle)
                .navigation()
        }

    }

}
