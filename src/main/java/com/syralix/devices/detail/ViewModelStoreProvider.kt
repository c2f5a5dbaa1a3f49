/*
 * Returns the activity's ViewModel store at call time, for use where a provider lambda is
 * expected.
 */
package com.syralix.devices.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
