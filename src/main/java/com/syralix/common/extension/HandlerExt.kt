/*
 * Puts the delay before the Runnable so the Runnable can be passed as a trailing lambda.
 */
package com.syralix.common.extension

import android.os.Handler

fun Handler.postDelayed(
    delayMillis: Long,
    r: Runnable,
) {
    postDelayed(r, delayMillis)
}
