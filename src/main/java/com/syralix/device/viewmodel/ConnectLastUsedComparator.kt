/*
 * Wraps another comparator and, on its ties, puts the connected device with the later lastUsedTime
 * first.
 */
package com.syralix.device.viewmodel

import com.syralix.hdp.device.HollyDevice

/**
 * 判断连接后，根据最后使用时间排序
 */
class ConnectLastUsedComparator(private val comparator: Comparator<HollyDevice>) :
    Comparator<HollyDevice> {
    override fun compare(o1: HollyDevice, o2: HollyDevice): Int {
        var compare = comparator.compare(o1, o2)
        if (compare == 0) {
            // Unconnected devices get a null key, which compareValues ranks lowest; e.g. connected
            // times 200 and 100 give compareValues(100, 200) < 0, so the 200 device leads.
            compare = compareValues(
                if (o2.isConnect) o2.lastUsedTime else null,
                if (o1.isConnect) o1.lastUsedTime else null
            )
        }
        return compare
    }
}
