/*
 * Contract for a layout that initializes its views and data, then shows or hides.
 */
package com.syralix.devices.listener

interface ILayoutHelper {

    fun initView()

    fun initData()

    fun show()

    fun hide()

}
