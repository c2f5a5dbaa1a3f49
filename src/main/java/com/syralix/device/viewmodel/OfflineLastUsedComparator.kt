/*
 * Wraps another comparator and, on its ties, puts the more recently used device first among those
 * neither connected nor online.
 */
package com.syralix.device.viewmodel

import com.syralix.hdp.device.HollyDevice

/**
 * 判断不在线，根据最后使用时间排序
 */
class OfflineLastUsedComparator(private val comparator: Comparator<HollyDevice>) :
    Comparator<HollyDevice> {
    override fun compare(o1: HollyDevice, o2: HollyDevice): Int {
        var compare = comparator.compare(o1, o2)
        if (compare == 0) {
            // Any other device gets a null key, which compareValues ranks lowest, so a qualifying
            // device sorts ahead of it and two non-qualifying ones stay tied.
            compare = compareValues(
                if (!o2.isConnect && !o2.online) o2.lastUsedTime else null,
                if (!o1.isConnect && !o1.online) o1.lastUsedTime else null
            )
        }
        return compare
    }
}
