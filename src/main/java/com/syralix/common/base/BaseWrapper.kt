/*
 * Wraps one value of any type with data-class equality, hashing and copy.
 */
package com.syralix.common.base

data class BaseWrapper<T>(val data: T)
