package com.syralix.hdp.core.poster

/**
 * A notify callback that gets each notification as a string. Callers pass it through to notify,
 * which defaults it to null.
 */
interface INotifyCallbackProxy {
    fun onCharacteristicChanged(data: String)
}
