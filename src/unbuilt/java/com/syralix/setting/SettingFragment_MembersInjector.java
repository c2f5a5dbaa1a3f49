/*
 * Fills a SettingFragment's deviceOptionService and configService fields from two Dagger
 * providers. Each injectMembers call asks both providers for a value and passes it to a static
 * setter that assigns the field directly, so those fields cannot be private.
 */
package com.syralix.setting;

import com.syralix.common.config.IConfigService;
import com.syralix.protocol.option.IDeviceOptionService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingFragment_MembersInjector implements MembersInjector<SettingFragment> {
    private final Provider<IConfigService> configServiceProvider;
    private final Provider<IDeviceOptionService> deviceOptionServiceProvider;

    /**
     * The device-option provider comes first and the config provider second; swapping the
     * arguments would not compile because the Provider types differ.
     */
    public SettingFragment_MembersInjector(Provider<IDeviceOptionService> provider, Provider<IConfigService> provider2) {
        this.deviceOptionServiceProvider = provider;
        this.configServiceProvider = provider2;
    }

    public static MembersInjector<SettingFragment> create(Provider<IDeviceOptionService> provider, Provider<IConfigService> provider2) {
        return new SettingFragment_MembersInjector(provider, provider2);
    }

    @Override
    public void injectMembers(SettingFragment settingFragment) {
        // The device option service is set before the config service.
        injectDeviceOptionService(settingFragment, this.deviceOptionServiceProvider.get());
        injectConfigService(settingFragment, this.configServiceProvider.get());
    }

    public static void injectDeviceOptionService(SettingFragment settingFragment, IDeviceOptionService iDeviceOptionService) {
        settingFragment.deviceOptionService = iDeviceOptionService;
    }

    public static void injectConfigService(SettingFragment settingFragment, IConfigService iConfigService) {
        settingFragment.configService = iConfigService;
    }
}
