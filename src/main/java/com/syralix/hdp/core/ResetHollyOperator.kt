/*
 * Starts the BLE and MLS operator resets as two separate coroutines in the given scope.
 */
package com.syralix.hdp.core

import android.util.Log

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun IHollyDevOpt.resetHollyOperator(scope: CoroutineScope): Job {
    Log.d(TAG, "resetHollyOperator: ")
    scope.launch { resetBleOperator() }
    // Only the MLS reset's Job is returned, so joining it does not wait for the BLE reset.
    return scope.launch { resetMlsOperator() }
}
