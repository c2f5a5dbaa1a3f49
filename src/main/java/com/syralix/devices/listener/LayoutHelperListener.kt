/*
 * Callback for selecting an item of type T together with its index.
 */
package com.syralix.devices.listener

interface LayoutHelperListener<T>{

    fun onItemSelect(info: T, index: Int)

}
