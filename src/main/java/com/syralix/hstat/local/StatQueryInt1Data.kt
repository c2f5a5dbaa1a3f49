/*
 * Holds one grouped queryIntDatas row: eventId, int1 and how many rows share them.
 */
package com.syralix.hstat.local

data class StatQueryInt1Data(val eventId: Int,
                             val int1: Int,
                             val count: Int)
