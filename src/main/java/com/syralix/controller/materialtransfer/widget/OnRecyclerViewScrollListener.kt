/*
 * Callback pair receiving a scroll state code and horizontal and vertical scroll deltas.
 */
package com.syralix.controller.materialtransfer.widget

interface OnRecyclerViewScrollListener {
    fun onScrollStateChanged(state: Int)

    fun onScrolled(dx: Int, dy: Int)

}
