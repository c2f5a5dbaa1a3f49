/*
 * Lets a component inject fields into a SettingRtspUrlEditActivity.
 */
package com.syralix.setting.rtsp.edit;

public interface SettingRtspUrlEditActivity_GeneratedInjector {
  void injectSettingRtspUrlEditActivity(SettingRtspUrlEditActivity settingRtspUrlEditActivity);
}
