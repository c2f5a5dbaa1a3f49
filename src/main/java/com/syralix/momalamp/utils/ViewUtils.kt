/*
 * Small view helpers: converting dp to pixels, enlarging a view's touch area through its parent,
 * adding a top margin the height of the status bar, giving a weighted character count, filtering
 * characters out of a string, and reading the top activities of running tasks through
 * ActivityManager.
 */
package com.syralix.momalamp.utils

import android.app.ActivityManager
import android.content.Context
import android.graphics.Rect
import android.util.Log
import android.util.TypedValue
import android.view.TouchDelegate
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.Utils
import com.syralix.hlog.loggable.LogUtil

import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException

/**
 * Returns 0 for a null context. Example: 12 dp at density 3.0 gives 36 px.
 */
fun dpToPx(context: Context?, dp: Int): Float {
    if (context == null) {
        return 0f
    }
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        context.resources.displayMetrics
    )
}

/**
 * 扩大点击区域方法，使用的TouchDelegate
 */

fun expendTouchArea(view: View?, expendSize: Int) {
    // Posted to the parent so the hit rect is read after layout. The rect grows by expendSize on
    // every side, so 0..40 with 10 becomes −10..50. A parent holds one TouchDelegate, so calling
    // this for a sibling replaces the earlier one. The parent must be a View, or the cast throws.
    view?.run {
        val parentView = parent as View
        parentView.post {
            val rect = Rect()
            getHitRect(rect)
            rect.left -= expendSize
            rect.top -= expendSize
            rect.right += expendSize
            rect.bottom += expendSize
            parentView.touchDelegate = TouchDelegate(rect, this)
        }
    }
}

/**
 * Only these four LayoutParams types are handled; a view with any other type is left unchanged.
 */
fun addStatusBarMargin(view: View) {
    when (view.layoutParams) {
        is LinearLayout.LayoutParams -> {
            (view.layoutParams as LinearLayout.LayoutParams).topMargin = getStatusBarHeight(view.context)
        }
        is ConstraintLayout.LayoutParams -> {
            (view.layoutParams as ConstraintLayout.LayoutParams).topMargin = getStatusBarHeight(view.context)
        }
        is FrameLayout.LayoutParams -> {
            (view.layoutParams as FrameLayout.LayoutParams).topMargin = getStatusBarHeight(view.context)
        }
        is RelativeLayout.LayoutParams -> {
            (view.layoutParams as RelativeLayout.LayoutParams).topMargin = getStatusBarHeight(view.context)
        }
    }
}

/**
 * Reads the internal status_bar_height dimen id by reflection and resolves it in pixels; any
 * failure falls back to 24 dp.
 */
private fun getStatusBarHeight(context: Context): Int {
    return try {
        val c = Class.forName("com.android.internal.R\$dimen")
        val obj = c.newInstance()
        val field = c.getField("status_bar_height")
        val x = Integer.parseInt(field.get(obj).toString())
        context.resources.getDimensionPixelSize(x)
    } catch (e1: Exception) {
        LogUtil.i("ViewUtils.kt", "-------无法获取到状态栏高度")
        dpToPx(context, 24).toInt()
    }
}

/**
 * Counts each UTF-16 unit above 255 as two and every other unit as one. Example: "ab中" gives 4.
 */
fun getTextSum(text: String): Int {
    var textGivenBytes = 0
    for (i in 0 until text.length) {
        if (text[i].toInt() > 255) {
            textGivenBytes += 2
        } else {
            textGivenBytes++
        }
    }
    return textGivenBytes
}

@Throws(PatternSyntaxException::class)
fun stringFilter(str: String?): String? {
    if (str.isNullOrEmpty()) {
        return str
    }
    // Keeps only ASCII letters, digits and CJK ideographs in U+4E00–U+9FA5, then trims. Example:
    // "a b-中!" becomes "ab中". Null or empty input is returned unchanged.
    val regEx = "[^a-zA-Z0-9\\u4E00-\\u9FA5]"
    val p = Pattern.compile(regEx)
    val m = p.matcher(str)
    return m.replaceAll("").trim { it <= ' ' }
}

/**
 * 获取第二个任务栈顶activity的类名
 */
fun getSecondSystemShowingActivity(): String? {
    try {
        val am =
            Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Asks for at most two tasks; index 1 is the task behind the front one. Any exception is
        // logged and null is returned.
        val runningTasks = am.getRunningTasks(2)
        if ((runningTasks?.size ?: 0) > 1) {
            return runningTasks[1].topActivity?.className
        }
    } catch (e: Exception) {
        Log.e("Utils", "getSecondSystemShowingActivity: ", e)
    }
    return null
}

/**
 * 获取第二个任务栈顶activity的包名
 */
fun getSecondSystemShowingAppPackageName(): String? {
    try {
        val am =
            Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Same lookup as above, but returns the package name instead of the class name.
        val runningTasks = am.getRunningTasks(2)
        if ((runningTasks?.size ?: 0) > 1) {
            return runningTasks[1].topActivity?.packageName
        }
    } catch (e: Exception) {
        Log.e("Utils", "getSecondSystemShowingActivity: ", e)
    }
    return null
}

/**
 * 获取当前前台任务栈顶activity的类名
 */
fun getTopSystemShowingActivity(): String? {
    try {
        val am =
            Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Index 0 is the front task; the result is null when the list is empty or the call fails.
        val runningTasks = am.getRunningTasks(1)
        if (runningTasks != null && !runningTasks.isEmpty()) {
            return runningTasks[0].topActivity?.className
        }
    } catch (e: Exception) {
        Log.e("Utils", "getSecondSystemShowingActivity: ", e)
    }
    return null
}
