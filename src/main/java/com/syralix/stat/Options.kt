/*
 * Holds the statistics settings as an immutable object that is filled only through its Builder.
 * StatHelper.preInit reads it once to build its pre-init data.
 */
package com.syralix.stat

/**
 * Private, so build() is the only way to create an instance.
 */
class Options private constructor(builder: Builder) {
    val deviceSn: String
    val type: HollyStatType
    val channel: String
    val appKey: String
    val customCrash: Boolean
    val isDebug: Boolean

    /**
     * Defaults are empty strings, UMENG and false, so unset fields are never null. Setters return
     * the builder so calls can be chained.
     */
    class Builder {
        var mDeviceSn: String = ""
            private set
        var mType: HollyStatType = HollyStatType.UMENG
            private set
        var mChannel: String = ""
            private set
        var mAppKey: String = ""
            private set
        var mCustomCrash: Boolean = false
            private set
        var mIsDebug: Boolean = false
            private set

        fun setDeviceSn(deviceSn: String): Builder {
            this.mDeviceSn = deviceSn
            return this
        }

        fun setType(type: HollyStatType): Builder {
            this.mType = type
            return this
        }

        fun setAppKey(appKey: String): Builder {
            this.mAppKey = appKey
            return this
        }

        fun setChannel(channel: String): Builder {
            this.mChannel = channel
            return this
        }

        fun setCustomCrash(customCrash: Boolean): Builder {
            this.mCustomCrash = customCrash
            return this
        }

        fun setIsDebug(isDebug: Boolean): Builder {
            this.mIsDebug = isDebug
            return this
        }

        /**
         * Each call makes a new Options from the current values, so later builder changes do not
         * affect earlier results.
         */
        fun build(): Options {
            return Options(this)
        }
    }

    /**
     * Copies the builder's values into read-only fields at construction.
     */
    init {
        deviceSn = builder.mDeviceSn
        type = builder.mType
        channel = builder.mChannel
        appKey = builder.mAppKey
        customCrash = builder.mCustomCrash
        isDebug = builder.mIsDebug
    }
}
