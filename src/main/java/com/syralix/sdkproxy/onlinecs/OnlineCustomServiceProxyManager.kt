/*
 * Wraps the Unicorn customer-service SDK. onCreate configures it with the app key, the options
 * built here and the Glide image loader, and init separately calls initSdk. The other methods set
 * the language, open the chat screen, clear the cache and log out, each by delegating to Unicorn.
 */
package com.syralix.sdkproxy.onlinecs

import android.app.Application
import android.content.Context
import android.util.Log

import com.syralix.sdkproxy.R
import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig
import com.qiyukf.unicorn.api.ConsultSource
import com.qiyukf.unicorn.api.Unicorn
import com.qiyukf.unicorn.api.YSFOptions
import com.qiyukf.unicorn.api.event.SDKEvents

object OnlineCustomServiceProxyManager {
    private const val TAG = "OnlineCustomServiceProxyManager"
    private const val BASE_UNICORN_CODE = "YOUR_UNICORN_APP_KEY"

    fun onCreate(application: Application) {
        Log.d(TAG, "onCreate: ")
        Unicorn.config(application, BASE_UNICORN_CODE, initConfigOption(application), GlideImageLoader(application))
    }

    fun init() {
        Log.d(TAG, "init: ")
        Unicorn.initSdk()
    }

    /**
     * 初始化云信配置选项
     */
    private fun initConfigOption(context: Context): YSFOptions {
        Log.d(TAG, "initConfigOption: ")
        val options = YSFOptions()
        val statusBarNotificationConfig = StatusBarNotificationConfig()
        //消息提醒配置
        options.statusBarNotificationConfig = statusBarNotificationConfig
        //sdk回调事件处理监听，可设置监听查看sdk相关事件回调
        options.sdkEvents = SDKEvents()
        // The factory returns null for every event type, so no custom processing is attached to
        // SDK events.
        options.sdkEvents.eventProcessFactory = SDKEvents.SDKEventProcessFactory { eventType -> null }
        return options
    }

    fun setLanguage(language: String, area: String) {
        Log.d(TAG, "setLanguage: language = $language, area = $area")
        Unicorn.setLocalLanguage(language, area);
    }

    fun gotoServiceActivity(context: Context) {
        Log.d(TAG, "gotoServiceActivity: ")
        doGotoServiceActivity(context)
    }

    private fun doGotoServiceActivity(context: Context) {
        Log.d(TAG, "doGotoServiceActivity: ")
        // The title comes from string resources, so it follows the context's locale. The same text
        // labels both the opened activity and the consult source.
        val title = context.resources.getString(R.string.title_bar_online_custom_service)
        // 参数信息为custom information string（自定义消息串）
        val source = ConsultSource("sourceUrl", title, "custom information string")
        // Availability is only logged here; the service activity is opened whatever the result.
        Log.i(TAG, "initView: 开启在线客服 = ${Unicorn.isServiceAvailable()}")
        Unicorn.openServiceActivity(context, title, source)
    }

    /**
     * 清除缓存
     */
    fun clearCache() {
        Log.d(TAG, "clearCache: ")
        Unicorn.clearCache()
    }

    /**
     * 用户登出
     */
    fun logout() {
        Log.d(TAG, "logout: ")
        Unicorn.logout()
    }


}
