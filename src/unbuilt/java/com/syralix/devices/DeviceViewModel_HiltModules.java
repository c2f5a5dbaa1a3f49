/*
 * Registers DeviceViewModel with two Dagger modules. BindsModule puts the view model into a map of
 * ViewModel keyed by its fully qualified class name. KeyModule adds that same name to a set of
 * strings.
 */
package com.syralix.devices;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeviceViewModel_HiltModules {
  private DeviceViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This map key and the string returned by KeyModule.provide are the same class name, so a
     * rename must update both.
     */
    @Binds
    @IntoMap
    @StringKey("com.syralix.devices.DeviceViewModel")
    public abstract ViewModel binds(DeviceViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @SuppressWarnings("KotlinInternal")
    public static String provide() {
      return "com.syralix.devices.DeviceViewModel";
    }
  }
}
