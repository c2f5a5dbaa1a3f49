/*
 * Snapshot of a video view's rotation, position and width and height.
 */
package com.syralix.controller.focusframe.data

data class VideoLayout(
    val rotation: Int,
    val x: Float,
    val y: Float,
    val width: Int,
    val height: Int
)
