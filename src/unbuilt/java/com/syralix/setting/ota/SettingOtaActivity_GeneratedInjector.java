/*
 * Lets a component inject fields into a SettingOtaActivity.
 */
package com.syralix.setting.ota;

public interface SettingOtaActivity_GeneratedInjector {
  void injectSettingOtaActivity(SettingOtaActivity settingOtaActivity);
}
