/*
 * Resolves bindings for the two data-binding layouts in this module. getDataBinder turns the
 * app-wide layout id into a local constant through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the
 * root view's tag against the expected string and constructs the implementation, and a layout not
 * in the table yields null. getLayoutId reverses this by mapping a tag string back to a layout id,
 * and convertBrIdToString maps a variable id to its name. collectDependencies lists the mappers of
 * the libraries this module builds on.
 */
package com.syralix.device;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syralix.device.databinding.DialogOtaWifiBindingImpl;
import com.syralix.device.databinding.LayoutDeviceRegisterContactWayOverseaBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's two data-binding layouts to their binding classes; the others are view
 * bindings. Other layouts resolve through the mappers in collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, and 0 is read as
   * a layout this mapper does not own.
   */
  private static final int LAYOUT_DIALOGOTAWIFI = 1;

  private static final int LAYOUT_LAYOUTDEVICEREGISTERCONTACTWAYOVERSEA = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_ota_wifi, LAYOUT_DIALOGOTAWIFI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_device_register_contact_way_oversea, LAYOUT_LAYOUTDEVICEREGISTERCONTACTWAYOVERSEA);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // For a layout this mapper owns, a missing tag or a wrong one throws rather than returning
      // null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGOTAWIFI: {
          if ("layout/dialog_ota_wifi_0".equals(tag)) {
            return new DialogOtaWifiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_ota_wifi is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDEVICEREGISTERCONTACTWAYOVERSEA: {
          if ("layout/layout_device_register_contact_way_oversea_0".equals(tag)) {
            return new LayoutDeviceRegisterContactWayOverseaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_device_register_contact_way_oversea is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The multi-root form only checks that the first view has a tag. It returns null for both
    // layouts, since neither is built from several roots here.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag gives 0, just as a null one does.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only 0 and 1 are listed, so any other id, such as 2, gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 5 matches the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.syralix.common.DataBinderMapperImpl());
    result.add(new com.syralix.dialog.DataBinderMapperImpl());
    result.add(new com.syralix.hdp.DataBinderMapperImpl());
    result.add(new com.syralix.hui.app.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The keys are the same tag strings that getDataBinder compares against, so the two tables
     * must change together.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/dialog_ota_wifi_0", R.layout.dialog_ota_wifi);
      sKeys.put("layout/layout_device_register_contact_way_oversea_0", R.layout.layout_device_register_contact_way_oversea);
    }
  }
}
