/*
 * Removes all item decorations, always taking index 0, until none are left.
 */
package com.syralix.common.extension

import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.clearItemDecoration() {
    while (itemDecorationCount > 0) {
        removeItemDecorationAt(0)
    }
}
