/*
 * Dependency-injection qualifier that tells apart bindings of the same type at injection points.
 */
package com.syralix.protocol.connect

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class BindDeviceConnect
