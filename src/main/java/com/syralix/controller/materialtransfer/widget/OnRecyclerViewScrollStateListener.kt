/*
 * Two no-argument callbacks separating fast scrolling from slow scrolling.
 */
package com.syralix.controller.materialtransfer.widget

interface OnRecyclerViewScrollStateListener {

    fun onScrollFast()

    fun onScrollSlow()

}
