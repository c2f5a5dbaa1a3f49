/*
 * Runs SearchLifeCycle on the JVM. After bleSearch(true) it prints
 * ble:true,lan:null,end:false,start:true; after bleSearch(false),
 * ble:false,lan:null,end:true,start:false; after lanSearch(false),
 * ble:false,lan:false,end:true,start:false.
 */
package com.syralix.devices.scan

fun main() {
    val searchLifeCycle = SearchLifeCycle()
    searchLifeCycle.searchStatInit()
    searchLifeCycle.bleSearch(true)
    val isBleSearchEnd = searchLifeCycle.isBleSearchEnd()
    val isLanSearchEnd = searchLifeCycle.isLanSearchEnd()
    val isAllSearchEnd = searchLifeCycle.isAllSearchEnd()
    val isSearchStart = searchLifeCycle.isAllSearchStart()
    println("ble:$isBleSearchEnd,lan:$isLanSearchEnd,end:$isAllSearchEnd,start:$isSearchStart")
    searchLifeCycle.bleSearch(false)
    println("ble:${searchLifeCycle.isBleSearchEnd()},lan:${searchLifeCycle.isLanSearchEnd()},end:${searchLifeCycle.isAllSearchEnd()},start:${searchLifeCycle.isAllSearchStart()}")
    searchLifeCycle.lanSearch(false)
    println("ble:${searchLifeCycle.isBleSearchEnd()},lan:${searchLifeCycle.isLanSearchEnd()},end:${searchLifeCycle.isAllSearchEnd()},start:${searchLifeCycle.isAllSearchStart()}")
}
