/*
 * Builds two preconfigured CustomStandardDialog instances that differ only in title, each
 * embedding a caller-supplied view with cancel and confirm buttons. Both the negative button and
 * the hardware back key go to the same onNegative callback, so callers handle cancellation in one
 * place.
 */
package com.valbeto.ap.ui

import android.content.Context
import android.view.KeyEvent
import android.view.View
import com.syralix.hui.CustomStandardDialog
import com.valbeto.ap.R

fun getApDialog(context: Context,customView:View,onNegative:(device:CustomStandardDialog)->Unit, onConfirm:(device:CustomStandardDialog)->Unit):CustomStandardDialog{
   return CustomStandardDialog(context)
        .setDialogTitle(R.string.device_look_title)
        .setNegative(R.string.cancel){onNegative.invoke(it)}
        .setPositive(R.string.confirm){onConfirm.invoke(it)}
        .setCustomView(customView){}
        .setDialogTitle(R.string.device_look_title)
        .apply {
            // A back-key press calls onNegative with the dialog and returns true, so the key is
            // reported as handled. Other keys return false and pass through.
            setOnKeyListener { dialog, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    onNegative.invoke(this)
                    true
                } else false
            }
        }
}

fun getGoToWifiSettingDialog(context: Context,customView:View,onNegative:(device:CustomStandardDialog)->Unit, onConfirm:(device:CustomStandardDialog)->Unit):CustomStandardDialog{
   return CustomStandardDialog(context)
        .setDialogTitle(R.string.tips)
        .setNegative(R.string.cancel){onNegative.invoke(it)}
        .setPositive(R.string.confirm){onConfirm.invoke(it)}
        .setCustomView(customView){}
        .apply {
            // Same back-key handling as getApDialog: this is the dialog from apply, and it is
            // passed to onNegative in place of the listener's own dialog argument.
            setOnKeyListener { dialog, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    onNegative.invoke(this)
                    true
                } else false
            }
        }
}
