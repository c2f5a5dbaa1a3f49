/*
 * Binds a selected-material item whose ConstraintLayout root holds a close button, success and
 * failure marks, a thumbnail, a duration label and a PieProgressView from this app's widget
 * package. Inflation and binding follow one path: inflate builds the view, then bind resolves all
 * six children in order. bind either returns a complete binding or throws an exception that names
 * the missing child. The fields are public and final, so callers reach these views directly
 * through the binding.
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
import com.syralix.controller.materialtransfer.widget.PieProgressView;

public final class ItemMaterialBinding implements ViewBinding {

   public final ImageView close;
   public final ImageView importFail;
   public final ImageView importSuccess;
   public final ImageView ivMaterialSelected;
   public final PieProgressView pieProgressView;
   private final ConstraintLayout rootView;
   public final TextView tvDurationSelected;


   private ItemMaterialBinding(ConstraintLayout rootView, ImageView close, ImageView importFail, ImageView importSuccess, ImageView ivMaterialSelected, PieProgressView pieProgressView, TextView tvDurationSelected) {
      this.rootView = rootView;
      this.close = close;
      this.importFail = importFail;
      this.importSuccess = importSuccess;
      this.ivMaterialSelected = ivMaterialSelected;
      this.pieProgressView = pieProgressView;
      this.tvDurationSelected = tvDurationSelected;
   }

   /**
    * Six nested lookups run in order, and id always holds the ID of the most recent search. If
    * import_success is absent, the message reports import_success even though close and
    * import_fail were found. If the layout puts another view type under pie_progress_view, the
    * cast fails with a ClassCastException instead of this message.
    */
   public static ItemMaterialBinding bind(View view) {
      int id = R.id.close;
      ImageView close = (ImageView) ViewBindings.findChildViewById(view, id);
      if(close != null) {
         id = R.id.import_fail;
         ImageView importFail = (ImageView) ViewBindings.findChildViewById(view, id);
         if(importFail != null) {
            id = R.id.import_success;
            ImageView importSuccess = (ImageView) ViewBindings.findChildViewById(view, id);
            if(importSuccess != null) {
               id = R.id.iv_material_selected;
               ImageView ivMaterialSelected = (ImageView) ViewBindings.findChildViewById(view, id);
               if(ivMaterialSelected != null) {
                  id = R.id.pie_progress_view;
                  PieProgressView pieProgressView = (PieProgressView) ViewBindings.findChildViewById(view, id);
                  if(pieProgressView != null) {
                     id = R.id.tv_duration_selected;
                     TextView tvDurationSelected = (TextView) ViewBindings.findChildViewById(view, id);
                     if(tvDurationSelected != null) {
                        return new ItemMaterialBinding((ConstraintLayout) view, close, importFail, importSuccess, ivMaterialSelected, pieProgressView, tvDurationSelected);
                     }
                  }
               }
            }
         }
      }

      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static ItemMaterialBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static ItemMaterialBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // attachToParent is handled after inflation, not by the inflater, so the returned root is
      // the item itself and bind can cast it to ConstraintLayout.
      View view = inflater.inflate(R.layout.item_material, parent, false);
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
