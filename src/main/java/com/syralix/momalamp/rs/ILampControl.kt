/*
 * Callback contract a lamp repository uses to report loaded lamps and groups, single lamp property
 * changes, and user-facing tip messages.
 */
package com.syralix.momalamp.rs

import com.syralix.momalamp.db.MomaLampEntity
import com.syralix.momalamp.db.MomaLampGroupEntity
import com.syralix.momalamp.rs.entity.LampStatus

interface ILampControl {
    fun onLampInitialized(lamps: List<MomaLampEntity>, groups: List<MomaLampGroupEntity>)
    fun onLampPropertyChanged(lamp: LampStatus)
    fun onShowTip(msg: String)
}
