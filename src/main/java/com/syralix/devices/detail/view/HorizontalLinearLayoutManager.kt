/*
 * Forces a LinearLayoutManager to lay out horizontally, whichever constructor is used.
 */
package com.syralix.devices.detail.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class HorizontalLinearLayoutManager : LinearLayoutManager {

    constructor(context: Context) : super(context) {
        orientation = LinearLayoutManager.HORIZONTAL
    }

    constructor(context: Context, orientation: Int, reverseLayout: Boolean) : super(
        context,
        orientation,
        reverseLayout
    ) {
        // The orientation argument passed to super is overridden here, so vertical values have no
        // effect.
        this.orientation = LinearLayoutManager.HORIZONTAL
    }
}
