/*
 * Runs the system ping command and derives results from it: the raw output, an average round-trip
 * time, and a quality grade, plus an IPv4 format check. ping runs on the IO dispatcher under a
 * 10-second limit. getNetworkDelay blocks the calling thread while it reads the output.
 * getNetworkQuality maps a delay, with -1 meaning none was measured, onto the constants from 0 to
 * 5.
 */
package com.syralix.common.utils

import kotlin.coroutines.resume

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.suspendCancellableCoroutine

class NetworkUtils {



    companion object {

        /**
         * 10,000 ms; when it is exceeded, ping returns null.
         */
        private const val PING_TIMEOUT = 10000L
        const val NETWORK_QUALITY_UNKNOWN = 0 // 未知
        const val NETWORK_QUALITY_VERY_BAD = 1 // 非常差
        const val NETWORK_QUALITY_BAD = 2 // 很差
        const val NETWORK_QUALITY_POOR = 3 // 差
        const val NETWORK_QUALITY_NORMAL = 4 // 一般
        const val NETWORK_QUALITY_GOOD = 5 // 好

        /**
         * The result is null on timeout, "" if running or reading the command fails, and otherwise
         * every output line followed by "\n".
         */
        suspend fun ping(ip: String?): String? {
            return withContext(Dispatchers.IO) {
                withTimeoutOrNull(PING_TIMEOUT) {
                    suspendCancellableCoroutine {
                        val runtime = Runtime.getRuntime()
                        try {
                            // "-c 5" sends five echo requests, so the read loop ends when the
                            // process closes its output.
                            val ping = runtime.exec("ping -c 5 $ip")
                            val bufferedReader = ping.inputStream.bufferedReader()
                            val stringBuilder = StringBuilder()
                            var line = bufferedReader.readLine()
                            while (line != null) {
                                stringBuilder.append(line).append("\n")
                                line = bufferedReader.readLine()
                            }
                            val content = stringBuilder.toString()
                            it.resume(content)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            it.resume("")
                        }
                    }
                }
            }
        }

        /**
         * 网络延迟
         */
        fun getNetworkDelay(ip: String): Int {
            val runtime = Runtime.getRuntime()
            // Stays -1 when no line held a time or the command failed.
            var delay = -1
            try {
                val ping = runtime.exec("ping -c 5 $ip")
                val bufferedReader = ping.inputStream.bufferedReader()
                var line: String? = null
                var sum = 0.0f
                var count = 0
                // For a line ending "time=23.4 ms", the text between "time=" and "ms" is "23.4 ",
                // which parses to 23.4.
                while (bufferedReader.readLine().also { line = it } != null) {
                    if (line?.contains("time=") == true) {
                        val timeIndex = line!!.indexOf("time=")
                        val timeIndex2 = line!!.indexOf("ms", timeIndex)
                        val time = line!!.substring(timeIndex + 5, timeIndex2).toFloat()
                        sum += time
                        count++
                    }
                }
                if (count != 0) {
                    // The average is truncated: replies of 20, 30 and 41 ms sum to 91, and 91/3
                    // gives 30.
                    delay = (sum / count).toInt()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return delay
        }

        /**
         * 判断ip地址是否正确
         */
        fun isIp(ip: String): Boolean {
            val regex =
                "^((25[0-5]|2[0-4]\\d|[01]?\\d\\d?)\\.){3}(25[0-5]|2[0-4]\\d|[01]?\\d\\d?)$"
            return ip.matches(regex.toRegex())
        }

        /**
         * 获取网络质量 0未知 5最好
         */
        fun getNetworkQuality(delay: Int): Int {
            // Thresholds are upper bounds: a delay of 120 ms gives NETWORK_QUALITY_POOR (3), while
            // 500 ms or more gives NETWORK_QUALITY_UNKNOWN, the same as a negative delay.
            return if (delay < 0) {
                NETWORK_QUALITY_UNKNOWN
            } else if (delay < 50) {
                NETWORK_QUALITY_GOOD
            } else if (delay < 100) {
                NETWORK_QUALITY_NORMAL
            } else if (delay < 200) {
                NETWORK_QUALITY_POOR
            } else if (delay < 300) {
                NETWORK_QUALITY_BAD
            } else if (delay < 500) {
                NETWORK_QUALITY_VERY_BAD
            } else {
                NETWORK_QUALITY_UNKNOWN
            }
        }
    }
}
