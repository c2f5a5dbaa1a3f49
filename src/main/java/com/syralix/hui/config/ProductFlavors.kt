/*
 * Fixed set of flavor identifiers, each object exposing its string value.
 */
package com.syralix.hui.config

interface ProductFlavors {
    val value: String

    object App: ProductFlavors{
        override val value = "app"
    }

    object MomaLive: ProductFlavors{
        override val value = "momaLive"
    }
}
