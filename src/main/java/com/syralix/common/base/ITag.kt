/*
 * A default property, so every implementing class gets its runtime simple name without overriding
 * anything.
 */
package com.syralix.common.base

/**
 * Gives each implementing class a log tag: its simple class name.
 */
interface ITag {
    val TAG: String
        get() = javaClass.simpleName
}
