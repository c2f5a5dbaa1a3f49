package com.syralix.momalamp.db

import androidx.room.ColumnInfo

/**
 * Row for queryMaxGroupId; maxGroupId is 1 and groupName null when no group above 1 exists.
 */
data class MaxGroupInfo(@ColumnInfo(name = "max_group_id") val maxGroupId:Int, @ColumnInfo(name = "group_name") val groupName:String?)
