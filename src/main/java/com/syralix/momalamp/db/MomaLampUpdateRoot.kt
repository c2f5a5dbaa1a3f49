/*
 * Holds a lamp id and root flag, mirroring MomaLampEntity's snId and isRoot.
 */
package com.syralix.momalamp.db

data class MomaLampUpdateRoot(val snId: String, val isRoot: Boolean)
