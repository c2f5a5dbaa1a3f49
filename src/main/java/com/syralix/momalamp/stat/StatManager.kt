/*
 * Records stat events by inserting each StatEntity into the local HStat database on the io
 * scheduler, without waiting for the result. The event and result constants are the codes
 * StatDebugActivity matches when it summarises counts.
 */
package com.syralix.momalamp.stat

import com.blankj.utilcode.util.Utils
import com.syralix.hlog.loggable.LogUtil
import com.syralix.hstat.local.HStatLocalDb
import com.syralix.hstat.local.StatEntity
import io.reactivex.schedulers.Schedulers

object StatManager {
    /**
     * A compile-time false, so the debug log in onEvent is skipped.
     */
    const val DEBUG = false
    private const val TAG = "StatManager"

    /**
     * 开始连接事件
     */
    const val EVENT_ID_CONNECT_START = 1

    /**
     * 连接结果事件
     */
    const val EVENT_ID_CONNECT_RESULT = 2

    /**
     * 开始写事件
     */
    const val EVENT_ID_WRITE_START = 3

    /**
     * 写结果事件
     */
    const val EVENT_ID_WRITE_RESULT = 4

    /**
     * 断开异常事件
     */
    const val EVENT_ID_DISCONNECT = 5

    /**
     * 主动断开事件
     */
    const val EVENT_ID_DISCONNECT_FROM_USER = 6

    /**
     * 配网事件
     */
    const val EVENT_ID_CONFIG_NET = 7

    /**
     * 成功
     */
    const val RESULT_SUCCESS = 1

    /**
     * 失败
     */
    const val RESULT_ERROR = 2
    /**
     * Wraps the single entity in a list for insertAsync. Insert errors are only logged as
     * warnings, and the subscription is not kept, so callers cannot cancel it.
     */
    fun onEvent(statEntity: StatEntity) {
        if (DEBUG) LogUtil.d(TAG, "onEvent,$statEntity")
        HStatLocalDb.getInstance(Utils.getApp()).statEntityDao().insertAsync(listOf(statEntity))
            .subscribeOn(Schedulers.io()).subscribe({}, { LogUtil.w(TAG, "onEvent error,$it") })
    }
}
