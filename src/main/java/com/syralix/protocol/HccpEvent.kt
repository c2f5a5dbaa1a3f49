/*
 * Immutable event record carrying a UUID prefix, an option code and data, plus an optional parent
 * UUID and payload.
 */
package com.syralix.protocol

data class HccpEvent constructor(val uuidParent:String? = null,val uuidPrefix: String , val opt:Int, val data:String, val obj:Any? = null)
