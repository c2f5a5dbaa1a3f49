/*
 * preInit must run first: it builds one listener per info, in the order the infos were added, and
 * hands each its info. init, onEvent and the page calls then pass straight through to every
 * listener in that order.
 */
package com.syralix.stat

import android.content.Context
import com.syralix.stat.collector.CollectManager

/**
 * Sends statistics to the channels named in preInit: Umeng through UmengStat, Syralix through the
 * collector. Calls before preInit reach no channel.
 */
object StatManager {

    private val listeners = mutableListOf<IStatListener>()

    @JvmStatic
    fun preInit(context: Context, config: StatPreInitConfig) {
        // A second preInit replaces the channels. A Syralix type listed twice adds the same
        // CollectManager twice, so it gets every call twice.
        listeners.clear()
        config.infos.forEach { info ->
            val listener = when (info.type) {
                StatType.Umeng -> UmengStat()
                StatType.Syralix -> CollectManager.instance
            }
            listener.preInit(context, info)
            listeners.add(listener)
        }
    }

    @JvmStatic
    fun init(context: Context) = listeners.forEach { it.init(context) }

    @JvmStatic
    fun onEvent(context: Context?, eventId: String, params: Map<String, String>?) =
        listeners.forEach { it.onEvent(context, eventId, params) }

    @JvmStatic
    fun onPageStart(pageName: String) = listeners.forEach { it.onPageStart(pageName) }

    @JvmStatic
    fun onPageEnd(pageName: String) = listeners.forEach { it.onPageEnd(pageName) }
}
