/*
 * Extension helpers for View. One checks whether a touch lies outside the view's rectangle in
 * window coordinates. Chainable setters change visibility and return the same view. Three
 * properties reach the hosting activity, lifecycle owner and coroutine scope through the view's
 * context.
 */
package com.syralix.common.extension

import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner

fun View.isOutsideTouched(ev: MotionEvent): Boolean {
    val intArray = intArrayOf(0, 0)
    getLocationInWindow(intArray)
    val left = intArray[0]
    val top = intArray[1]
    val right = left + width
    // The bounds are strict, so a touch exactly on an edge counts as outside: left 100 and width
    // 50 give right 150, so x = 150 returns true.
    val bottom = top + height
    // 触摸位置是否在view的区域外面
    return !(ev.x > left && ev.x < right
            && ev.y > top && ev.y < bottom)
}


// 显示一个view
fun View.setVisible(): View {
    visibility = View.VISIBLE
    // Returning this lets visibility calls chain with further calls on the same view.
    return this
}

// 隐藏一个view（保留占位）
fun View.setInvisible(): View {
    visibility = View.INVISIBLE
    return this
}

// 隐藏一个view（不保留占位）
fun View.setGone(): View {
    visibility = View.GONE
    return this
}

// 根据boolean设置View的隐藏与显示
fun View.setVisibleOrInvisible(isVisible: Boolean): View {
    visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    return this
}

// 根据boolean设置View的隐藏与显示
fun View.setVisibleOrGone(isVisible: Boolean): View {
    visibility = if (isVisible) View.VISIBLE else View.GONE
    return this
}

/**
 * The !! makes these getters throw NullPointerException whenever the context lookup returns null.
 */
val View.baseActivity: FragmentActivity
    get() = context.getBaseActivity()!!

val View.lifecycleScope: LifecycleCoroutineScope
    get() = context.getLifecycleScope()!!

val View.lifecycleOwner: LifecycleOwner
    get() = context.getLifecycleOwner()!!
