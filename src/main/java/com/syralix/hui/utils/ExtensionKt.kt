/*
 * Wraps a view binding in an anonymous ViewBindingHolder whose bind passes binding, position and
 * item to bindBlock, a no-op by default.
 */
package com.syralix.hui.utils

import androidx.viewbinding.ViewBinding

fun <VB : ViewBinding, T> VB.createViewBindingHolder(
    bindBlock: (VB, position: Int, T) -> Unit = { _, _, _ -> },
): ViewBindingHolder<T, VB> {

    val binding = this
    return object : ViewBindingHolder<T, VB>(binding) {
        override fun bind(item: T, position: Int) {
            bindBlock(binding, position, item)
        }
    }
}
