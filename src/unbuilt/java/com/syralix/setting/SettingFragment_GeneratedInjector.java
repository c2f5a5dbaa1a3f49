/*
 * Declares the single hook that injects dependencies into a SettingFragment.
 */
package com.syralix.setting;

public interface SettingFragment_GeneratedInjector {
    void injectSettingFragment(SettingFragment settingFragment);
}
