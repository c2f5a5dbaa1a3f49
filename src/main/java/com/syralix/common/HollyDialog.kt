/*
 * Base dialog with a full-screen dialog theme that inflates its ViewBinding in onCreate and sets
 * the root as content. It then passes the window, when present, to the configWindow hook.
 */
package com.syralix.common

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import com.syralix.common.R

abstract class HollyDialog<ViewBinding : androidx.viewbinding.ViewBinding>
constructor(context: Context, private val doInflate: (inflater: LayoutInflater) -> ViewBinding) :
    Dialog(context, R.style.Theme_DialogFullscreen) {
    protected lateinit var binding: ViewBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = doInflate(layoutInflater)
        setContentView(binding.root)
        window?.let(::configWindow)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so it repeats each time the dialog is shown again, while
        // inflation happens only once.
        initView()
    }


    abstract fun initView()

    open fun configWindow(window: Window) {

    }
}
