package com.syralix.momalamp.db

/**
 * Row for queryMaxGroupId; maxGroupId is 0 when no group above 1 exists.
 */
data class MaxGroupInfo(val maxGroupId:Int, val groupName:String)
