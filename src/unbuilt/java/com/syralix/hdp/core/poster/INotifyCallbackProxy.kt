package com.syralix.hdp.core.poster

/**
 * Marker type with no members. Callers pass it through to notify, which defaults it to null.
 */
interface INotifyCallbackProxy
