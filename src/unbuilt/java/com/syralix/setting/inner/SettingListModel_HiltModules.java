/*
 * Registers SettingListModel with Hilt in two parts. BindsModule, in the view model component,
 * adds it to the ViewModel map under its fully qualified class name. KeyModule, in the
 * activity-retained component, contributes that same name to the key set.
 */
package com.syralix.setting.inner;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SettingListModel_HiltModules {
  private SettingListModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Must equal the string from KeyModule.provide so the key set and this map entry line up.
     */
    @Binds
    @IntoMap
    @StringKey("com.syralix.setting.inner.SettingListModel")
    public abstract ViewModel binds(SettingListModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.syralix.setting.inner.SettingListModel";
    }
  }
}
