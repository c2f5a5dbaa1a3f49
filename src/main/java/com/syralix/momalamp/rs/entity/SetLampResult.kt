/*
 * Result of setting one lamp, holding its snId and a code. Equality and hashing ignore code, so
 * two results for the same lamp count as equal.
 */
package com.syralix.momalamp.rs.entity

data class SetLampResult(val snId:String, val code:Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SetLampResult) {
            return false
        }
        if (this.snId != other.snId) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return snId.hashCode()
    }
}
