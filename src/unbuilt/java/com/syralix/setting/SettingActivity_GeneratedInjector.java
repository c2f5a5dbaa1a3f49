/*
 * Declares the single hook that injects dependencies into a SettingActivity.
 */
package com.syralix.setting;

public interface SettingActivity_GeneratedInjector {
    void injectSettingActivity(SettingActivity settingActivity);
}
