/*
 * Base row holder that keeps the last bound item and gives subclasses shortcuts to the adapter,
 * its fragment, the context and ViewModels. CleanAdapter calls bind, which stores the item and
 * forwards it to updateItem.
 */
package com.syralix.cleanadapter.core

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.syralix.cleanadapter.CleanAdapter
import com.syralix.cleanadapter.helper.CleanAdapterHelper

/**
 * A CleanAdapter row for items of type T. Subclasses keep the (View, CleanAdapter) constructor,
 * which the adapter calls by reflection; onHolderCreated runs once after construction with the
 * inflated view, updateItem on every bind.
 */
abstract class BaseCleanHolder<T>(itemView: View, val cleanAdapter: CleanAdapter) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * The item bound last, null before the first bind.
     */
    var data: T? = null
        /**
         * The JvmName lets the explicit getData() below exist beside this getter.
         */
        @JvmName("data") get
        private set

    fun getData(): T? = data

    val adapter: CleanAdapter
        get() = cleanAdapter

    val context: Context
        get() = itemView.context

    val attachedFragment: Fragment?
        get() = cleanAdapter.attachedFragment

    val holderPosition: Int
        get() = bindingAdapterPosition

    open fun onHolderCreated(itemView: View) {}

    abstract fun updateItem(data: T, position: Int)

    open fun onViewDetachedFromWindow() {}

    /**
     * Scoped to the adapter's fragment when it has one, otherwise to the adapter's context (or
     * this row's). Main thread only.
     */
    fun <VM : ViewModel> getViewModel(viewModel: Class<VM>): VM = with(CleanAdapterHelper) {
        attachedFragment.getModel(viewModel) ?: (cleanAdapter.context ?: context).getModel(viewModel)
    }

    @Suppress("UNCHECKED_CAST")
    internal fun bind(item: Any, position: Int) {
        // T is erased, so this cast checks nothing at runtime; the adapter's matching of item
        // class to holder is what keeps the type right.
        val value = item as T
        data = value
        updateItem(value, position)
    }
}
