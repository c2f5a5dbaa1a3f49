/*
 * Adapts a plain function into a LiveData Observer that forwards each changed value.
 */
package com.syralix.hdp.core.connect.ui.dialog

import androidx.lifecycle.Observer

internal class DeviceConnectObserver(
    private val function: Function1<Any?, Unit>
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    /**
     * Equality and hash follow the wrapped function, so two wrappers around one function count as
     * the same observer.
     */
    override fun equals(other: Any?): Boolean =
        other is DeviceConnectObserver && function == other.function

    override fun hashCode(): Int = function.hashCode()
}
