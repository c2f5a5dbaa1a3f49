/*
 * Moves work between threads, looks up views, reads process output through shell cat and parses
 * numbers leniently. ui runs blocks on the main thread through MainHandler, bg queues them on
 * ThreadPoolManager, and bind defers view lookups until first use.
 */
package com.syralix.common.thread

import android.app.Activity
import android.app.Dialog
import android.os.Process
import android.view.View
import com.syralix.common.thread.MainHandler.handler
import com.syralix.common.thread.MainHandler.mainThread
import java.io.ByteArrayOutputStream
import java.io.IOException

/**
 * Runs inline on the main thread, otherwise posts it there.
 */
fun ui(block: () -> Unit) {
    if (mainThread == Thread.currentThread()) {
        block()
    } else {
        handler.post {
            block()
        }
    }
}

/**
 * A call with only a lambda resolves to the other overload, since Kotlin prefers the candidate
 * that needs no default arguments.
 */
fun ui(block: () -> Unit, delayTime: Long = 0L) {
    if (delayTime == 0L) {
        if (mainThread == Thread.currentThread()) {
            block()
        } else {
            handler.post {
                block()
            }
        }
    } else {
        handler.postDelayed({ block() }, delayTime)
    }
}

fun bg(block: () -> Unit) {
    ThreadPoolManager.getInstance().addExecuteTask {
        block()
    }
}

public fun <T : View> find(view: View, id: Int): T {
    // Unchecked cast: a wrong T fails with ClassCastException at the caller.
    return view.findViewById<View>(id) as T
}

public fun <T : View> bind(view: View, id: Int): kotlin.Lazy<T> {
    // The lookup runs on first access, so the view must hold the id by then; the result is then
    // cached.
    return lazy { view.findViewById<View>(id) as T }
}

fun <T : View> Activity.bind(id: Int): kotlin.Lazy<T> {
    return lazy { findViewById<View>(id) as T }
}

fun <T : View> Dialog.bind(id: Int): kotlin.Lazy<T> {
    return lazy { findViewById<View>(id) as T }
}

// Reads a file's content through the "cat" command.
@Throws(IOException::class)
fun cat(file: String) = ByteArrayOutputStream()
    .apply { Runtime.getRuntime().exec("cat $file").inputStream.buffered().use { it.copyTo(this) } }
    .toString()

// Collects the paths of the native libraries mapped into this process.
@Throws(IOException::class)
fun allLoadedSo(): HashSet<String> = HashSet<String>().apply {
    Runtime.getRuntime()
        .exec("cat /proc/${Process.myPid()}/maps").inputStream
        .bufferedReader()
        .useLines {
            // Each space-separated field containing ".so" is kept; the set drops repeats from
            // several mappings of one file.
            it.forEach { line ->
                line.split(" ").forEach { s ->
                    if (s.contains(".so")){
                        add(s)
                    }
                }
            }
        }
}

inline fun <T> join(list: Array<T>?, sep: String): String {
    val sb = StringBuilder()
    list?.forEach {
        sb.append(it.toString()).append(sep)
    }
    // With [1, 2] and ", " the loop builds "1, 2, " and trimming gives "1, 2"; null or empty input
    // returns "".
    if (sb.isNotEmpty()) {
        // drop the trailing separator
        sb.setLength(sb.length - sep.length)
    }
    return sb.toString()
}

inline fun <T> Iterable<T>.sumBy(selector: (T) -> Long): Long {
    var sum = 0L
    for (element in this) {
        sum += selector(element)
    }
    return sum
}

inline fun String.parseInt(valueIfFailed: Int): Int {
    return try {
        Integer.parseInt(this)
    } catch (e: Throwable) {
        valueIfFailed
    }
}

inline fun String.parseLong(valueIfFailed: Long): Long {
    return try {
        java.lang.Long.parseLong(this)
    } catch (e: Throwable) {
        valueIfFailed
    }
}

inline fun isDebug() = com.syralix.hllog.BuildConfig.DEBUG
