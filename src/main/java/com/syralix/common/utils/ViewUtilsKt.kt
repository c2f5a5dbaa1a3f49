/*
 * Top-level extensions for views, contexts, strings and booleans: dp-to-pixel conversion,
 * touch-area widening, a status-bar top margin, text measuring and filtering, touch hit-testing
 * and visibility mapping. The status-bar height tries the platform dimen first, then a reflected
 * internal dimen, then 24dp through dpToPx.
 */
@file:JvmName("ViewUtilsKt")

package com.syralix.common.utils

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.syralix.hlog.HLog
import java.lang.reflect.Field
import java.util.regex.Matcher
import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException

/**
 * A null receiver gives 0f; otherwise the value scales by display density, so 10dp on a density-3
 * screen gives 30f.
 */
fun Context?.dpToPx(dp: Int): Float {
    return if (this == null) {
        0f
    } else TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        this.resources.displayMetrics
    )
}

/**
 * 扩大view的点击区域
 *
 * @param expendSize 每个方向扩大的像素
 */
fun View?.expendTouchArea(expendSize: Int) {
    if (this == null) return
    // Posting to the parent reads the hit rectangle after layout; setting touchDelegate replaces
    // any delegate the parent already had, so only one child per parent is widened.
    val parent = this.parent as View
    parent.post {
        val rect = Rect()
        this.getHitRect(rect)
        rect.left -= expendSize
        rect.top -= expendSize
        rect.right += expendSize
        rect.bottom += expendSize
        parent.touchDelegate = TouchDelegate(rect, this)

    }
}

fun View.addStatusBarMargin() {
    // Only these five LayoutParams types get the margin; any other type, or null params, leaves
    // the view unchanged.
    when (val layoutParams = this.layoutParams) {
        is LinearLayout.LayoutParams -> {
            layoutParams.topMargin = getStatusBarHeight(context)
        }

        is ConstraintLayout.LayoutParams -> {
            layoutParams.topMargin = getStatusBarHeight(context)
        }

        is FrameLayout.LayoutParams -> {
            layoutParams.topMargin = getStatusBarHeight(context)
        }

        is RelativeLayout.LayoutParams -> {
            layoutParams.topMargin = getStatusBarHeight(context)
        }

        is CoordinatorLayout.LayoutParams -> {
            layoutParams.topMargin = getStatusBarHeight(context)
        }
    }
}

//获取状态栏高度：
private fun getStatusBarHeight(context: Context): Int {
    val resources = context.resources
    val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
    if (resourceId > 0) {
        return resources.getDimensionPixelOffset(resourceId)
    } else HLog.i("ViewUtils.kt", "获取status_bar_height资源ID失败")
    try {
        val c = Class.forName("com.android.internal.R\$dimen")
        val obj = c.newInstance()
        val field: Field = c.getField("status_bar_height")
        val x: Int = Integer.parseInt(field.get(obj).toString())
        return context.resources.getDimensionPixelSize(x)
    } catch (e1: Exception) {
        HLog.i("ViewUtils.kt", "-------无法获取到状态栏高度")
        // If reflection also fails, the height falls back to 24dp converted with the device
        // density.
        return context.dpToPx(24).toInt()
    }
}

fun String.getTextSum(): Int {
    var sum = 0
    for (i in this.indices) {
        val c = this[i]
        // Characters above code point 255 count as 2 and the rest as 1, so "ab中" sums to 4.
        sum += if (c > 255.toChar()) {
            2
        } else {
            1
        }
    }
    return sum
}

/**
 * 去掉字母、数字、汉字以外的字符，并去掉首尾的空字符
 */
@Throws(PatternSyntaxException::class)
fun String?.stringFilter(): String? {
    // 只允许字母、数字和汉字
    if (this.isNullOrEmpty()) return this
    // The pattern keeps ASCII letters, digits and CJK ideographs U+4E00–U+9FA5, so "a b-中!"
    // becomes "ab中".
    val p: Pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5]")
    val m: Matcher = p.matcher(this)
    // 按指定模式在字符串查找并替换，再清除字符串中头尾的空字符
    return m.replaceAll("").trim { it <= ' ' }
}

fun View?.isOutsideTouched(ev: MotionEvent): Boolean {
    return if (this == null) {
        false
    } else {
        val location = intArrayOf(0, 0)
        this.getLocationInWindow(location)
        //获取view在窗口中的位置。
        val left = location[0]
        val top = location[1]
        val right = left + this.width
        val bottom = top + this.height
        // Compares the event's x and y with the view's window bounds using strict inequalities, so
        // a touch exactly on an edge counts as outside.
        !(ev.x > left && ev.x < right && ev.y > top && ev.y < bottom)
    }
}

/**
 * true 返回 VISIBLE，否则按 needGone 返回 GONE 或 INVISIBLE
 */
fun Boolean.getVisibilityByBoolean(needGone:Boolean=true):Int{
return if (this)
    View.VISIBLE
else if (needGone) View.GONE else View.INVISIBLE
}
