/*
 * Marker type for parsed notifications, plus a helper that tests whether a frame starts with a
 * prefix.
 */
package com.syralix.momalamp.hccp.cmd

interface INotifyResult {
}

fun notifyResultMatchData(baseData: ByteArray, notifyData: ByteArray): Boolean {
    if (baseData.size > notifyData.size) return false
    for (i in baseData.indices) {
        if (baseData[i] != notifyData[i]) {
            return false
        }
    }
    return true
}
