/*
 * Bottom-anchored dialog that fills the screen width and can be cancelled by back press or an
 * outside touch, using the no-dim theme. The caller supplies the binding inflater, an optional
 * window tweak and a callback that receives the binding and this dialog each time initView runs.
 */
package com.syralix.dialog.ui

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window

import com.syralix.dialog.R

/**
 * 底部弹出Dialog基类
 * 基本信息：宽度全屏，靠底部显示
 */
open class BottomPopupDialog<ViewBinding : androidx.viewbinding.ViewBinding> @JvmOverloads constructor(
    context: Context,
    doInflate: (LayoutInflater) -> ViewBinding,
    private val windowConfig: (Window) -> Unit = {},
    private val viewInitialized: (binding: ViewBinding, thisDialog: BottomPopupDialog<ViewBinding>) -> Unit = { _, _ -> }
) : AbstractDialog<ViewBinding>(context, doInflate,true, true, R.style.dialogFullScreenNoDim) {

    override fun initView() {
        viewInitialized(binding, this)
    }

    override fun configWindow(window: Window) {
        window.setGravity(Gravity.BOTTOM)
        val attributes = window.attributes
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = attributes
        window.setWindowAnimations(R.style.float_bottom_window_animStyle)
        // This runs last, so the caller's changes override the gravity, width and animation set
        // above.
        windowConfig.invoke(window)
    }


}
