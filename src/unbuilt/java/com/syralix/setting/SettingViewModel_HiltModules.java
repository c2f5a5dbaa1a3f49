/*
 * Registers SettingViewModel with Hilt under its fully qualified class name, both as a map entry
 * and as a key-set entry.
 */
package com.syralix.setting;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SettingViewModel_HiltModules {
    private SettingViewModel_HiltModules() {
    }

    @Module
    public static abstract class BindsModule {
        private BindsModule() {
        }

        /**
         * Adds the SettingViewModel instance to a multibound String-keyed map of ViewModel, using
         * the same name that KeyModule contributes to the set.
         */
        @Binds
        @IntoMap
        @StringKey("com.syralix.setting.SettingViewModel")
        public abstract ViewModel binds(SettingViewModel settingViewModel);
    }

    @Module
    public static final class KeyModule {
        private KeyModule() {
        }

        @IntoSet
        @Provides
        public static String provide() {
            return "com.syralix.setting.SettingViewModel";
        }
    }
}
