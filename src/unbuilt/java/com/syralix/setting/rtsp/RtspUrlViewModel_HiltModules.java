/*
 * Registers RtspUrlViewModel for Hilt's view model lookup. KeyModule puts its class name into a
 * key set, and BindsModule maps that name to the injected instance as a ViewModel.
 */
package com.syralix.setting.rtsp;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RtspUrlViewModel_HiltModules {
  private RtspUrlViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the StringKey on binds exactly so the key set and the map name the same entry.
      return "com.syralix.setting.rtsp.RtspUrlViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.syralix.setting.rtsp.RtspUrlViewModel")
    public abstract ViewModel binds(RtspUrlViewModel vm);
  }
}
