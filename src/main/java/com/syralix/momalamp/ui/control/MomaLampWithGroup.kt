/*
 * Pairs one lamp entity with a group entity in a single immutable value.
 */
package com.syralix.momalamp.ui.control

import com.syralix.momalamp.db.MomaLampEntity
import com.syralix.momalamp.db.MomaLampGroupEntity

data class MomaLampWithGroup(
    val momaLampEntity: MomaLampEntity,
    val momaLampGroupEntity: MomaLampGroupEntity
)
