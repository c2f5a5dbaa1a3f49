package com.syralix.controller.config

import com.syralix.common.config.IConfigService

import dagger.Binds
import dagger.Module

@Module
abstract class ConfigModule {

    @Binds
    abstract fun bindConfig(iConfigImpl: ConfigImpl): IConfigService

}
