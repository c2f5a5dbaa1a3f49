/*
 * Single no-argument callback raised when a list should preload more items.
 */
package com.syralix.controller.materialtransfer.widget

interface OnRecyclerViewPreloadMoreListener {
    fun onRecyclerViewPreloadMore()
}
