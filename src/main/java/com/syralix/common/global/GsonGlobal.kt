/*
 * Holds only the log tag for the JSON parsing helpers.
 */
package com.syralix.common.global

object GsonGlobal {

    const val TAG = "GsonGlobal"

}
