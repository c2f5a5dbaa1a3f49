/*
 * Sets up shared libraries for the main process when HollyApplication calls onCreate, in a fixed
 * order. HLog comes first, then the privacy-policy flag, HTTP, the Room database, ARouter,
 * dialogs, statistics, Gson, WebView, toasts, the LAN client and the feed library. The database is
 * opened on an IO coroutine that onCreate does not wait for. onDestroy shuts HLog down and then
 * clears the LogUtil loggable.
 */
package com.syralix.controller

import android.app.Application
import android.content.Context
import android.os.Environment
import android.util.Log
import android.view.Gravity
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.engine.cache.ExternalPreferredCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.google.gson.GsonBuilder
import com.hjq.bar.TitleBar
import com.telbetia.comm.wlan.LanClientManager
import com.telbetia.comm.wlan.utils.Utils
import com.syralix.common.activity.WebViewManager
import com.syralix.common.base.BaseTitleBarStyle
import com.syralix.dialog.HDialog
import com.syralix.hcpp.Hccp
import com.syralix.hlog.HLog
import com.syralix.hlog.loggable.AndroidLog
import com.syralix.hlog.loggable.LogUtil
import com.syralix.hlog.loggable.Loggable
import com.syralix.hlog.xlog.XLog
import com.syralix.http.HttpManager
import com.syralix.http.HttpManagerConfig
import com.syralix.room.SyralixDb
import com.syralix.sdkproxy.feedlibrary.FeedLibraryProxyManager
import com.syralix.stat.HollyStatType
import com.syralix.stat.Options
import com.syralix.stat.StatHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * <pre>
 *     desc   : 第三方库初始化
 * </pre>
 */
object SyralixInit {

    private val TAG = "SyralixInit"

    /**
     * Nothing here cancels this scope, so work launched in it runs to completion on the IO
     * dispatcher.
     */
    private val defaultScope = CoroutineScope(Dispatchers.IO)
    
    fun onCreate(application: HollyApplication) {
        //优先初始化HLog
        initHLog(application)
        initPolicyStatus()
        //初始化Http请求
        initHttpManager(application)
        initHollyDB(application)
        initARouter(application)
        initHDialog(application)
        initStatHelper(application)
        initGsonUtils()
        initWebViewManager(application)
        initToastUtils(application)
        initWlanCommManager(application)
        initFeedLibrary(application)
    }
    
    private fun initHLog(application: Application) {
        Log.d(TAG, "initHLog: ")
        // Registers XLog and AndroidLog together as the Loggable list that HLog is initialised
        // with.
        HLog.init(
            application,
            mutableListOf<Loggable>(XLog(), AndroidLog()),
            false
        )
    }

    private fun initPolicyStatus() {
        Log.d(TAG, "initPolicyStatus: ")
        // A missing PrivatePolicyVersion reads as the default -1, which is below the threshold, so
        // a fresh install gets AgreePrivatePolicy written as false. Any stored version below the
        // threshold is treated the same way.
        if (SPUtils.getInstance().getInt("PrivatePolicyVersion", -1) < 20251014) {
            SPUtils.getInstance().put("AgreePrivatePolicy", false)
        }
    }
    
    private fun initHttpManager(application: Application) {
        Log.d(TAG, "initHttpManager: ")
        // The HttpManagerConfig is built from the BuildConfig.OVER_SEA build flag.
        HttpManager.init(application, HttpManagerConfig(BuildConfig.OVER_SEA))
    }

    private fun initHollyDB(application: Application) {
        Log.d(TAG, "initHollyDB: ")
        // The coroutine is launched and not awaited. onCreate moves on to ARouter at once while
        // getInstance runs on an IO thread.
        defaultScope.launch { 
            SyralixDb.getInstance(application)
        }
    }


