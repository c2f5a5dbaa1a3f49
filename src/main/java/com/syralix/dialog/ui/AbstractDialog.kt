/*
 * Base for dialogs built on a view binding. onCreate inflates the binding through the supplied
 * function, sets it as content, applies both cancel flags and passes the window to configWindow.
 * initView then runs from onStart, so subclasses can rely on binding being ready there.
 */
package com.syralix.dialog.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Window

import com.syralix.dialog.R

abstract class AbstractDialog<ViewBinding : androidx.viewbinding.ViewBinding>(
    context: Context,
    private val doInflate: (LayoutInflater) -> ViewBinding,
    private val cancelable: Boolean,
    private val canceledOnTouchOutside: Boolean,
    themeResId : Int = R.style.dialogFullScreen

) : Dialog(context, themeResId) {

    protected val handler = Handler( Looper.getMainLooper() )

    protected lateinit var binding: ViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = doInflate.invoke(layoutInflater)

        setContentView(binding.root)

        setCancelable(cancelable)
        setCanceledOnTouchOutside(canceledOnTouchOutside)

        this.window?.let {
            configWindow(it)
        }
    }

    abstract fun initView()

    abstract fun configWindow(window: Window)

    override fun onStart() {
        super.onStart()
        // This runs on every onStart, so it repeats each time the dialog is shown again.
        initView()
    }


}
