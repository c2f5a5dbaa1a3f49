/*
 * Lists the layouts that ArcWheelView.setMode can build, and Horizontal is the only one.
 */
package com.syralix.hui.app.widget.arcwheel

sealed interface ArcMode {
    object Horizontal :ArcMode
}
