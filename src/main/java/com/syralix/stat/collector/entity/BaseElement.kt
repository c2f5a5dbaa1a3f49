/*
 * Only fields declared by the concrete class itself are read, not inherited ones.
 */
package com.syralix.stat.collector.entity

/**
 * A record the collector uploads. toMap turns its fields into name to text pairs (null fields are left
 * out), as the Umeng channel sends them.
 */
abstract class BaseElement {

    @Throws(IllegalAccessException::class)
    fun toMap(): Map<String, String> {
        val map = mutableMapOf<String, String>()
        javaClass.declaredFields.filter { !java.lang.reflect.Modifier.isStatic(it.modifiers) }.forEach {
            it.isAccessible = true
            // Values become text through toString, so a map such as eventParams arrives as one
            // string.
            it.get(this)?.let { value -> map[it.name] = value.toString() }
        }
        return map
    }
}
