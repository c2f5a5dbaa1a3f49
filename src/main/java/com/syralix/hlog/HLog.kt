package com.syralix.hlog

import android.content.Context
import com.syralix.hlog.loggable.LogUtil
import com.syralix.hlog.loggable.Loggable
import com.syralix.hlog.xlog.XLog

class HLog {
    companion object {

        /**
         * Initialize the platform
         */
        @JvmStatic
        fun init(context: Context, loggables: MutableList<Loggable>, isDebug: Boolean) {
            // An empty list falls back to XLog alone, so logging always has an output.
            if (loggables.isEmpty()) {
                LogUtil.setLoggable(XLog())
            } else {
                LogUtil.setLoggables(loggables)
            }
            // Runs after the loggables are set, so init sees the chosen outputs.
            LogUtil.init(context, isDebug)
        }

        @JvmStatic
        fun onDestroy() {
            LogUtil.onDestroy()
        }

        /**
         * Output logs in the V level
         */
        @JvmStatic
        fun v(tag: String, msg: String) {
            LogUtil.v(tag, msg)
        }

        /**
         * Output logs in d level
         */
        @JvmStatic
        fun d(tag: String, msg: String) {
            LogUtil.d(tag, msg)
        }

        /**
         * Output i level logs
         */
        @JvmStatic
        fun i(tag: String, msg: String) {
            LogUtil.i(tag, msg)
        }

        /**
         * Output w level logs
         */
        @JvmStatic
        fun w(tag: String, msg: String) {
            LogUtil.w(tag, msg)
        }

        /**
         * Output a w class log with a throwable
         */
        @JvmStatic
        fun w(tag: String, msg: String, e: Throwable) {
            LogUtil.w(tag, msg, e)
        }

        /**
         * Output e level logs
         */
        @JvmStatic
        fun e(tag: String, msg: String) {
            LogUtil.e(tag, msg)
        }

        /**
         * Output the logs at E level with a throwable
         */
        @JvmStatic
        fun e(tag: String, msg: String, e: Throwable) {
            LogUtil.e(tag, msg, e)
        }
    }
}
