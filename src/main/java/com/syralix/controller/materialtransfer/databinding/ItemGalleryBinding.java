/*
 * Holds typed references into a gallery cell: the media thumbnail, a duration label, an index
 * label and the checkbox container, all under a ConstraintLayout root. Both inflate overloads end
 * in bind, which resolves every child before building the object, so a returned binding has no
 * null field.
 */
package com.syralix.controller.materialtransfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syralix.controller.materialtransfer.R;

public final class ItemGalleryBinding implements ViewBinding {

   public final ConstraintLayout clMaterialCheckbox;
   public final ImageView ivMaterial;
   private final ConstraintLayout rootView;
   public final TextView tvDuration;
   public final TextView tvMaterialIndex;


   private ItemGalleryBinding(ConstraintLayout rootView, ConstraintLayout clMaterialCheckbox, ImageView ivMaterial, TextView tvDuration, TextView tvMaterialIndex) {
      this.rootView = rootView;
      this.clMaterialCheckbox = clMaterialCheckbox;
      this.ivMaterial = ivMaterial;
      this.tvDuration = tvDuration;
      this.tvMaterialIndex = tvMaterialIndex;
   }

   /**
    * The four lookups run in field order and stop at the first miss, and the NullPointerException
    * reports that child's resource name. For example, a cell without tv_duration fails after
    * cl_material_checkbox and iv_material were found, and the message names tv_duration.
    */
   public static ItemGalleryBinding bind(View view) {
      int id = R.id.cl_material_checkbox;
      ConstraintLayout clMaterialCheckbox = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
      if(clMaterialCheckbox != null) {
         id = R.id.iv_material;
         ImageView ivMaterial = (ImageView) ViewBindings.findChildViewById(view, id);
         if(ivMaterial != null) {
            id = R.id.tv_duration;
            TextView tvDuration = (TextView) ViewBindings.findChildViewById(view, id);
            if(tvDuration != null) {
               id = R.id.tv_material_index;
               TextView tvMaterialIndex = (TextView) ViewBindings.findChildViewById(view, id);
               if(tvMaterialIndex != null) {
                  return new ItemGalleryBinding((ConstraintLayout) view, clMaterialCheckbox, ivMaterial, tvDuration, tvMaterialIndex);
               }
            }
         }
      }

      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * Inflates with no parent, so the inflater applies no layout params from a container to the
    * cell.
    */
   public static ItemGalleryBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * The view is added after inflation so that the returned binding wraps the cell, not the
    * parent.
    */
   public static ItemGalleryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View view = inflater.inflate(R.layout.item_gallery, parent, false);
      if(attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
