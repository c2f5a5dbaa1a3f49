/*
 * Maps layout resource ids and view tags to data binding classes for nineteen layouts. A static
 * table turns an R.layout id into a private code from 1 to 19. getDataBinder then checks the root
 * view's tag against one expected string and constructs the matching binding class, throwing if
 * the tag is missing or different. getLayoutId runs the reverse path, from tag string to R.layout
 * id. convertBrIdToString names a property id from its own nine-entry table, and
 * collectDependencies returns nine mappers from other packages.
 */
package com.syralix.setting;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syralix.setting.databinding.FragmentSettingAppBindingImpl;
import com.syralix.setting.databinding.FragmentSettingBindingImpl;
import com.syralix.setting.databinding.ItemSettingItemBindingImpl;
import com.syralix.setting.databinding.ItemSettingTitleBindingImpl;
import com.syralix.setting.databinding.LayoutDialogHasNewVersionBindingImpl;
import com.syralix.setting.databinding.StActivityCameraVersionBindingImpl;
import com.syralix.setting.databinding.StActivityContactUsBindingImpl;
import com.syralix.setting.databinding.StActivityRtspEditBindingImpl;
import com.syralix.setting.databinding.StActivityRtspSettingBindingImpl;
import com.syralix.setting.databinding.StActivitySettingAboutBindingImpl;
import com.syralix.setting.databinding.StActivitySettingAntiFlickerBindingImpl;
import com.syralix.setting.databinding.StActivitySettingAudioBindingImpl;
import com.syralix.setting.databinding.StActivitySettingLanguageBindingImpl;
import com.syralix.setting.databinding.StActivitySettingResetDeviceBindingImpl;
import com.syralix.setting.databinding.StActivityWifiBindingImpl;
import com.syralix.setting.databinding.StDialogOtaWifiBindingImpl;
import com.syralix.setting.databinding.StItemSettingAntiFlickerBindingImpl;
import com.syralix.setting.databinding.StItemWifiBindingImpl;
import com.syralix.setting.databinding.StItemWifiTitleBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All lookup state is static, so instances hold no fields and every instance answers identically.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Private codes start at 1 because SparseIntArray.get returns 0 for a missing key, which leaves
   * 0 free to mean "not a layout of this module".
   */
  private static final int LAYOUT_FRAGMENTSETTING = 1;

  private static final int LAYOUT_FRAGMENTSETTINGAPP = 2;

  private static final int LAYOUT_ITEMSETTINGITEM = 3;

  private static final int LAYOUT_ITEMSETTINGTITLE = 4;

  private static final int LAYOUT_LAYOUTDIALOGHASNEWVERSION = 5;

  private static final int LAYOUT_STACTIVITYCAMERAVERSION = 6;

  private static final int LAYOUT_STACTIVITYCONTACTUS = 7;

  private static final int LAYOUT_STACTIVITYRTSPEDIT = 8;

  private static final int LAYOUT_STACTIVITYRTSPSETTING = 9;

  private static final int LAYOUT_STACTIVITYSETTINGABOUT = 10;

  private static final int LAYOUT_STACTIVITYSETTINGANTIFLICKER = 11;

  private static final int LAYOUT_STACTIVITYSETTINGAUDIO = 12;

  private static final int LAYOUT_STACTIVITYSETTINGLANGUAGE = 13;

  private static final int LAYOUT_STACTIVITYSETTINGRESETDEVICE = 14;

  private static final int LAYOUT_STACTIVITYWIFI = 15;

  private static final int LAYOUT_STDIALOGOTAWIFI = 16;

  private static final int LAYOUT_STITEMSETTINGANTIFLICKER = 17;

  private static final int LAYOUT_STITEMWIFI = 18;

  private static final int LAYOUT_STITEMWIFITITLE = 19;

  /**
   * Keys are R.layout ids and values are the private codes above. The initial capacity of 19
   * equals the number of entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(19);

  static {
    // Runs once when the class is initialized. A layout added here also needs a LAYOUT_ constant,
    // a case in getDataBinder and an entry in InnerLayoutIdLookup. Without the case it falls
    // through to return null, and without the lookup entry getLayoutId returns 0 for its tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting, LAYOUT_FRAGMENTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting_app, LAYOUT_FRAGMENTSETTINGAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_setting_item, LAYOUT_ITEMSETTINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_setting_title, LAYOUT_ITEMSETTINGTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_dialog_has_new_version, LAYOUT_LAYOUTDIALOGHASNEWVERSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.st_activity_camera_version, LAYOUT_STACTIVITYCAMERAVERSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.st_activity_contact_us, LAYOUT_STACTIVITYCONTACTUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.st_activity_rtsp_edit, LAYOUT_STACTIVITYRTSPEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.st_activity_rtsp_setting, LAYOUT_STACTIVITYRTSPSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.st_activity_setting_about, LAYOUT_STACTIVITYSETTINGABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.st_activity_setting_anti_flicker, LAYOUT_STACTIVITYSETTINGANTIFLICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.st_activity_setting_audio, LAYOUT_STACTIVITYSETTINGAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.st_activity_setting_language, LAYOUT_STACTIVITYSETTINGLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.st_activity_setting_reset_device, LAYOUT_STACTIVITYSETTINGRESETDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.st_activity_wifi, LAYOUT_STACTIVITYWIFI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.st_dialog_ota_wifi, LAYOUT_STDIALOGOTAWIFI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.st_item_setting_anti_flicker, LAYOUT_STITEMSETTINGANTIFLICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.st_item_wifi, LAYOUT_STITEMWIFI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.st_item_wifi_title, LAYOUT_STITEMWIFITITLE);
  }

  /**
   * Builds a binding for a layout with a single root view. The layout id is translated to a
   * private code, the root's tag is required and compared, and the matching binding class is
   * constructed from the given component and view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: an id not registered here gives 0, the test below fails, and the method returns
    // null without reading the tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A registered layout whose root has no tag throws before any case is tried, so this check
      // only applies to layouts this module owns.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string of the form layout/<name>_0. Any other tag on a
      // known layout throws IllegalArgumentException naming the layout and the tag received,
      // rather than returning a binding.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTSETTING: {
          // equals is called on the string literal, so a tag that is not a String simply fails the
          // test instead of raising a cast error.
          if ("layout/fragment_setting_0".equals(tag)) {
            return new FragmentSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGAPP: {
          if ("layout/fragment_setting_app_0".equals(tag)) {
            return new FragmentSettingAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting_app is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSETTINGITEM: {
          if ("layout/item_setting_item_0".equals(tag)) {
            return new ItemSettingItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_setting_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSETTINGTITLE: {
          if ("layout/item_setting_title_0".equals(tag)) {
            return new ItemSettingTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_setting_title is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDIALOGHASNEWVERSION: {
          if ("layout/layout_dialog_has_new_version_0".equals(tag)) {
            return new LayoutDialogHasNewVersionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_dialog_has_new_version is invalid. Received: " + tag);
        }
        case  LAYOUT_STACTIVITYCAMERAVERSION: {
          if ("layout/st_activity_camera_version_0".equals(tag)) {
            return new StActivityCameraVersionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for st_activity_camera_version is invalid. Received: " + tag);
        }
        case  LAYOUT_STACTIVITYCONTACTUS: {
          if ("layout/st_activity_contact_us_0".equals(tag)) {
            return new StActivityContactUsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for st_activity_contact_us is invalid. Received: " + tag);
        }
        case  LAYOUT_STACTIVITYRTSPEDIT: {
          if ("layout/st_activity_rtsp_edit_0".equals(tag)) {
            return new StActivityRtspEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for st_activity_rtsp_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_STACTIVITYRTSPSETTING: {
          if ("layout/st_activity_rtsp_setting_0".equals(tag)) {
            return new StActivityRtspSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for st_activity_rtsp_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_STACTIVITYSETTINGABOUT: {
          if ("layout/st_activity_setting_about_0".equals(tag)) {
            return new StActivitySettingAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for st_activity_setting_about is invalid. Received: " + tag);
        }
        case  LAYOUT_STACTIVITYSETTINGANTIFLICKER: {
          if ("layout/st_activity_setting_anti_flicker_0".equals(tag)) {
            return new StActivitySettingAntiFlickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for st_activity_setting_anti_flicker is invalid. Received: " + tag);
        }
        case  LAYOUT_STACTIVITYSETTINGAUDIO: {
          if ("layout/st_activity_setting_audio_0".equals(tag)) {
            return new StActivitySettingAudioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for st_activity_setting_audio is invalid. Received: " + tag);
        }
        case  LAYOUT_STACTIVITYSETTINGLANGUAGE: {
          if ("layout/st_activity_setting_language_0".equals(tag)) {
            return new StActivitySettingLanguageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for st_activity_setting_language is invalid. Received: " + tag);
        }
        case  LAYOUT_STACTIVITYSETTINGRESETDEVICE: {
          if ("layout/st_activity_setting_reset_device_0".equals(tag)) {
            return new StActivitySettingResetDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for st_activity_setting_reset_device is invalid. Received: " + tag);
        }
        case  LAYOUT_STACTIVITYWIFI: {
          if ("layout/st_activity_wifi_0".equals(tag)) {
            return new StActivityWifiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for st_activity_wifi is invalid. Received: " + tag);
        }
        case  LAYOUT_STDIALOGOTAWIFI: {
          if ("layout/st_dialog_ota_wifi_0".equals(tag)) {
            return new StDialogOtaWifiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for st_dialog_ota_wifi is invalid. Received: " + tag);
        }
        case  LAYOUT_STITEMSETTINGANTIFLICKER: {
          if ("layout/st_item_setting_anti_flicker_0".equals(tag)) {
            return new StItemSettingAntiFlickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for st_item_setting_anti_flicker is invalid. Received: " + tag);
        }
        case  LAYOUT_STITEMWIFI: {
          if ("layout/st_item_wifi_0".equals(tag)) {
            return new StItemWifiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for st_item_wifi is invalid. Received: " + tag);
        }
        case  LAYOUT_STITEMWIFITITLE: {
          if ("layout/st_item_wifi_title_0".equals(tag)) {
            return new StItemWifiTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for st_item_wifi_title is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is unknown here, because each of the nineteen cases either
    // returns a binding or throws.
    return null;
  }

  /**
   * Variant for a layout inflated into several root views. A null or empty array returns null
   * before any lookup.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read, and a missing tag still throws. After that the switch
      // has no cases, so every registered layout ends at return null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag yields 0, the same result as an unknown tag, so callers cannot tell the two
    // apart.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/st_item_wifi_0" returns R.layout.st_item_wifi. The null check comes before
    // unboxing, so an unknown tag returns 0 instead of throwing NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get has no default here, so an id without an entry, such as 9 or higher, returns
    // null. Example: id 4 returns "model".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call builds a new list holding a new instance of each of the nine mappers. The initial
    // capacity matches that count.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
    // The list keeps insertion order: the base adapters mapper first, then the mappers of the
    // other packages in the order written.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.syralix.common.DataBinderMapperImpl());
    result.add(new com.syralix.debug.DataBinderMapperImpl());
    result.add(new com.syralix.dialog.DataBinderMapperImpl());
    result.add(new com.syralix.hui.app.DataBinderMapperImpl());
    result.add(new com.syralix.privp.DataBinderMapperImpl());
    result.add(new com.syralix.room.DataBinderMapperImpl());
    result.add(new com.syralix.upgrade.DataBinderMapperImpl());
    result.add(new com.welnemex.wifimanager.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nine property names keyed 0 to 8, read only by convertBrIdToString. As a nested holder class,
   * it is initialized on first access rather than when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "isIq");
      sKeys.put(3, "itemClickListener");
      sKeys.put(4, "model");
      sKeys.put(5, "showAdjustment");
      sKeys.put(6, "showAudio");
      sKeys.put(7, "showAudio6501");
      sKeys.put(8, "titleString");
    }
  }

  /**
   * Reverse of the tag check in getDataBinder: every tag accepted there maps here to its R.layout
   * id, so the two lists must change together. Initialized on the first call to getLayoutId with a
   * non-null tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(19);

    static {
      sKeys.put("layout/fragment_setting_0", R.layout.fragment_setting);
      sKeys.put("layout/fragment_setting_app_0", R.layout.fragment_setting_app);
      sKeys.put("layout/item_setting_item_0", R.layout.item_setting_item);
      sKeys.put("layout/item_setting_title_0", R.layout.item_setting_title);
      sKeys.put("layout/layout_dialog_has_new_version_0", R.layout.layout_dialog_has_new_version);
      sKeys.put("layout/st_activity_camera_version_0", R.layout.st_activity_camera_version);
      sKeys.put("layout/st_activity_contact_us_0", R.layout.st_activity_contact_us);
      sKeys.put("layout/st_activity_rtsp_edit_0", R.layout.st_activity_rtsp_edit);
      sKeys.put("layout/st_activity_rtsp_setting_0", R.layout.st_activity_rtsp_setting);
      sKeys.put("layout/st_activity_setting_about_0", R.layout.st_activity_setting_about);
      sKeys.put("layout/st_activity_setting_anti_flicker_0", R.layout.st_activity_setting_anti_flicker);
      sKeys.put("layout/st_activity_setting_audio_0", R.layout.st_activity_setting_audio);
      sKeys.put("layout/st_activity_setting_language_0", R.layout.st_activity_setting_language);
      sKeys.put("layout/st_activity_setting_reset_device_0", R.layout.st_activity_setting_reset_device);
      sKeys.put("layout/st_activity_wifi_0", R.layout.st_activity_wifi);
      sKeys.put("layout/st_dialog_ota_wifi_0", R.layout.st_dialog_ota_wifi);
      sKeys.put("layout/st_item_setting_anti_flicker_0", R.layout.st_item_setting_anti_flicker);
      sKeys.put("layout/st_item_wifi_0", R.layout.st_item_wifi);
      sKeys.put("layout/st_item_wifi_title_0", R.layout.st_item_wifi_title);
    }
  }
}
