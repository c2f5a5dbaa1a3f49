/*
 * Tells whether an activity can still take work: it must be non-null, not finishing and not
 * destroyed.
 */
package com.syralix.controller.materialtransfer.helper

import android.app.Activity

object ActivityCompatHelper {

    /** Glide may only be asked for an activity that is neither finishing nor destroyed. */
    fun assertValidRequest(activity: Activity?): Boolean =
        activity != null && !activity.isFinishing && !activity.isDestroyed
}
