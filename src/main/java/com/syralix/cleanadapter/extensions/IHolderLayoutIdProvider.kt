/*
 * CleanAdapter builds one throwaway holder per class on a bare View just to call holderLayoutId.
 */
package com.syralix.cleanadapter.extensions

/**
 * Implemented by a holder to name the layout that CleanAdapter inflates for it.
 */
interface IHolderLayoutIdProvider {

    fun holderLayoutId(): Int
}
