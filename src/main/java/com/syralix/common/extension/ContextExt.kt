/*
 * Walks from any Context to the FragmentActivity that hosts it, then returns that activity as a
 * LifecycleOwner or returns its lifecycleScope. Each step gives null when the step before found
 * nothing, so a context that wraps no activity gives null all the way through.
 */
package com.syralix.common.extension

import android.content.Context
import android.content.ContextWrapper
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

// Unwraps ContextWrapper layers until a FragmentActivity is found.
fun Context.getBaseActivity(): FragmentActivity? {
    var innerContext: Context = this
    // The loop ends at the first base context that is not a wrapper, and the function then returns
    // null.
    while (innerContext is ContextWrapper) {
        if (innerContext is FragmentActivity) {
            return innerContext
        }
        innerContext = innerContext.baseContext
    }
    return null
}

fun Context.getLifecycleOwner(): LifecycleOwner? {
    (getBaseActivity() as? LifecycleOwner)?.let {
        return it
    }
    Log.w("ContextExt", "lifecycleOwner: can't find lifecycleOwner from context")
    return null
}

fun Context.getLifecycleScope(): LifecycleCoroutineScope? = getLifecycleOwner()?.lifecycleScope
