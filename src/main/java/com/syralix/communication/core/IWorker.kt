/*
 * Worker contract: a settable working property, plus callbacks for each item, the result list or
 * an error.
 */
package com.syralix.communication.core

import com.syralix.communication.Working

interface IWorker<T> {

    interface IWorkerCallback<T> {
        fun workDone(result: List<T>)
        fun workError(e: Throwable)

        fun working(i: T)
    }

    var working: Working

}
