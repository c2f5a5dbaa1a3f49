/*
 * Three constants with no fields; callers switch on the constant itself.
 */
package com.syralix.envswitch.common

/**
 * The app flavors that have a release server of their own (see [BaseUrl.get]).
 */
enum class UrlFlavor {
  OVERSEAS,
  CHINA,
  EAGLES,
}
