/*
 * Opens the privacy policy or user agreement page in the in-app web view. A page is chosen either
 * by matching button or title text against localized strings or by calling its page method
 * directly. Each page method loads the Chinese asset copy when the default locale's language is
 * "zh", and the English copy otherwise.
 */
package com.syralix.privp

import android.content.Context
import com.syralix.common.activity.WebViewManager
import java.util.Locale

class PrivateProtocolJump {

    companion object {

        @JvmStatic
        fun go(context: Context?, content: String) {
            // A null context makes every comparison false, so nothing opens; text matching none of
            // the four strings is also ignored.
            if (content == context?.resources?.getString(R.string.private_policy_btn) ||
                content == context?.resources?.getString(R.string.private_policy_title)
            ) {
                gotoPrivatePolicy()
                return
            }
            if (content == context?.resources?.getString(R.string.user_agreement_btn) ||
                content == context?.resources?.getString(R.string.user_agreement_title)
            ) {
                gotoUserAgreement()
                return
            }
        }

        @JvmStatic
        fun gotoPrivatePolicy() {
            if ("zh" == Locale.getDefault().language) {
                WebViewManager.go("file:///android_asset/html/cn/private_policy.html")
            } else {
                WebViewManager.go("file:///android_asset/html/en/private_policy.html")
            }
        }

        @JvmStatic
        fun gotoUserAgreement() {
            if ("zh" == Locale.getDefault().language) {
                WebViewManager.go("file:///android_asset/html/cn/user_agreement.html")
            } else {
                WebViewManager.go("file:///android_asset/html/en/user_agreement.html")
            }
        }
    }

}
