package com.syralix

import android.app.Activity
import android.app.Service
import android.content.Intent
import org.robolectric.Robolectric

/** The screens and services that a test opens, ended after it: their onDestroy unsubscribes them, or they would take a later test's events. */
object TestScreens {
    private val opened = mutableListOf<AutoCloseable>()

    fun <T : Activity> build(cls: Class<T>, intent: Intent? = null) = Robolectric.buildActivity(cls, intent).also { opened += it }

    fun <T : Service> buildService(cls: Class<T>, intent: Intent?) = Robolectric.buildService(cls, intent).also { opened += AutoCloseable { it.destroy() } }

    /** Ends what is still open, the last opened first. */
    fun end() {
        val last = opened.asReversed().toList()
        opened.clear()
        last.forEach { it.close() }
    }
}
