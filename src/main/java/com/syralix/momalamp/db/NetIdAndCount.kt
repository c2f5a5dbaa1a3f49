/*
 * Pairs a network id with a count, with plain data-class equality.
 */
package com.syralix.momalamp.db

data class NetIdAndCount(val netId: Int, val count: Int)
