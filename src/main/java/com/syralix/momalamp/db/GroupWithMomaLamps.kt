/*
 * Room relation pairing one group row with every lamp row whose group_id matches it.
 */
package com.syralix.momalamp.db

import androidx.room.Embedded
import androidx.room.Relation

data class GroupWithMomaLamps(
    @Embedded val group: MomaLampGroupEntity,
    @Relation(
        parentColumn = "group_id",
        entityColumn = "group_id"
    )
    val momaLamps: List<MomaLampEntity>
)
