/*
 * Binds the two scanner views that qr_zxing_scanner_layout places directly into a caller's parent.
 * inflate adds the layout's views to that parent and then runs bind on the parent itself, so the
 * parent becomes the binding's root. Both children are required, and bind throws with the missing
 * id's name otherwise. The root is kept as a plain View with no cast, so any parent type works.
 */
package com.syralix.qcs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syralix.qcs.R;
import com.syralix.qcs.ViewfinderViewNothing;
import com.journeyapps.barcodescanner.BarcodeView;

public final class QrZxingScannerLayoutBinding implements ViewBinding {
  private final View rootView;

  public final BarcodeView zxingBarcodeSurface;

  public final ViewfinderViewNothing zxingViewfinderView;

  private QrZxingScannerLayoutBinding(View rootView, BarcodeView zxingBarcodeSurface,
      ViewfinderViewNothing zxingViewfinderView) {
    this.rootView = rootView;
    this.zxingBarcodeSurface = zxingBarcodeSurface;
    this.zxingViewfinderView = zxingViewfinderView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static QrZxingScannerLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // A parent is required because the layout's views are inflated straight into it rather than
    // returned on their own.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // inflate(resource, parent) attaches the new views to parent. Binding parent next makes both
    // lookups search parent's children.
    inflater.inflate(R.layout.qr_zxing_scanner_layout, parent);
    return bind(parent);
  }

  public static QrZxingScannerLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.zxing_barcode_surface;
      BarcodeView zxingBarcodeSurface = ViewBindings.findChildViewById(rootView, id);
      if (zxingBarcodeSurface == null) {
        break missingId;
      }

      id = R.id.zxing_viewfinder_view;
      // The viewfinder is looked up as ViewfinderViewNothing, so the view with this id must be
      // that type.
      ViewfinderViewNothing zxingViewfinderView = ViewBindings.findChildViewById(rootView, id);
      if (zxingViewfinderView == null) {
        break missingId;
      }

      return new QrZxingScannerLayoutBinding(rootView, zxingBarcodeSurface, zxingViewfinderView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
