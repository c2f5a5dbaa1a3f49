package com.syralix.cpv.base

/**
 * Implementers expose an integer default value that callers may change.
 */
interface DefaultValue {
  var defaultValue: Int
}
