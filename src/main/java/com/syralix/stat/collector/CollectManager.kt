/*
 * Uploads happen only on the single lazy instance, after preInit has stored a config and init has
 * run. Each event or crash then becomes one element sent from the shared thread pool. Page,
 * resume, pause and live calls do nothing in this channel.
 */
package com.syralix.stat.collector

import android.content.Context
import com.syralix.common.thread.ThreadPoolManager
import com.syralix.stat.IStatListener
import com.syralix.stat.IStateCallBack
import com.syralix.stat.StatPreInitInfo
import com.syralix.stat.collector.entity.BaseElement
import com.syralix.stat.collector.entity.EventElement
import com.syralix.stat.collector.entity.WarnElement
import com.syralix.stat.collector.http.NetworkHelper

/**
 * The app's own statistics channel: events and crashes go to the collector server through
 * NetworkHelper, off the calling thread. Nothing is sent before init.
 */
class CollectManager private constructor() : IStatListener {

    var config: StatPreInitInfo? = null
        private set
    private var started = false
    private var stateListener: IStateCallBack? = null

    override fun preInit(context: Context, preInitInfo: StatPreInitInfo) {
        config = preInitInfo
    }

    override fun init(context: Context) {
        // If init runs before preInit, started stays false, and a later preInit alone doesn't
        // change that; init must run again.
        started = config != null
    }

    private fun upload(block: NetworkHelper.() -> Unit) {
        // started is read on the calling thread; when it is false the work is dropped, not kept
        // for later.
        if (started) ThreadPoolManager.getInstance().addExecuteTask { NetworkHelper.instance.block() }
    }

    override fun onEvent(context: Context?, eventId: String) = onEvent(context, eventId, null as Map<String, String>?)

    /**
     * The element, and so its timestamp, is built inside the block on a pool thread, so eventTime
     * is when the task runs, not when onEvent was called.
     */
    override fun onEvent(context: Context?, eventId: String, params: Map<String, String>?) =
        upload { uploadEventElements(listOf(EventElement(eventId, params, System.currentTimeMillis()))) }

    /**
     * toMap runs here on the calling thread, before the started check, even when nothing is sent.
     */
    override fun onEvent(context: Context?, eventId: String, element: BaseElement) = onEvent(context, eventId, element.toMap())

    override fun onCrash(exception: String, type: String) =
        upload { uploadWarnElement(WarnElement(exception, type, System.currentTimeMillis())) }

    override fun onResume(context: Context) {}
    override fun onPause(context: Context) {}
    override fun onPageStart(pageName: String) {}
    override fun onPageEnd(pageName: String) {}
    override fun setLive(flag: Boolean) {}

    override fun registerStateListener(listener: IStateCallBack) {
        stateListener = listener
    }

    override fun unregisterStateListener() {
        stateListener = null
    }

    companion object {
        val instance: CollectManager by lazy { CollectManager() }
    }
}
