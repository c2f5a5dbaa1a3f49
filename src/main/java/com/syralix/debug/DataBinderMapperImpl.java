/*
 * Connects this module's four debug layouts to their binding classes. A layout resource id is
 * first turned into a small local constant through INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag
 * must then match the one expected tag for that layout before the matching BindingImpl is built.
 * getLayoutId runs the reverse path from tag to resource id. collectDependencies returns the other
 * mappers that cover layouts this one does not know.
 */
package com.syralix.debug;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syralix.debug.databinding.ActivityDebugBindingImpl;
import com.syralix.debug.databinding.ActivityDebugXlogBindingImpl;
import com.syralix.debug.databinding.DebugActivityBitrateBindingImpl;
import com.syralix.debug.databinding.DebugActivityHttpBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray returns 0 on a miss, so 0 means the layout
   * is not one of these four.
   */
  private static final int LAYOUT_ACTIVITYDEBUG = 1;

  private static final int LAYOUT_ACTIVITYDEBUGXLOG = 2;

  private static final int LAYOUT_DEBUGACTIVITYBITRATE = 3;

  private static final int LAYOUT_DEBUGACTIVITYHTTP = 4;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_debug, LAYOUT_ACTIVITYDEBUG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_debug_xlog, LAYOUT_ACTIVITYDEBUGXLOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.debug_activity_bitrate, LAYOUT_DEBUGACTIVITYBITRATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.debug_activity_http, LAYOUT_DEBUGACTIVITYHTTP);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id gives 0, fails the > 0 test and falls through to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A missing tag on a known layout throws instead of returning null, because the view cannot
      // be matched to its variant.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDEBUG: {
          // Each layout accepts only its _0 tag, so any other tag for a known layout id is
          // rejected with IllegalArgumentException.
          if("layout/activity_debug_0".equals(tag)) {
            return new ActivityDebugBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_debug is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEBUGXLOG: {
          if("layout/activity_debug_xlog_0".equals(tag)) {
            return new ActivityDebugXlogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_debug_xlog is invalid. Received: " + tag);
        }
        case  LAYOUT_DEBUGACTIVITYBITRATE: {
          if("layout/debug_activity_bitrate_0".equals(tag)) {
            return new DebugActivityBitrateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for debug_activity_bitrate is invalid. Received: " + tag);
        }
        case  LAYOUT_DEBUGACTIVITYHTTP: {
          if("layout/debug_activity_http_0".equals(tag)) {
            return new DebugActivityHttpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for debug_activity_http is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before any lookup is done.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout an untagged first view throws; every path that does not throw returns
    // null.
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
    // A null tag gives 0, the same result as an unknown tag, so callers test for 0 rather than
    // null.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get yields null for any id that has no entry in InnerBrLookup.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The base adapters mapper and com.syralix.common's mapper are returned so that their layouts
    // are resolved alongside these four.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.syralix.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so its table is built only when convertBrIdToString first touches it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
    }
  }

  /**
   * Kept in a nested class so the map is built only on the first getLayoutId call with a non-null
   * tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      // Keys must match the tags tested in getDataBinder; a tag added there but not here makes
      // getLayoutId return 0 for it.
      sKeys.put("layout/activity_debug_0", com.syralix.debug.R.layout.activity_debug);
      sKeys.put("layout/activity_debug_xlog_0", com.syralix.debug.R.layout.activity_debug_xlog);
      sKeys.put("layout/debug_activity_bitrate_0", com.syralix.debug.R.layout.debug_activity_bitrate);
      sKeys.put("layout/debug_activity_http_0", com.syralix.debug.R.layout.debug_activity_http);
    }
  }
}
