/*
 * Stores the frame-recording split interval, in minutes, in shared preferences. Reads fall back to
 * 30 when nothing has been saved.
 */
package com.syralix.controller.bledevice.manager

import android.util.Log
import com.syralix.common.utils.SPUtils

object FrameRecordManager {
    private const val TAG = "FrameRecordManager"
    private const val SP_KEY_FRAME_RECORD_SPLIT_TIME = "frame_record_split_time"
    const val SPLIT_TIME_DEFAULT = 30
    const val SPLIT_TIME_MIN = 1
    const val SPLIT_TIME_MAX = 99
    const val  TIME_SUF_FIX = "min"
    /**
     * Values are in minutes; setSplitTime would save the trailing 0 as 30.
     */
    fun getSplitTimeDataList(): List<Int> = listOf(30, 60,0)

    /**
     * 获取切分时间，单位分钟
     * @return 切分时间，单位分钟
     */
    fun getSplitTime(): Int {
        val t = SPUtils.getHollySP().getInt(SP_KEY_FRAME_RECORD_SPLIT_TIME, SPLIT_TIME_DEFAULT)
        Log.d(TAG, "getSplitTime: $t")
        return t
    }

    /**
     * 设置切分时间，单位分钟
     * @param time 切分时间，单位分钟
     */
    fun setSplitTime(time: Int) {
        Log.d(TAG, "setSplitTime: $time")
        // Zero or negative input is replaced by SPLIT_TIME_DEFAULT, so 0 or -5 saves 30; positive
        // values are saved as given.
        SPUtils.getHollySP().put(SP_KEY_FRAME_RECORD_SPLIT_TIME, time.takeIf { it > 0 }?:SPLIT_TIME_DEFAULT)
    }
}
