/*
 * Gives adapters a holder whose typed binding is ready; subclasses write one item into it per bind
 * call.
 */
package com.syralix.hui.utils

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A RecyclerView holder over a view binding; bind fills the binding for one item.
 */
abstract class ViewBindingHolder<T, VB : ViewBinding>(val binding: VB) :
    RecyclerView.ViewHolder(binding.root) {

    abstract fun bind(item: T, position: Int)
}
