package com.syralix.hcpp

import com.syralix.protocol.option.IDeviceOptionService

import dagger.Binds
import dagger.Module

@Module
abstract class DeviceOptionModule {
    /**
     * Lets injection sites request IDeviceOptionService and receive DeviceOptionServiceImpl.
     */
    @Binds
    abstract fun bindDeviceOption(option: DeviceOptionServiceImpl): IDeviceOptionService
}
