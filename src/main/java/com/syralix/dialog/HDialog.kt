/*
 * Writes the static DialogX debug flag before calling init, so the flag is already set when setup
 * runs.
 */
package com.syralix.dialog

import android.app.Application
import com.kongzue.dialogx.DialogX

/**
 * Sets up the dialog library (DialogX) once for the app; debug turns on its log.
 */
object HDialog {

    @JvmStatic
    fun init(application: Application, debug: Boolean) {
        DialogX.DEBUGMODE = debug
        DialogX.init(application)
    }
}
