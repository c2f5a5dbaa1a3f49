/*
 * Chooses the server base URL for a flavor from a mode number stored in the system settings table,
 * read again on every call. Modes 1 to 3 pick the flavor's test, pre-release or debug address.
 * Mode 4 takes a custom URL from a second settings key. Any other value, including a missing key,
 * keeps the release URL. Utils.getApp() must already hold the application for the resolver
 * lookups.
 */
package com.syralix.envswitch

import android.provider.Settings
import android.util.Log

import com.blankj.utilcode.util.Utils
import com.syralix.envswitch.common.BaseUrl
import com.syralix.envswitch.common.UrlFlavor

/**
 * desc : 保存服务器URL
 */
object UrlManager {

  // *****************************************************************************************
  // --------------------------------- 服务器模式 ---------------------------------
  // *****************************************************************************************
  private const val HTTP_KEY_DEBUG_MODEL = "holly_debug_mode"
  /**
   * These values must match the integers written under HTTP_KEY_DEBUG_MODEL; an unlisted number
   * behaves like release mode.
   */
  private const val HTTP_VALUE_RELEASE_MODE = 0
  private const val HTTP_VALUE_TEST_MODE = 1
  private const val HTTP_VALUE_PR_MODE = 2
  private const val HTTP_VALUE_DEBUG_MODE = 3
  private const val HTTP_VALUE_SPECIAL_MODE = 4 // 专用模式 - 具体地址由 holly_specific_url 决定

  // *****************************************************************************************
  // ------------------------ 专用模式服务器地址key ------------------------------
  // *****************************************************************************************
  private const val HTTP_KEY_SPECIFIC_URL = "holly_specific_url"

  /**
   * Example: mode 2 with UrlFlavor.CHINA resolves to Moma and returns its getPreUrl() value.
   */
  fun getBaseUrl(flavor: UrlFlavor): String {
    val baseUrl = BaseUrl.get(flavor)
    var url = baseUrl.getUrl()

    val mode = getMode()
    Log.i("UrlManager", "getBaseUrl mode : $mode, flavorType: $flavor")
    when (mode) {
      HTTP_VALUE_TEST_MODE -> url = baseUrl.getTestUrl()
      HTTP_VALUE_PR_MODE -> url = baseUrl.getPreUrl()
      HTTP_VALUE_DEBUG_MODE -> url = baseUrl.getDebugUrl()
      HTTP_VALUE_SPECIAL_MODE -> {
        val specificUrl = getSpecificUrl()
        Log.i("UrlManager", "getBaseUrl specificUrl : " + specificUrl)
        // A missing or blank custom URL leaves the flavor's release URL in place rather than
        // failing.
        if (specificUrl != null) url = specificUrl
      }
    }

    Log.i("UrlManager", "getBaseUrl baseUrl : $url")
    return url
  }


  // *****************************************************************************************
  // --------------------------------- 读取服务器模式 ---------------------------------
  // *****************************************************************************************

  /**
   * 返回环境：0正式环境，1测试环境，2 PR环境，3debug模式，4专用模式
   * 专用模式服务器地址根据 [HTTP_KEY_SPECIFIC_URL] 来决定
   */
  private fun getMode(): Int {
    // This overload returns the default 0 (release) when the key is absent or its value cannot be
    // parsed as an int.
    return Settings.System.getInt(Utils.getApp().contentResolver, HTTP_KEY_DEBUG_MODEL, HTTP_VALUE_RELEASE_MODE)
  }

  /**
   * 从系统的SettingDB中读取自定义地址，为空时返回null
   */
  private fun getSpecificUrl(): String? {
    val url = Settings.System.getString(Utils.getApp().contentResolver, HTTP_KEY_SPECIFIC_URL)
    // Blank covers both empty and whitespace-only values, which are treated the same as an unset
    // key.
    return if (url.isNullOrBlank()) null else url
  }

}
