/*
 * Keeps an observable delete-mode flag that callers switch through a setter, which logs each
 * request before updating it.
 */
package com.syralix.controller.bledevice.viewmodel

import android.util.Log
import com.syralix.common.base.BaseViewModel
import com.syralix.common.base.IUiIntent
import com.syralix.hdp.core.IHollyDevOpt
import kotlinx.coroutines.flow.MutableStateFlow

class SceneTemplateViewModel : BaseViewModel<IUiIntent>(), IHollyDevOpt {

    /**
     * Starts false; StateFlow ignores assigning an equal value, so collectors see only actual
     * changes.
     */
    val isDeleteMode = MutableStateFlow(false)

    fun changeDeleteMode(isDelete: Boolean) {
        Log.d(TAG, "changeDeleteMode: $isDelete")
        isDeleteMode.value = isDelete
    }
}
