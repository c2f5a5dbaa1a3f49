/*
 * Holds a command string plus service, characteristic and descriptor UUIDs, each built by putting
 * a short prefix into the baseUuid template; every setter returns the same instance so calls can
 * be chained.
 */
package com.syralix.hdp.core.cmd

open class CmdInfo(
    open var cmd: String = "",
    open var uuidServicePrefix: String = "",
    open var uuidService: String = "",
    open var uuidCharacteristicPrefix: String = "",
    open var uuidCharacteristic: String = "",
    open var uuidDescriptorPrefix: String = "",
    open var uuidDescriptor: String = "",
    open var baseUuid: String = "0000%s-0000-1000-8000-00805f9b34fb",
) {
    open fun withCmd(cmd: String): CmdInfo {
        this.cmd = cmd
        return this
    }

    /**
     * Uses baseUuid as it is at call time, so set baseUuid first; for example prefix 180a gives
     * 0000180a-0000-1000-8000-00805f9b34fb.
     */
    open fun setUuidService(uuidServicePrefix: String): CmdInfo {
        this.uuidServicePrefix = uuidServicePrefix
        this.uuidService = getUuidByPrefix(uuidServicePrefix)
        return this
    }

    open fun setUuidCharacteristic(uuidCharacteristicPrefix: String): CmdInfo {
        this.uuidCharacteristicPrefix = uuidCharacteristicPrefix
        this.uuidCharacteristic = getUuidByPrefix(uuidCharacteristicPrefix)
        return this
    }

    open fun setUuidDescriptor(uuidDescriptorPrefix: String): CmdInfo {
        this.uuidDescriptorPrefix = uuidDescriptorPrefix
        this.uuidDescriptor = getUuidByPrefix(uuidDescriptorPrefix)
        return this
    }

    fun getUuidByPrefix(uuidPrefix: String): String {
        return java.lang.String.format(baseUuid, uuidPrefix)
    }

    override fun toString(): String {
        return getKey()
    }


    /**
     * Returns an empty string here, so toString is empty unless a subclass overrides getKey.
     */
    open fun getKey(): String {
        return ""
    }
}
