/*
 * Process-wide coroutine scopes on the main, immediate-main, IO and default dispatchers. The run
 * helpers launch fire-and-forget work and return its Job. The dispatch helpers suspend the caller,
 * switch context and return the block's result.
 */
package com.syralix.common.global

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext

/**
 * 主线程的协程
 */
val mainDispatcher = CoroutineScope(SupervisorJob() + Dispatchers.Main)

/**
 * 主协程 立即执行
 */
val mainImdDispatcher = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

/**
 * IO线程的协程
 */
val ioDispatcher = CoroutineScope(SupervisorJob() + Dispatchers.IO)

/**
 * 默认线程的协程
 */
val defaultDispatcher = CoroutineScope(SupervisorJob() + Dispatchers.Default)


fun runOnMain(block: suspend CoroutineScope.() -> Unit): Job {
    return mainDispatcher.launch {
        block()
    }
}

fun runOnMainImd(block: suspend CoroutineScope.() -> Unit): Job {
    return mainImdDispatcher.launch {
        block()
    }
}

fun runOnIo(block: suspend CoroutineScope.() -> Unit): Job {
    return ioDispatcher.launch {
        block()
    }
}

fun runOnDefault(block: suspend CoroutineScope.() -> Unit): Job {
    return defaultDispatcher.launch {
        block()
    }
}

/**
 * Unlike the run helpers, these wait for the block to finish and hand back its value, so
 * exceptions reach the caller.
 */
suspend fun <T> dispatchOnMain(block: suspend CoroutineScope.() -> T): T {
    return withContext(Dispatchers.Main) {
        block()
    }
}

suspend fun <T> dispatchOnMainImd(block: suspend CoroutineScope.() -> T): T {
    return withContext(Dispatchers.Main.immediate) {
        block()
    }
}

suspend fun <T> dispatchOnIo(block: suspend CoroutineScope.() -> T): T {
    return withContext(Dispatchers.IO) {
        block()
    }
}

suspend fun <T> dispatchOnDefault(block: suspend CoroutineScope.() -> T): T {
    return withContext(Dispatchers.Default) {
        block()
    }
}
