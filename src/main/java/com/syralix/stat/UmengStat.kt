/*
 * Connects the Umeng analytics and crash SDKs to IStatListener. preInit must run first because it
 * saves the StatPreInitInfo that init and the event overloads read for app key, channel, crash
 * flag, debug flag and device serial. init records policy consent, starts analytics and crash
 * reporting, and switches to manual page tracking, so pages are counted only through onPageStart
 * and onPageEnd. The event overloads copy the caller's parameters and add the device serial under
 * a key that depends on the overload.
 */
package com.syralix.stat

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.syralix.hlog.loggable.LogUtil
import com.syralix.stat.collector.entity.BaseElement
import com.uc.crashsdk.export.CrashApi
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.umcrash.UMCrash

class UmengStat : IStatListener {

    private val TAG = "SM-Umeng"
    /**
     * Null until preInit runs. The event methods then send an empty device serial.
     */
    private var preInitInfo: StatPreInitInfo? = null

    override fun preInit(context: Context, preInitInfo: StatPreInitInfo) {
        LogUtil.d(TAG, "preInit");
        this.preInitInfo = preInitInfo
        UMConfigure.setLogEnabled(preInitInfo.isDebug)
        UMConfigure.preInit(
            context,
            preInitInfo.appKey,
            preInitInfo.channel
        )
    }

    override fun init(context: Context) {
        LogUtil.d(TAG, "init");
        // Without preInit nothing is started, and only an error is logged.
        val preInitInfo = this.preInitInfo ?: kotlin.run {
            LogUtil.e(TAG, "preInitInfo is null")
            return
        }
        // Consent is recorded as granted before UMConfigure.init.
        UMConfigure.submitPolicyGrantResult(context , true)
        UMConfigure.init(
            context,
            preInitInfo.appKey,
            preInitInfo.channel,
            UMConfigure.DEVICE_TYPE_PHONE,
            ""
        )
        //初始化友盟Crash
        UMCrash.init(context, preInitInfo.appKey, preInitInfo.channel);
        //未自定义Crash时由友盟捕获异常
        if (!preInitInfo.customCrash) {
            // Umeng catches uncaught exceptions only when not debugging, so debug crashes stay
            // with the default handler.
            MobclickAgent.setCatchUncaughtExceptions(!preInitInfo.isDebug);
            val cs = Bundle()
            cs.putBoolean("mCallNativeDefaultHandler", true)
            CrashApi.getInstance().updateCustomInfo(cs)
        }
        UMConfigure.setProcessEvent(true)//支持多进程打点
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);//开启手动埋点
    }

    override fun onResume(context: Context) {
        LogUtil.d(TAG, "onResume");
        MobclickAgent.onResume(context)
    }

    override fun onPause(context: Context) {
        LogUtil.d(TAG, "onPause");
        MobclickAgent.onPause(context)
    }

    override fun onPageStart(pageName: String) {
        MobclickAgent.onPageStart(pageName)
    }

    override fun onPageEnd(pageName: String) {
        MobclickAgent.onPageEnd(pageName)
    }

    override fun onCrash(exception: String, type: String) {
        LogUtil.d(TAG, "onCrash");
        UMCrash.generateCustomLog(exception, type);
    }

    override fun onEvent(context: Context?, eventId: String) {
        LogUtil.d(TAG, "onEvent");
        MobclickAgent.onEvent(context, eventId);
    }

    override fun onEvent(context: Context?, eventId: String, params: Map<String, String>?) {
        LogUtil.d(TAG, "onEvent");
        // A null params stays null and is sent without a device id. Otherwise a copy is made,
        // leaving the caller's map unchanged. For example, {"a":"1"} with serial X becomes
        // {"a":"1","android_id":"X"}, and any earlier android_id is overwritten.
        var paramMap = params?.toMutableMap()
        paramMap?.let {
            it.put("android_id", preInitInfo?.deviceSn ?: "")
        }
        Log.i(TAG,"参数："+paramMap);
        MobclickAgent.onEvent(context, eventId, paramMap);
    }

    @Throws(IllegalAccessException::class)
    override fun onEvent(context: Context?, eventId: String, element: BaseElement) {
        LogUtil.d(TAG, "onEvent");
        // Uses the device_sn key here, unlike the android_id key in the map overload.
        var paramMap = element.toMap().toMutableMap()
        paramMap.put("device_sn", preInitInfo?.deviceSn ?: "")
        MobclickAgent.onEvent(context, eventId, paramMap);
    }

    /**
     * Not part of IStatListener, and it forwards params as given, with no device serial added.
     */
    fun onError(context: Context?, eventId: String, params: Map<String, String>?) {
        LogUtil.d(TAG, "onError");
        MobclickAgent.onEvent(context, eventId, params);
    }

    /**
     * Deliberately empty, and the listener methods below only log.
     */
    override fun setLive(flag: Boolean) {
    }

    override fun registerStateListener(listener: IStateCallBack) {
        Log.d(TAG, "registerStateListener: ")
    }

    override fun unregisterStateListener() {
        Log.d(TAG, "unregisterStateListener: ")
    }


}
