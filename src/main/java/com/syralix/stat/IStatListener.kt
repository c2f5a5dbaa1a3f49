/*
 * Contract for one statistics channel: setup in preInit and init, context-based resume and pause,
 * page start and end by name, crash text with a type, and events in three shapes.
 */
package com.syralix.stat

import android.content.Context
import com.syralix.stat.collector.entity.BaseElement

/**
 * One statistics channel. StatManager forwards each call to the channel of every preInit info.
 */
interface IStatListener {
    fun preInit(context: Context, preInitInfo: StatPreInitInfo)
    fun init(context: Context)
    fun onResume(context: Context)
    fun onPause(context: Context)
    fun onPageStart(pageName: String)
    fun onPageEnd(pageName: String)
    fun onCrash(exception: String, type: String)
    fun onEvent(context: Context?, eventId: String)
    fun onEvent(context: Context?, eventId: String, params: Map<String, String>?)
    fun onEvent(context: Context?, eventId: String, element: BaseElement)
    fun setLive(flag: Boolean)
    /**
     * unregisterStateListener takes no argument, so callers cannot choose which registered
     * callback it removes.
     */
    fun registerStateListener(listener: IStateCallBack)
    fun unregisterStateListener()
}
