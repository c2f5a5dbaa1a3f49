/*
 * Contract for setting and reading an integer default value.
 */
package com.syralix.cpv.base

interface DefaultValue {
  fun setDefaultValue(value: Int)
  fun getDefaultValue(): Int
}
