package com.syralix.common.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * Description: 用于设置视图可见性的注解
 * <p>
 * @see View.VISIBLE
 * @see View.INVISIBLE
 * @see View.GONE
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS, AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER)
annotation class VisibilityType