    private fun initARouter(application: Application) {
        Log.d(TAG, "initARouter: ")
        // No Gradle register plugin and no dex scan here: the route tables that arouter-compiler wrote
        // are handed to ARouter by name, as the plugin would.
        LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java).apply { isAccessible = true }.let { register ->
            listOf("Root\$\$arouterapi", "Providers\$\$arouterapi", "Root\$\$app", "Providers\$\$app")
                .forEach { register.invoke(null, "com.alibaba.android.arouter.routes.ARouter\$\$$it") }
        }
        // The four generated route classes are handed over by reflection before this call. The
        // private static register is made accessible and invoked with a null receiver. Each name
        // is the routes package plus ARouter$$ plus a suffix, e.g. Root$$app becomes
        // com.alibaba.android.arouter.routes.ARouter$$Root$$app.
        ARouter.init(application)
    }

    private fun initTitleBar(){
        Log.d(TAG, "initTitleBar: ")
        // Sets the style TitleBar falls back to when a bar is given no style of its own.
        TitleBar.setDefaultStyle(BaseTitleBarStyle())
    }

    private fun initHDialog(application: Application) {
        Log.d(TAG, "initHDialog: ")
        HDialog.init(application, false)
    }

    private fun initStatHelper(application: Application) {
        Log.d(TAG, "initStatHelper: ")
        // The options are fully built, with crash capture and debug both on, before preInit
        // receives them together with the application.
        val options = com.syralix.stat.Options.Builder()
            .setType(HollyStatType.UMENG)
            .setAppKey("YOUR_UMENG_APP_KEY")
            .setChannel("MomaUReporter")
            .setCustomCrash(true)
            .setIsDebug(true)
            .build()
        StatHelper.preInit(application, options)
    }
    
    private fun initHccp(application: Application) {
        Log.d(TAG, "initHccp: ")
        Hccp.init(application, false)
    }

    private fun initGsonUtils(){
        Log.d(TAG, "initGsonUtils: ")
        GsonUtils.setGsonDelegate(GsonBuilder().disableHtmlEscaping().create())
    }

    private fun initWebViewManager(application: Application) {
        Log.d(TAG, "initWebViewManager: ")
        WebViewManager.init(application)
    }

    private fun initToastUtils(application: Application) {
        Log.d(TAG, "initToastUtils: ")
        // This changes the shared default maker, so toasts built from it are centered with no
        // offset, use the common background and use main_color text.
        ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0)
            .setBgResource(R.drawable.common_toast_bg)
            .setTextColor(application.resources.getColor(com.syralix.common.R.color.main_color))
    }

    private fun initFeedLibrary(application: Application) {
        Log.d(TAG, "initFeedLibrary: ")
        FeedLibraryProxyManager.init(application)
    }

    private fun initGlide(application: Application) {
        Log.d(TAG, "initGlide: ")
        // The memory cache holds 30 * 1024 * 1024 = 31,457,280 bytes of decoded images. The disk
        // cache is 100 * 1024 * 1024 = 104,857,600 bytes under Glide_images, and the only thing
        // the media state decides is whether it is external-preferred or internal.
        val builder = GlideBuilder()
        // 设置内存缓存大小，是缓存的已解码的图片资源。
        builder.setMemoryCache(LruResourceCache(30 * 1024 * 1024))
        // 设置磁盘缓存
        if (android.os.Environment.getExternalStorageState() == android.os.Environment.MEDIA_MOUNTED) {
            builder.setDiskCache(
                ExternalPreferredCacheDiskCacheFactory(
                    application,
                    "Glide_images", /*缓存文件夹名*/
                    100 * 1024 * 1024 /*缓存大小:100MB*/
                )
            )
        } else {
            builder.setDiskCache(
                InternalCacheDiskCacheFactory(
                    application,
                    "Glide_images", /*缓存文件夹名*/
                    100 * 1024 * 1024 /*缓存大小:100MB*/
                )
            )
        }
        Glide.init(application, builder)
    }

    /**
     * HLog.onDestroy runs before the LogUtil loggable is set to null.
     */
    fun onDestroy(context: Context) {
        Log.d(TAG, "onDestroy: ")
        HLog.onDestroy()
        LogUtil.setLoggable(null)
    }

    private fun initWlanCommManager(application: Application) {
        Log.d(TAG, "initWlanCommManager: ")
        // Utils.getUUID() is passed as the sn of the LAN client options.
        LanClientManager.init(application, com.telbetia.comm.wlan.data.Options.Builder().setSn(Utils.getUUID()).build())
    }
    
}
