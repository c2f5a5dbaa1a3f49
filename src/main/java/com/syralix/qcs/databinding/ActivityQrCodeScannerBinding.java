/*
 * View-binding holder for the full scanner screen, built from activity_qr_code_scanner. It holds a
 * DecoratedBarcodeView where the lite screen holds a camera preview and viewfinder. bind finds six
 * required children by id, in field order, and throws with the resource name of the first one
 * missing. The root must be a ConstraintLayout because bind casts it, and the constructor is
 * private, so bind is the only way to get an instance.
 */
package com.syralix.qcs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.syralix.qcs.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public final class ActivityQrCodeScannerBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageButton ibAlbum;

  public final ImageButton ibFlashlight;

  public final ImageView ivQrScanner;

  public final TitleBar titleBar;

  public final View viewQrScannerLine;

  public final DecoratedBarcodeView zxingBarcodeScanner;

  private ActivityQrCodeScannerBinding(ConstraintLayout rootView, ImageButton ibAlbum,
      ImageButton ibFlashlight, ImageView ivQrScanner, TitleBar titleBar, View viewQrScannerLine,
      DecoratedBarcodeView zxingBarcodeScanner) {
    this.rootView = rootView;
    this.ibAlbum = ibAlbum;
    this.ibFlashlight = ibFlashlight;
    this.ivQrScanner = ivQrScanner;
    this.titleBar = titleBar;
    this.viewQrScannerLine = viewQrScannerLine;
    this.zxingBarcodeScanner = zxingBarcodeScanner;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityQrCodeScannerBinding inflate(LayoutInflater inflater) {
    // With no parent, the view is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  public static ActivityQrCodeScannerBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Inflating with false always returns the layout's own root. Adding it by hand afterwards
    // keeps the view passed to bind the same in both cases, and root must be non-null when
    // attachToRoot is true.
    View view = inflater.inflate(R.layout.activity_qr_code_scanner, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  public static ActivityQrCodeScannerBinding bind(View rootView) {
    int id;
    // Each null lookup jumps past the return with id set to the view that was missing; later
    // lookups are skipped.
    missingId: {
      id = R.id.ib_album;
      ImageButton ibAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ibAlbum == null) {
        break missingId;
      }

      id = R.id.ib_flashlight;
      ImageButton ibFlashlight = ViewBindings.findChildViewById(rootView, id);
      if (ibFlashlight == null) {
        break missingId;
      }

      id = R.id.iv_qr_scanner;
      ImageView ivQrScanner = ViewBindings.findChildViewById(rootView, id);
      if (ivQrScanner == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.view_qr_scanner_line;
      View viewQrScannerLine = ViewBindings.findChildViewById(rootView, id);
      if (viewQrScannerLine == null) {
        break missingId;
      }

      // The barcode scanner view is checked last, so a layout lacking both it and an earlier view
      // reports the earlier id.
      id = R.id.zxing_barcode_scanner;
      DecoratedBarcodeView zxingBarcodeScanner = ViewBindings.findChildViewById(rootView, id);
      if (zxingBarcodeScanner == null) {
        break missingId;
      }

      return new ActivityQrCodeScannerBinding((ConstraintLayout) rootView, ibAlbum, ibFlashlight,
          ivQrScanner, titleBar, viewQrScannerLine, zxingBarcodeScanner);
    }
    // Turns the numeric id into its resource name so the exception shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
