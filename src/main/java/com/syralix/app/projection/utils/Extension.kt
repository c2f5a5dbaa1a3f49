/*
 * Adds extension properties and a function on Context and Display that read screen density, the
 * full screen size rounded up to even dimensions, and Display objects from the window or display
 * manager services. Nothing is cached, so each access queries the system service again.
 */
package com.syralix.app.projection.utils

import android.content.Context
import android.hardware.display.DisplayManager
import android.util.DisplayMetrics
import android.util.Log
import android.util.Size
import android.view.Display
import android.view.WindowManager

/**
 * 屏幕的dpi
 */
val Context.dpi: Int get() = resources.displayMetrics.densityDpi

// 获取屏幕大小
val Context.screenSize: Size
    get() {
        val display = DisplayMetrics()
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // getRealMetrics reports the whole display, including areas taken by system bars, rather
        // than only the app's usable area.
        wm.defaultDisplay.getRealMetrics(display)
        // An odd dimension is bumped up by one, so a width of 1081 becomes 1082.
        var width = display.widthPixels
        var height = display.heightPixels
        // 确保宽高为偶数
        if (width % 2 != 0) width++
        if (height % 2 != 0) height++
        val size = Size(width, height)
        Log.i("Extension", "getScreenSize: width = ${size.width}, height = ${size.height}")
        return size
    }

/**
 * 获取当前的Display
 */
val Context.defaultDisplay: Display
    get() {
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        return wm.defaultDisplay
    }

fun Context.getDisplay(displayId: Int): Display? {
    val dm = getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
    // The result is null when no display has the given id.
    return dm.getDisplay(displayId)
}

val Display.displayRotation: Int
    get() {
        // The value is one of the Surface.ROTATION_* constants (0 to 3), not a degree count like
        // the values in RotationUtils.
        return rotation
    }
