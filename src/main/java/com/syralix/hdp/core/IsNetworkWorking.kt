/*
 * Reports whether the network works, treating a missing net state as not working.
 */
package com.syralix.hdp.core

suspend fun IHollyDevOpt.isNetworkWorking(): Boolean {
    return getNetState()?.work ?: false
}
