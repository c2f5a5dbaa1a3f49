/*
 * Hilt module in the singleton component that maps IConfigService to ConfigImpl, so injecting the
 * interface yields a ConfigImpl built through its @Inject constructor.
 */
package com.syralix.controller.config

import com.syralix.common.config.IConfigService

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class ConfigModule {

    @Binds
    abstract fun bindConfig(iConfigImpl: ConfigImpl): IConfigService

}
