/*
 * Value holding a position and a pixel size; every field defaults to zero.
 */
package com.syralix.controller.focusframe.data

data class Fence(val x: Float = 0f, val y: Float = 0f, val width: Int = 0, val height: Int = 0)
