/*
 * Finds the child fragments of the host fragment whose id is given and picks the first visible one
 * as the current screen. getAllFragments returns null when the NavController has no current
 * destination or no fragment has that id, and otherwise logs each child first. getCurrentFragment
 * also returns null when no child is visible.
 */
package com.syralix.common.extension

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.NavController

fun NavController.getCurrentFragment(activity: AppCompatActivity, fragmentId: Int): Fragment? {
    val fragments = getAllFragments(activity, fragmentId)
    if (fragments == null) return null
    for (fragment in fragments) {
        if (fragment.isVisible) return fragment
    }
    return null
}

fun NavController.getAllFragments(activity: AppCompatActivity, fragmentId: Int): List<Fragment>? {
    val destination = currentDestination
    return if (destination != null) {
        // currentId is used only in the log line; it plays no part in choosing fragments.
        val currentId = destination.id
        val fm = activity.supportFragmentManager.findFragmentById(fragmentId)
        fm?.childFragmentManager?.fragments?.forEach {
            Log.d(
                activity.javaClass.simpleName,
                "getAllFragments: fragment = " + it.javaClass.simpleName + ", id = " + it.id + ", targetId = " + currentId + ", visible = " + it.isVisible
            )
        }
        fm?.childFragmentManager?.fragments
    } else null
}
