/*
 * Tells Hilt to supply OtaImpl wherever IOtaService is injected, application-wide.
 */
package com.syralix.setting.ota

import com.syralix.arouter.ota.IOtaService

@dagger.Module
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent::class)
abstract class OtaModule {
    @dagger.Binds
    abstract fun bindService(config: OtaImpl): IOtaService
}
