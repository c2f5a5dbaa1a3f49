/*
 * Holds a pending continuation and, when invoked, resumes it with the boolean connection result;
 * resuming a continuation a second time throws.
 */
package com.syralix.hdp.core.connect.ui.dialog

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class LanDeviceConnectRecord(
    private val coroutine: CancellableContinuation<Boolean>
) : Function1<Boolean, Unit> {
    override fun invoke(result: Boolean) {
        coroutine.resume(result)
    }
}
