/*
 * Turns Android layout resource ids into data-binding objects for the 18 layouts listed here. The
 * static block fills INTERNAL_LAYOUT_ID_LOOKUP with pairs of R.layout id and a local constant from
 * 1 to 18. getDataBinder switches on that constant, checks the root view's tag string and
 * constructs the matching binding class. getLayoutId goes the other way, from tag string to
 * R.layout id, and convertBrIdToString turns binding variable ids into names. The two nested
 * lookup classes are initialized on first access to their sKeys field, not when this class loads.
 * collectDependencies returns mappers from 13 other packages.
 */
package com.syralix.devices;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syralix.devices.databinding.ActivityDeviceDetailBindingImpl;
import com.syralix.devices.databinding.ActivityDeviceDetailHorizontalBindingImpl;
import com.syralix.devices.databinding.ActivitySearchGuideBindingImpl;
import com.syralix.devices.databinding.DialogBottomScenesSelectBindingImpl;
import com.syralix.devices.databinding.FragmentHomeBindingImpl;
import com.syralix.devices.databinding.HeaderDeviceBannerBindingImpl;
import com.syralix.devices.databinding.HeaderDeviceBannerItemBindingImpl;
import com.syralix.devices.databinding.ItemBottomScenesBindingImpl;
import com.syralix.devices.databinding.ItemCameraModeBindingImpl;
import com.syralix.devices.databinding.ItemDeviceDetailTitleBindingImpl;
import com.syralix.devices.databinding.ItemDeviceTitleBindingImpl;
import com.syralix.devices.databinding.ItemDeviceTitleMyBindingImpl;
import com.syralix.devices.databinding.LayoutBottomControlBindingImpl;
import com.syralix.devices.databinding.LayoutConnectFailedDialogBindingImpl;
import com.syralix.devices.databinding.LayoutDeviceItemBindingImpl;
import com.syralix.devices.databinding.LayoutDeviceLampItemBindingImpl;
import com.syralix.devices.databinding.LayoutScenesBindingImpl;
import com.syralix.devices.databinding.SearchDeviceItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One instance covers only the layouts of this package; the rest are covered by the mappers
 * returned from collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * can stand for "not a layout of this package".
   */
  private static final int LAYOUT_ACTIVITYDEVICEDETAIL = 1;

  private static final int LAYOUT_ACTIVITYDEVICEDETAILHORIZONTAL = 2;

  private static final int LAYOUT_ACTIVITYSEARCHGUIDE = 3;

  private static final int LAYOUT_DIALOGBOTTOMSCENESSELECT = 4;

  private static final int LAYOUT_FRAGMENTHOME = 5;

  private static final int LAYOUT_HEADERDEVICEBANNER = 6;

  private static final int LAYOUT_HEADERDEVICEBANNERITEM = 7;

  private static final int LAYOUT_ITEMBOTTOMSCENES = 8;

  private static final int LAYOUT_ITEMCAMERAMODE = 9;

  private static final int LAYOUT_ITEMDEVICEDETAILTITLE = 10;

  private static final int LAYOUT_ITEMDEVICETITLE = 11;

  private static final int LAYOUT_ITEMDEVICETITLEMY = 12;

  private static final int LAYOUT_LAYOUTBOTTOMCONTROL = 13;

  private static final int LAYOUT_LAYOUTCONNECTFAILEDDIALOG = 14;

  private static final int LAYOUT_LAYOUTDEVICEITEM = 15;

  private static final int LAYOUT_LAYOUTDEVICELAMPITEM = 16;

  private static final int LAYOUT_LAYOUTSCENES = 17;

  private static final int LAYOUT_SEARCHDEVICEITEM = 18;

  /**
   * Sized for the 18 layouts put in below; it is read-only after the static block runs.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(18);

  static {
    // Each put links one R.layout id to the case that getDataBinder uses for it; a layout added
    // here also needs a case in the switch and a tag entry in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_detail, LAYOUT_ACTIVITYDEVICEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_detail_horizontal, LAYOUT_ACTIVITYDEVICEDETAILHORIZONTAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_guide, LAYOUT_ACTIVITYSEARCHGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_bottom_scenes_select, LAYOUT_DIALOGBOTTOMSCENESSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_device_banner, LAYOUT_HEADERDEVICEBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_device_banner_item, LAYOUT_HEADERDEVICEBANNERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bottom_scenes, LAYOUT_ITEMBOTTOMSCENES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_camera_mode, LAYOUT_ITEMCAMERAMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_detail_title, LAYOUT_ITEMDEVICEDETAILTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_title, LAYOUT_ITEMDEVICETITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_title_my, LAYOUT_ITEMDEVICETITLEMY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_bottom_control, LAYOUT_LAYOUTBOTTOMCONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_connect_failed_dialog, LAYOUT_LAYOUTCONNECTFAILEDDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_device_item, LAYOUT_LAYOUTDEVICEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_device_lamp_item, LAYOUT_LAYOUTDEVICELAMPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_scenes, LAYOUT_LAYOUTSCENES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_device_item, LAYOUT_SEARCHDEVICEITEM);
  }

  /**
   * Gets a binding in three steps: map the layout id, require a non-null tag, then match the tag
   * exactly. For example, R.layout.fragment_home maps to 5, and the view's tag must equal
   * "layout/fragment_home_0" or an IllegalArgumentException is thrown. An unknown layout id
   * returns null instead of throwing.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Layout ids from other packages are absent from the table and give 0, which skips the whole
    // block.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked only after the layout is known to belong here, so untagged views of
      // foreign layouts still fall through to null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is no default case because the table only yields the values 1 to 18, and each of
      // them has a case.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDEVICEDETAIL: {
          // equals is called on the literal, so a tag that is not a String fails the match and
          // reaches the exception instead of a cast error.
          if ("layout/activity_device_detail_0".equals(tag)) {
            return new ActivityDeviceDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEDETAILHORIZONTAL: {
          if ("layout/activity_device_detail_horizontal_0".equals(tag)) {
            return new ActivityDeviceDetailHorizontalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_detail_horizontal is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCHGUIDE: {
          if ("layout/activity_search_guide_0".equals(tag)) {
            return new ActivitySearchGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBOTTOMSCENESSELECT: {
          if ("layout/dialog_bottom_scenes_select_0".equals(tag)) {
            return new DialogBottomScenesSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_bottom_scenes_select is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERDEVICEBANNER: {
          if ("layout/header_device_banner_0".equals(tag)) {
            return new HeaderDeviceBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_device_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERDEVICEBANNERITEM: {
          if ("layout/header_device_banner_item_0".equals(tag)) {
            return new HeaderDeviceBannerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_device_banner_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBOTTOMSCENES: {
          if ("layout/item_bottom_scenes_0".equals(tag)) {
            return new ItemBottomScenesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_bottom_scenes is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCAMERAMODE: {
          if ("layout/item_camera_mode_0".equals(tag)) {
            return new ItemCameraModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_camera_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICEDETAILTITLE: {
          if ("layout/item_device_detail_title_0".equals(tag)) {
            return new ItemDeviceDetailTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_detail_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICETITLE: {
          if ("layout/item_device_title_0".equals(tag)) {
            return new ItemDeviceTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICETITLEMY: {
          if ("layout/item_device_title_my_0".equals(tag)) {
            return new ItemDeviceTitleMyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_title_my is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBOTTOMCONTROL: {
          if ("layout/layout_bottom_control_0".equals(tag)) {
            return new LayoutBottomControlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_bottom_control is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCONNECTFAILEDDIALOG: {
          if ("layout/layout_connect_failed_dialog_0".equals(tag)) {
            return new LayoutConnectFailedDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_connect_failed_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDEVICEITEM: {
          if ("layout/layout_device_item_0".equals(tag)) {
            return new LayoutDeviceItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_device_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDEVICELAMPITEM: {
          if ("layout/layout_device_lamp_item_0".equals(tag)) {
            return new LayoutDeviceLampItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_device_lamp_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSCENES: {
          if ("layout/layout_scenes_0".equals(tag)) {
            return new LayoutScenesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_scenes is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHDEVICEITEM: {
          if ("layout/search_device_item_0".equals(tag)) {
            return new SearchDeviceItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_device_item is invalid. Received: " + tag);
        }
      }
    }
    // Returning null lets a caller treat the layout as unknown to this mapper.
    return null;
  }

  /**
   * The array overload reads the tag of views[0] only. A null or empty array returns null before
   * any lookup. Its switch has no cases, so a known layout with a tagged first view still ends at
   * null, and one with an untagged first view throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Resolves a tag string to its R.layout id, with 0 meaning not found. A null tag and an unknown
   * tag both give 0. For example, "layout/item_camera_mode_0" gives R.layout.item_camera_mode.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing is guarded, so a missing key gives 0 rather than a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * SparseArray.get returns null for an id it lacks, so any id outside 0 to 13 gives null. For
   * example, 4 gives "isIq".
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list of new mapper objects on every call. The initial capacity of 13 matches the
   * number of adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(13);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.syralix.common.DataBinderMapperImpl());
    result.add(new com.syralix.controller.focusframe.DataBinderMapperImpl());
    result.add(new com.syralix.controller.param.DataBinderMapperImpl());
    result.add(new com.syralix.cpv.DataBinderMapperImpl());
    result.add(new com.syralix.debug.DataBinderMapperImpl());
    result.add(new com.syralix.dialog.DataBinderMapperImpl());
    result.add(new com.syralix.hui.app.DataBinderMapperImpl());
    result.add(new com.syralix.mplayer.DataBinderMapperImpl());
    result.add(new com.syralix.qcs.DataBinderMapperImpl());
    result.add(new com.syralix.room.DataBinderMapperImpl());
    result.add(new com.syralix.setting.DataBinderMapperImpl());
    result.add(new com.syralix.upgrade.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the id-to-name table in its own class so the table is filled only when
   * convertBrIdToString first reads sKeys. The keys run from 0 to 13 without gaps, with 0 mapped
   * to "_all".
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(14);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "deviceInfo");
      sKeys.put(3, "deviceTitle");
      sKeys.put(4, "isIq");
      sKeys.put(5, "itemClickListener");
      sKeys.put(6, "model");
      sKeys.put(7, "moreDeviceClickListener");
      sKeys.put(8, "showAdjustment");
      sKeys.put(9, "showAudio");
      sKeys.put(10, "showAudio6501");
      sKeys.put(11, "showDeviceList");
      sKeys.put(12, "showScanning");
      sKeys.put(13, "titleString");
    }
  }

  /**
   * Inverse of the tag checks in getDataBinder: its keys are the same strings compared there, so a
   * renamed tag must change in both places or getLayoutId and getDataBinder will disagree.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);

    static {
      sKeys.put("layout/activity_device_detail_0", R.layout.activity_device_detail);
      sKeys.put("layout/activity_device_detail_horizontal_0", R.layout.activity_device_detail_horizontal);
      sKeys.put("layout/activity_search_guide_0", R.layout.activity_search_guide);
      sKeys.put("layout/dialog_bottom_scenes_select_0", R.layout.dialog_bottom_scenes_select);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/header_device_banner_0", R.layout.header_device_banner);
      sKeys.put("layout/header_device_banner_item_0", R.layout.header_device_banner_item);
      sKeys.put("layout/item_bottom_scenes_0", R.layout.item_bottom_scenes);
      sKeys.put("layout/item_camera_mode_0", R.layout.item_camera_mode);
      sKeys.put("layout/item_device_detail_title_0", R.layout.item_device_detail_title);
      sKeys.put("layout/item_device_title_0", R.layout.item_device_title);
      sKeys.put("layout/item_device_title_my_0", R.layout.item_device_title_my);
      sKeys.put("layout/layout_bottom_control_0", R.layout.layout_bottom_control);
      sKeys.put("layout/layout_connect_failed_dialog_0", R.layout.layout_connect_failed_dialog);
      sKeys.put("layout/layout_device_item_0", R.layout.layout_device_item);
      sKeys.put("layout/layout_device_lamp_item_0", R.layout.layout_device_lamp_item);
      sKeys.put("layout/layout_scenes_0", R.layout.layout_scenes);
      sKeys.put("layout/search_device_item_0", R.layout.search_device_item);
    }
  }
}
