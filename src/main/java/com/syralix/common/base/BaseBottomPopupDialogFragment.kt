/*
 * Bottom-anchored dialog: configWindow, a hook from BaseDialogFragment, pins the window to the
 * bottom edge and makes it full width with height taken from its content. It also applies the
 * bottom slide animation style; when the hook runs is decided by BaseDialogFragment.
 */
package com.syralix.common.base

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window

import androidx.viewbinding.ViewBinding

import com.syralix.common.R

/**
 * Description: 底部弹窗
 * 区分于一般弹窗，底部弹窗的宽度与屏幕宽度相等，弹窗高度取决于内容，动画从底部滑入滑出
 */
abstract class BaseBottomPopupDialogFragment<V : ViewBinding>(
    inflater: (layoutInflater: LayoutInflater) -> V,
    isCancelable: Boolean = true,
    isCancelableOnTouchOutside: Boolean = true
) : BaseDialogFragment<V>(inflater, isCancelable, isCancelableOnTouchOutside) {

    override fun configWindow(window: Window) {
        window.setGravity(Gravity.BOTTOM)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setWindowAnimations(R.style.float_bottom_window_animStyle)
    }
}
