/*
 * Wraps an album list row whose root is a ConstraintLayout, holding typed references to its cover
 * image, selection mark, divider line, name label and size label. The inflate overloads build the
 * view and pass it to bind, and callers can also pass an existing row view to bind directly.
 * Either way bind looks up each child once, so later code reads fields instead of searching the
 * view tree.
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

public final class ItemAlbumBinding implements ViewBinding {

   public final ImageView ivAlbumCover;
   public final ImageView ivAlbumSelected;
   public final View lineAlbum;
   private final ConstraintLayout rootView;
   public final TextView tvAlbumName;
   public final TextView tvAlbumSize;


   private ItemAlbumBinding(ConstraintLayout rootView, ImageView ivAlbumCover, ImageView ivAlbumSelected, View lineAlbum, TextView tvAlbumName, TextView tvAlbumSize) {
      this.rootView = rootView;
      this.ivAlbumCover = ivAlbumCover;
      this.ivAlbumSelected = ivAlbumSelected;
      this.lineAlbum = lineAlbum;
      this.tvAlbumName = tvAlbumName;
      this.tvAlbumSize = tvAlbumSize;
   }

   /**
    * Each lookup runs only if the previous one succeeded, and id is set before each search. When
    * the chain stops, id still holds the first child that was not found, and the exception names
    * it. The cast of the root also requires the view itself to be a ConstraintLayout.
    */
   public static ItemAlbumBinding bind(View view) {
      int id = R.id.iv_album_cover;
      ImageView ivAlbumCover = (ImageView) ViewBindings.findChildViewById(view, id);
      if(ivAlbumCover != null) {
         id = R.id.iv_album_selected;
         ImageView ivAlbumSelected = (ImageView) ViewBindings.findChildViewById(view, id);
         if(ivAlbumSelected != null) {
            id = R.id.line_album;
            View lineAlbum = ViewBindings.findChildViewById(view, id);
            if(lineAlbum != null) {
               id = R.id.tv_album_name;
               TextView tvAlbumName = (TextView) ViewBindings.findChildViewById(view, id);
               if(tvAlbumName != null) {
                  id = R.id.tv_album_size;
                  TextView tvAlbumSize = (TextView) ViewBindings.findChildViewById(view, id);
                  if(tvAlbumSize != null) {
                     return new ItemAlbumBinding((ConstraintLayout) view, ivAlbumCover, ivAlbumSelected, lineAlbum, tvAlbumName, tvAlbumSize);
                  }
               }
            }
         }
      }

      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static ItemAlbumBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static ItemAlbumBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflating with attach set to false returns the row itself rather than the parent, which
      // bind needs. The row is then added by hand, so parent must not be null when attachToParent
      // is true.
      View view = inflater.inflate(R.layout.item_album, parent, false);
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
