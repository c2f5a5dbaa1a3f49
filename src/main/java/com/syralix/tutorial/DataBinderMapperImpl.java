/*
 * Maps this module's two data-binding layouts to their binding classes. A layout resource id is
 * first turned into a local number through INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag is then
 * checked against the tag expected for that layout before the matching Impl is built. getLayoutId
 * runs the reverse lookup from tag to resource id, and convertBrIdToString gives BR ids their
 * names.
 */
package com.syralix.tutorial;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syralix.tutorial.databinding.FragmentTutorialBindingImpl;
import com.syralix.tutorial.databinding.ItemTutorialItemFirstBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTTUTORIAL = 1;

  private static final int LAYOUT_ITEMTUTORIALITEMFIRST = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tutorial, LAYOUT_FRAGMENTTUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tutorial_item_first, LAYOUT_ITEMTUTORIALITEMFIRST);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get gives 0 for ids not in the table, so a layout from another module skips
    // the block and gets null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // For a known layout a missing tag throws here and a wrong tag throws below; only the exact
      // tag builds a binding.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTTUTORIAL: {
          // For example, R.layout.fragment_tutorial maps to 1 and needs the tag
          // layout/fragment_tutorial_0 to yield a FragmentTutorialBindingImpl.
          if("layout/fragment_tutorial_0".equals(tag)) {
            return new FragmentTutorialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tutorial is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTUTORIALITEMFIRST: {
          if("layout/item_tutorial_item_first_0".equals(tag)) {
            return new ItemTutorialItemFirstBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tutorial_item_first is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Even for a known layout, a tagged first view still ends in null.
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
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for an id with no entry.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Each index here equals that constant's value in BR, so the two must change together.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "itemClickListener");
      sKeys.put(3, "model");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys are the tags getDataBinder checks; adding a layout means updating this table, the
     * lookup above and the switch together.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/fragment_tutorial_0", com.syralix.tutorial.R.layout.fragment_tutorial);
      sKeys.put("layout/item_tutorial_item_first_0", com.syralix.tutorial.R.layout.item_tutorial_item_first);
    }
  }
}
