/*
 * Marker annotation for fields and parameters; with source retention it is absent from compiled
 * classes.
 */
package com.syralix.protocol

@Target(
    AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER
)
@Retention(AnnotationRetention.SOURCE)
annotation class HccpOption
