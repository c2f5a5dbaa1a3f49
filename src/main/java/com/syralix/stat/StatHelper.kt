/*
 * Static entry point for statistics. preInit stores the application context and turns Options, the
 * app version code and the package name into a StatPreInitConfig for StatManager. init, onEvent
 * and the page calls then forward to StatManager. preInit must run before onEvent, which depends
 * on the stored context.
 */
package com.syralix.stat

import android.content.Context
import com.blankj.utilcode.util.AppUtils

object StatHelper {

    private val statTypeMap = mutableMapOf<HollyStatType, StatType>(); //统计类型
    /**
     * lateinit, so calling onEvent before preInit throws UninitializedPropertyAccessException.
     */
    private lateinit var application: Context
    const val STAT_DEVICE_ID = "usageDev";//上报设备ID

    /**
     * Covers both HollyStatType values, so the Umeng fallback in preInit is not reached while this
     * map is unchanged.
     */
    init {
        statTypeMap[HollyStatType.UMENG] = StatType.Umeng
        statTypeMap[HollyStatType.SYRALIX] = StatType.Syralix
    }

    @JvmStatic
    fun preInit(application: Context, options: Options) {
        StatHelper.application = application
          StatManager.preInit(application,
          StatPreInitConfig.Builder.create()
              .addStatPreInitInfo(
                  StatPreInitInfo(
                      AppUtils.getAppVersionCode().toString(),//版本
                      options.deviceSn,//设备id
                      AppUtils.getAppPackageName(),//包名
                      statTypeMap[options.type]?:StatType.Umeng,//统计类型
                      options.appKey,
                      options.channel,
                      options.customCrash,//是否自定义Crash
                      options.isDebug,
                  )
              ).build())
    }

    @JvmStatic
    fun init(context: Context) {
        StatManager.init(context)
    }

    @JvmStatic
    fun onEvent(eventId: String, map: Map<String, String>) {
        StatManager.onEvent(application , eventId , map)
    }

    @JvmStatic
    fun onPageStart(pageName: String) {
        StatManager.onPageStart(pageName)
    }

    @JvmStatic
    fun onPageEnd(pageName: String) {
        StatManager.onPageEnd(pageName)
    }
}
