/*
 * Javax injection qualifier annotation; binary retention keeps it in class files only.
 */
package com.syralix.protocol.option

import javax.inject.Qualifier

@Qualifier
@Retention(value = AnnotationRetention.BINARY)
annotation class BindDeviceOption
