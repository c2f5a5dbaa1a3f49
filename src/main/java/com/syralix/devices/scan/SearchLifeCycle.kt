/*
 * Keeps running flags for a BLE search and a LAN search in a map, plus an active-stop flag and a
 * time limit and count limit for starting searches. bleSearch and lanSearch write true when a
 * channel starts and false when it ends. The query methods look only at keys written since the
 * last searchStatInit, so a channel never written counts as neither running nor stopped.
 */
package com.syralix.devices.scan

import java.util.HashMap

class SearchLifeCycle {
    private var searchDeviceActiveStop: Boolean = false
    private var searchStart = false
    private val searchStartTimeMax = 6000L
    private val searchTimesMax = 1
    private var searchStartTime = 0L
    private var searchTimes = 0
    fun getSearchDeviceActiveStop(): Boolean {
        return searchDeviceActiveStop
    }

    fun setSearchDeviceActiveStop(searchDeviceActiveStop: Boolean) {
        this.searchDeviceActiveStop = searchDeviceActiveStop
    }

    /**
     * 是否满足搜索条件
     * @param now 当前时间
     */
    private fun canSearch(now: Long): Boolean {
        // True when more than 6000 ms have passed since searchStartTime or fewer than one search
        // has been counted; for example, start 1000 and now 8000 give 7000 > 6000.
        return canSearchStartTime(now)
                || canSearchTimes()
    }

    /**
     * 判断搜索开始时间是否满足
     * @param now 当前时间
     */
    private fun canSearchStartTime(now: Long): Boolean {
        return (now - searchStartTime) > searchStartTimeMax
    }

    /**
     * 判断搜索次数是否未达上限
     */
    private fun canSearchTimes(): Boolean {
        return searchTimes < searchTimesMax
    }

    /**
     * Resets the window start and the counter together, so both limits restart from now.
     */
    private fun searchTimeInit(now: Long) {
        searchStartTime = now
        searchTimes = 0
    }


    private val searchStartStatMap: MutableMap<String, Boolean> = HashMap()

    companion object {
        private const val TAG = "SearchLifeCycle"
        private const val SEARCH_INTERVAL = 1 * 60 * 1000L
        private const val KEY_BLE_SEARCH = "key_ble_search"
        private const val KEY_LAN_SEARCH = "key_lan_search"
    }

    fun searchStatInit() {
        searchStartStatMap.clear()
    }

    fun bleSearch(isStart: Boolean = true) {
        searchStartStatMap[KEY_BLE_SEARCH] = isStart
    }

    fun lanSearch(isStart: Boolean = true) {
        searchStartStatMap[KEY_LAN_SEARCH] = isStart
    }

    /**
     * On an empty map this returns false, while isAllSearchStart and isAllSearchEnd both return
     * true.
     */
    fun isSearchStart(): Boolean{
        searchStartStatMap.forEach {
            if(it.value){
                return true
            }
        }
        return false
    }

    /**
     * 判断全部都已经开始启动搜索
     */
    fun isAllSearchStart(): Boolean {
        searchStartStatMap.forEach {
            if (!it.value) {
                return false
            }
        }
        return true
    }

    /**
     * 本次搜索周期完成
     * @note true 表示本周期搜索完成
     * @note false 表示本周期搜索未完成
     */
    fun isAllSearchEnd() : Boolean{
        searchStartStatMap.forEach {
            if(it.value){
                return false
            }
        }
        return true
    }

    /**
     * Returns the stored flag as is: true after bleSearch(true), and null if BLE was not recorded
     * since searchStatInit.
     */
    fun isBleSearchEnd(): Boolean? {
        return searchStartStatMap[KEY_BLE_SEARCH]
    }

    fun isLanSearchEnd(): Boolean? {
        return searchStartStatMap[KEY_LAN_SEARCH]
    }

    /**
     * 可能产生搜索
     * @note true 满足本次搜索条件
     */
    fun searchMaybe(): Boolean {
        return true
    }
}
