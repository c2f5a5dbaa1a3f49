/*
 * Maps layout resource IDs and root-view tags from the cpv package to the binding classes that
 * wrap them. getDataBinder first turns the app-wide R.layout ID into a small local code through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then reads the tag written on the inflated root to decide which
 * binding class to construct, portrait or landscape. getLayoutId runs the other way, from a tag
 * string to a layout ID through InnerLayoutIdLookup, and convertBrIdToString turns variable IDs
 * back into names. collectDependencies returns the mappers of four other packages.
 */
package com.syralix.cpv;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syralix.cpv.databinding.CpvItemAutoBindingImpl;
import com.syralix.cpv.databinding.CpvItemAutoBottomBindingImpl;
import com.syralix.cpv.databinding.CpvItemAutoBottomOldBindingImpl;
import com.syralix.cpv.databinding.CpvItemBottomItemBindingImpl;
import com.syralix.cpv.databinding.CpvItemProParamBindingImpl;
import com.syralix.cpv.databinding.CpvItemSeekbarParamLayoutBindingImpl;
import com.syralix.cpv.databinding.CpvItemSeekbarParamLayoutBindingLandImpl;
import com.syralix.cpv.databinding.CpvItemSeekbarParamLayoutOldBindingImpl;
import com.syralix.cpv.databinding.CpvItemSelectParamBindingImpl;
import com.syralix.cpv.databinding.CpvItemSelectParamLayoutBindingImpl;
import com.syralix.cpv.databinding.CpvItemSelectParamLayoutBindingLandImpl;
import com.syralix.cpv.databinding.CpvItemSelectParamLayoutOldBindingImpl;
import com.syralix.cpv.databinding.CpvItemSelectParamOldBindingImpl;
import com.syralix.cpv.databinding.CpvItemShutterParamLayoutBindingImpl;
import com.syralix.cpv.databinding.CpvItemShutterParamLayoutBindingLandImpl;
import com.syralix.cpv.databinding.CpvShutterItemAutoBindingImpl;
import com.syralix.cpv.databinding.CpvShutterItemSelectParamBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
   /**
    * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can mean
    * "not a layout of this mapper".
    */
   private static final int LAYOUT_CPVITEMAUTO = 1;
   private static final int LAYOUT_CPVITEMAUTOBOTTOM = 2;
   private static final int LAYOUT_CPVITEMAUTOBOTTOMOLD = 3;
   private static final int LAYOUT_CPVITEMBOTTOMITEM = 4;
   private static final int LAYOUT_CPVITEMPROPARAM = 5;
   private static final int LAYOUT_CPVITEMSEEKBARPARAMLAYOUT = 6;
   private static final int LAYOUT_CPVITEMSEEKBARPARAMLAYOUTOLD = 7;
   private static final int LAYOUT_CPVITEMSELECTPARAM = 8;
   private static final int LAYOUT_CPVITEMSELECTPARAMLAYOUT = 9;
   private static final int LAYOUT_CPVITEMSELECTPARAMLAYOUTOLD = 10;
   private static final int LAYOUT_CPVITEMSELECTPARAMOLD = 11;
   private static final int LAYOUT_CPVITEMSHUTTERPARAMLAYOUT = 12;
   private static final int LAYOUT_CPVSHUTTERITEMAUTO = 13;
   private static final int LAYOUT_CPVSHUTTERITEMSELECTPARAM = 14;
   /**
    * The initial capacity of 14 matches the fourteen layouts registered below. A layout with a
    * landscape variant takes one entry, since both variants share one R.layout ID.
    */
   private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);


   static 
   {
	   // Keys are the app-wide resource IDs, and values are the local codes that getDataBinder
	   // switches on.
	   INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cpv_item_auto, LAYOUT_CPVITEMAUTO);
	   INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cpv_item_auto_bottom, LAYOUT_CPVITEMAUTOBOTTOM);
	   INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cpv_item_auto_bottom_old, LAYOUT_CPVITEMAUTOBOTTOMOLD);
	   INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cpv_item_bottom_item, LAYOUT_CPVITEMBOTTOMITEM);
	   INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cpv_item_pro_param, LAYOUT_CPVITEMPROPARAM);
	   INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cpv_item_seekbar_param_layout, LAYOUT_CPVITEMSEEKBARPARAMLAYOUT);
	   INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cpv_item_seekbar_param_layout_old, LAYOUT_CPVITEMSEEKBARPARAMLAYOUTOLD);
	   INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cpv_item_select_param, LAYOUT_CPVITEMSELECTPARAM);
	   INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cpv_item_select_param_layout, LAYOUT_CPVITEMSELECTPARAMLAYOUT);
	   INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cpv_item_select_param_layout_old, LAYOUT_CPVITEMSELECTPARAMLAYOUTOLD);
	   INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cpv_item_select_param_old, LAYOUT_CPVITEMSELECTPARAMOLD);
	   INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cpv_item_shutter_param_layout, LAYOUT_CPVITEMSHUTTERPARAMLAYOUT);
	   INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cpv_shutter_item_auto, LAYOUT_CPVSHUTTERITEMAUTO);
	   INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cpv_shutter_item_select_param, LAYOUT_CPVSHUTTERITEMSELECTPARAM);
   }

   @Override
   public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
	   // A layout not in the table yields 0, which skips the whole block and returns null, meaning
	   // this mapper has no binding for that ID.
	   int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
      if(localizedLayoutId > 0) {
         // The root's tag names the resource folder and the layout, ending in _0. It tells a
         // landscape inflation apart from a portrait one, because both share the same layoutId.
         Object tag = view.getTag();
         if(tag == null) {
            // Without a tag, none of the tag comparisons below could match.
            throw new RuntimeException("view must have a tag");
         } else {
            switch(localizedLayoutId){
				case LAYOUT_CPVITEMAUTO:
					// The literal is compared against the tag, so no cast is needed, and a tag of
					// another type fails the test and reaches the IllegalArgumentException.
					if("layout/cpv_item_auto_0".equals(tag)) {
						return new CpvItemAutoBindingImpl(component, view);
					}
					// The layout ID is recognised but the tag is none of its variants, so this
					// throws rather than returning null.
					throw new IllegalArgumentException("The tag for cpv_item_auto is invalid. Received: " + tag);
				case LAYOUT_CPVITEMAUTOBOTTOM:
					if("layout/cpv_item_auto_bottom_0".equals(tag)) {
						return new CpvItemAutoBottomBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for cpv_item_auto_bottom is invalid. Received: " + tag);
				case LAYOUT_CPVITEMAUTOBOTTOMOLD:
					if("layout/cpv_item_auto_bottom_old_0".equals(tag)) {
						return new CpvItemAutoBottomOldBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for cpv_item_auto_bottom_old is invalid. Received: " + tag);
				case LAYOUT_CPVITEMBOTTOMITEM:
					if("layout/cpv_item_bottom_item_0".equals(tag)) {
						return new CpvItemBottomItemBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for cpv_item_bottom_item is invalid. Received: " + tag);
				case LAYOUT_CPVITEMPROPARAM:
					if("layout/cpv_item_pro_param_0".equals(tag)) {
						return new CpvItemProParamBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for cpv_item_pro_param is invalid. Received: " + tag);
				case LAYOUT_CPVITEMSEEKBARPARAMLAYOUT:
					// The land and portrait tags are distinct strings, so only one check can
					// match. A view inflated from layout-land gets the Land binding, while a tag
					// from any other folder, such as layout-sw600dp, falls through to the
					// exception.
					if("layout-land/cpv_item_seekbar_param_layout_0".equals(tag)) {
						return new CpvItemSeekbarParamLayoutBindingLandImpl(component, view);
					}
					if("layout/cpv_item_seekbar_param_layout_0".equals(tag)) {
						return new CpvItemSeekbarParamLayoutBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for cpv_item_seekbar_param_layout is invalid. Received: " + tag);
				case LAYOUT_CPVITEMSEEKBARPARAMLAYOUTOLD:
					if("layout/cpv_item_seekbar_param_layout_old_0".equals(tag)) {
						return new CpvItemSeekbarParamLayoutOldBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for cpv_item_seekbar_param_layout_old is invalid. Received: " + tag);
				case LAYOUT_CPVITEMSELECTPARAM:
					if("layout/cpv_item_select_param_0".equals(tag)) {
						return new CpvItemSelectParamBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for cpv_item_select_param is invalid. Received: " + tag);
				case LAYOUT_CPVITEMSELECTPARAMLAYOUT:
					// The portrait tag is tested first here, unlike the seekbar and shutter cases.
					// The two strings differ, so the order does not change the result.
					if("layout/cpv_item_select_param_layout_0".equals(tag)) {
						return new CpvItemSelectParamLayoutBindingImpl(component, view);
					}
					if("layout-land/cpv_item_select_param_layout_0".equals(tag)) {
						return new CpvItemSelectParamLayoutBindingLandImpl(component, view);
					}					
					throw new IllegalArgumentException("The tag for cpv_item_select_param_layout is invalid. Received: " + tag);
				case LAYOUT_CPVITEMSELECTPARAMLAYOUTOLD:
					if("layout/cpv_item_select_param_layout_old_0".equals(tag)) {
						return new CpvItemSelectParamLayoutOldBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for cpv_item_select_param_layout_old is invalid. Received: " + tag);
				case LAYOUT_CPVITEMSELECTPARAMOLD:
					if("layout/cpv_item_select_param_old_0".equals(tag)) {
						return new CpvItemSelectParamOldBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for cpv_item_select_param_old is invalid. Received: " + tag);
				case LAYOUT_CPVITEMSHUTTERPARAMLAYOUT:
					if("layout-land/cpv_item_shutter_param_layout_0".equals(tag)) {
						return new CpvItemShutterParamLayoutBindingLandImpl(component, view);
					}
					if("layout/cpv_item_shutter_param_layout_0".equals(tag)) {
						return new CpvItemShutterParamLayoutBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for cpv_item_shutter_param_layout is invalid. Received: " + tag);
				case LAYOUT_CPVSHUTTERITEMAUTO:
					if("layout/cpv_shutter_item_auto_0".equals(tag)) {
						return new CpvShutterItemAutoBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for cpv_shutter_item_auto is invalid. Received: " + tag);
				case LAYOUT_CPVSHUTTERITEMSELECTPARAM:
					if("layout/cpv_shutter_item_select_param_0".equals(tag)) {
						return new CpvShutterItemSelectParamBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for cpv_shutter_item_select_param is invalid. Received: " + tag);
			}
         }
      }
      // Reached only for layout IDs this mapper does not know, since every known ID either returns
      // a binding or throws above.
      return null;
   }

   @Override
   public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
      if(views != null && views.length != 0 && INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0) {
         if(views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
         }
      }

      return null;
   }

   @Override
   public int getLayoutId(String tag) {
	   // A null tag maps to 0, the same value returned for an unknown tag, so a caller cannot tell
	   // the two apart.
	   if(tag == null) {
		   return 0;
	   }
	   // The landscape and portrait tags of one layout resolve to the same ID. For example, both
	   // layout-land/cpv_item_shutter_param_layout_0 and layout/cpv_item_shutter_param_layout_0
	   // give R.layout.cpv_item_shutter_param_layout.
	   Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
	   return layoutId != null?layoutId.intValue():0;
   }

   @Override
   public String convertBrIdToString(int brId) {
      // Only ID 0 is registered in InnerBrLookup, so for the thirteen other IDs in BR this returns
      // null, which is SparseArray's value for an absent key.
      return InnerBrLookup.sKeys.get(brId);
   }

   @Override
   public List<DataBinderMapper> collectDependencies() {
      // A new list and new mapper instances are built on every call, and the capacity of 4 equals
      // the number of mappers added.
      ArrayList<DataBinderMapper> result = new ArrayList<>(4);
      result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      result.add(new com.syralix.common.DataBinderMapperImpl());
      result.add(new com.syralix.controller.focusframe.DataBinderMapperImpl());
      result.add(new com.syralix.controller.param.DataBinderMapperImpl());
      return result;
   }

   /**
    * As a nested holder class, it is initialised the first time convertBrIdToString reads sKeys,
    * not when the mapper class loads.
    */
   private static class InnerBrLookup {
      static final SparseArray<String> sKeys = new SparseArray<>(1);


      static 
      {
    	  sKeys.put(0, "_all");
      }
   }

   private static class InnerLayoutIdLookup {
	   /**
	    * Holds seventeen tags for fourteen layouts, because three layouts contribute both a layout
	    * tag and a layout-land tag. Like InnerBrLookup, it is filled on first use, at the first
	    * getLayoutId call with a non-null tag.
	    */
	   static final HashMap<String, Integer> sKeys = new HashMap<>(17);

	   static {
		   sKeys.put("layout/cpv_item_auto_0", R.layout.cpv_item_auto);
		   sKeys.put("layout/cpv_item_auto_bottom_0", R.layout.cpv_item_auto_bottom);
		   sKeys.put("layout/cpv_item_auto_bottom_old_0", R.layout.cpv_item_auto_bottom_old);
		   sKeys.put("layout/cpv_item_bottom_item_0", R.layout.cpv_item_bottom_item);
		   sKeys.put("layout/cpv_item_pro_param_0", R.layout.cpv_item_pro_param);
		   sKeys.put("layout-land/cpv_item_seekbar_param_layout_0", R.layout.cpv_item_seekbar_param_layout);
		   sKeys.put("layout/cpv_item_seekbar_param_layout_0", R.layout.cpv_item_seekbar_param_layout);
		   sKeys.put("layout/cpv_item_seekbar_param_layout_old_0", R.layout.cpv_item_seekbar_param_layout_old);
		   sKeys.put("layout/cpv_item_select_param_0", R.layout.cpv_item_select_param);
		   sKeys.put("layout/cpv_item_select_param_layout_0", R.layout.cpv_item_select_param_layout);
		   sKeys.put("layout-land/cpv_item_select_param_layout_0", R.layout.cpv_item_select_param_layout);
		   sKeys.put("layout/cpv_item_select_param_layout_old_0", R.layout.cpv_item_select_param_layout_old);
		   sKeys.put("layout/cpv_item_select_param_old_0", R.layout.cpv_item_select_param_old);
		   sKeys.put("layout-land/cpv_item_shutter_param_layout_0", R.layout.cpv_item_shutter_param_layout);
		   sKeys.put("layout/cpv_item_shutter_param_layout_0", R.layout.cpv_item_shutter_param_layout);
		   sKeys.put("layout/cpv_shutter_item_auto_0", R.layout.cpv_shutter_item_auto);
		   sKeys.put("layout/cpv_shutter_item_select_param_0", R.layout.cpv_shutter_item_select_param);
      }
   }
}
