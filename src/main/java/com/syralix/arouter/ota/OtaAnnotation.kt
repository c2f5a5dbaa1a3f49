/*
 * Qualifier annotation for telling injected bindings apart, kept in class files but invisible to
 * reflection.
 */
package com.syralix.arouter.ota

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class OtaAnnotation
