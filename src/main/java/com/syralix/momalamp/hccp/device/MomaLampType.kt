/*
 * Marks ints, parameters and functions that hold a lamp type; with SOURCE retention it has no
 * effect at run time.
 */
package com.syralix.momalamp.hccp.device

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FUNCTION)
annotation class MomaLampType
