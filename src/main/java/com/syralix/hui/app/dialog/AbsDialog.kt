package com.syralix.hui.app.dialog

import android.app.Dialog
import android.content.Context
import com.syralix.hui.app.R

/**
 * Base of the hui.app dialogs: a Dialog in the app's default dialog style, whose subclasses build
 * their own binding and content view.
 */
abstract class AbsDialog(context: Context, themeResId: Int = R.style.DefaultDialogStyle) :
    Dialog(context, themeResId)
