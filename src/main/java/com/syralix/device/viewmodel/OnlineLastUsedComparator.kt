/*
 * Wraps another comparator and breaks its ties by lastUsedTime among online devices, newest first.
 */
package com.syralix.device.viewmodel

import com.syralix.hdp.device.HollyDevice

/**
 * 判断在线后，根据最后使用时间排序
 */
class OnlineLastUsedComparator(private val comparator: Comparator<HollyDevice>) :
    Comparator<HollyDevice> {
    override fun compare(o1: HollyDevice, o2: HollyDevice): Int {
        val compare = comparator.compare(o1, o2)
        return if (compare == 0) {
            // Offline devices get a null key, ranked lowest by compareValues, so an online device
            // goes ahead and two offline ones stay tied.
            compareValues(
                if (o2.online) o2.lastUsedTime else null,
                if (o1.online) o1.lastUsedTime else null
            )
        } else {
            compare
        }
    }
}
