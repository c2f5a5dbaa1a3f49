/*
 * Declares a javax.inject qualifier annotation, kept in class files but not exposed to reflection.
 */
package com.syralix.common.config

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ConfigAnnotation
