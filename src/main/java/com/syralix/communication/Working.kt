/*
 * Provides an injectable background coroutine scope on Dispatchers.Default.
 */
package com.syralix.communication

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class Working @Inject constructor(){
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
    /**
     * SupervisorJob keeps one failed child from cancelling the scope or its other children.
     */
    val workerScope = CoroutineScope(SupervisorJob() +defaultDispatcher)
}
