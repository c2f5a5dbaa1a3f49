/*
 * Maps this module's layouts to data binding classes. A layout resource id is first turned into a
 * small local constant through INTERNAL_LAYOUT_ID_LOOKUP, and then the root view's tag picks the
 * binding class, so only tab_item tagged "layout/tab_item_0" yields a TabItemBindingImpl. Tags and
 * BR ids are mapped back to layout ids and names through two inner tables, each filled when its
 * holder class is first used. collectDependencies lists the mappers of other modules.
 */
package com.syralix.controller;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syralix.controller.databinding.TabItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  
  private static final int LAYOUT_TABITEM = 1;
  
  /**
   * SparseIntArray.get returns 0 for an id it does not hold, and the callers read 0 as a layout
   * that this mapper does not handle.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);
  
  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.syralix.controller.R.layout.tab_item, LAYOUT_TABITEM);
  }
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.tab_item gives 1 (LAYOUT_TABITEM), while any other id gives 0 and falls
    // through to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout must carry its tag on the root view, because without it the binding kind
      // cannot be checked, so this throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_TABITEM: {
          // Only this exact tag string is accepted; a tab_item view with any other tag throws.
          if ("layout/tab_item_0".equals(tag)) {
            return new TabItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tab_item is invalid. Received: " + tag);
        }
      }
    }
    // null means this mapper has no binding for the layout.
    return null;
  }
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The first view's tag is checked, but no case builds a binding here, so even a tagged known
    // layout ends in null.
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
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
  
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }
  
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 17 equals the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(17);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.syralix.app.projection.DataBinderMapperImpl());
    result.add(new com.syralix.common.DataBinderMapperImpl());
    result.add(new com.syralix.controller.bledevice.DataBinderMapperImpl());
    result.add(new com.syralix.controller.materialtransfer.DataBinderMapperImpl());
    result.add(new com.syralix.device.DataBinderMapperImpl());
    result.add(new com.syralix.devices.DataBinderMapperImpl());
    result.add(new com.syralix.dialog.DataBinderMapperImpl());
    result.add(new com.syralix.hdp.DataBinderMapperImpl());
    result.add(new com.syralix.privp.DataBinderMapperImpl());
    result.add(new com.syralix.qcs.DataBinderMapperImpl());
    result.add(new com.syralix.room.DataBinderMapperImpl());
    result.add(new com.syralix.sdkproxy.feedlibrary.DataBinderMapperImpl());
    result.add(new com.syralix.sdkproxy.onlinecs.DataBinderMapperImpl());
    result.add(new com.syralix.setting.DataBinderMapperImpl());
    result.add(new com.syralix.tutorial.DataBinderMapperImpl());
    result.add(new com.syralix.upgrade.DataBinderMapperImpl());
    return result;
  }
  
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
  
  private static class InnerLayoutIdLookup {
    /**
     * This is the inverse of the tag check in getDataBinder: "layout/tab_item_0" resolves to
     * R.layout.tab_item.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);
    
    static {
      sKeys.put("layout/tab_item_0", com.syralix.controller.R.layout.tab_item);
    }
  }
}
