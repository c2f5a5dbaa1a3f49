/*
 * Tells Hilt that, in the app-wide singleton component, IDeviceOptionService requests get the
 * injected DeviceOptionServiceImpl.
 */
package com.syralix.hcpp

import com.syralix.protocol.option.IDeviceOptionService

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class DeviceOptionModule {
    @Binds
    abstract fun bindDeviceOption(option: DeviceOptionServiceImpl): IDeviceOptionService
}
