/*
 * Picks a URL flavor from the build's region and returns the base URL that UrlManager holds for
 * it: CHINA only for inland builds, and OVERSEAS for oversea builds or any other build.
 */
package com.syralix.sdkproxy.baseurl

import android.util.Log

import com.syralix.common.utils.FlavorUtil
import com.syralix.envswitch.UrlManager
import com.syralix.envswitch.common.UrlFlavor

object SyralixBaseUrlProxyManager {
    private const val TAG = "SyralixBaseUrlProxyManager"

    fun getBaseUrl(): String {
        val flavor = when {
            FlavorUtil.isInland() -> UrlFlavor.CHINA
            FlavorUtil.isOversea() -> UrlFlavor.OVERSEAS
            else -> UrlFlavor.OVERSEAS
        }
        Log.d(TAG, "getBaseUrl: UrlFlavor = $flavor")
        return UrlManager.getBaseUrl(flavor)
    }
}
