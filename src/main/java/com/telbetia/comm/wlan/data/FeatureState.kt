/*
 * Pairs a feature with its mutable status, by default CONTROL and IDLE. The helpers read or switch
 * that status. Equality and the hash combine both fields, so changing state changes the hash of an
 * instance already held in a hash-based set or map.
 */
package com.telbetia.comm.wlan.data

data class FeatureState(
    val feature: Feature = Feature.CONTROL,
    var state: FeatureStatus = FeatureStatus.IDLE
) {
    val isIdle: Boolean
        get() = state == FeatureStatus.IDLE

    val isActive: Boolean
        get() = state == FeatureStatus.ACTIVE

    fun changeState(state: FeatureStatus) {
        this.state = state
    }

    fun changeToIdle() {
        changeState(FeatureStatus.IDLE)
    }

    fun changeToActive() {
        changeState(FeatureStatus.ACTIVE)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeatureState) return false
        if (feature != other.feature) return false
        if (state != other.state) return false

        return true
    }

    override fun hashCode(): Int {
        var result = feature.hashCode()
        // For example, with feature hash f and state hash s, the result is 31 * f + s.
        result = 31 * result + state.hashCode()
        return result
    }

    override fun toString(): String {
        return "FeatureState(feature=$feature, state=$state)"
    }


}
