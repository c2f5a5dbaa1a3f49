/*
 * Gives dialogs a view binding made by a supplied inflate function. onCreate builds and installs
 * that binding, applies both cancel flags and passes any window to configWindow. onStart then
 * calls initView, so the binding always exists by the time initView runs.
 */
package com.syralix.hui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window

abstract class AbstractDialog<ViewBinding : androidx.viewbinding.ViewBinding> constructor(
    context: Context,
    private val doInflate: (inflater: LayoutInflater) -> ViewBinding,
    private val cancelable: Boolean,
    private val canceledOnTouchOutside: Boolean,
    themeResId: Int = R.style.huiDialogFullScreen
) : Dialog(context, themeResId) {

    protected lateinit var binding: ViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = doInflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(cancelable)
        setCanceledOnTouchOutside(canceledOnTouchOutside)
        window?.let {
            configWindow(it)
        }
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, not just the first one, so initView runs again each time the
        // dialog is shown.
        initView()
    }

    abstract fun configWindow(window: Window)

    abstract fun initView()

}
