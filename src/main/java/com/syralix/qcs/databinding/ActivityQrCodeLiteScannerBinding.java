/*
 * View-binding holder for the lite scanner screen. inflate builds the view tree from
 * activity_qr_code_lite_scanner, and bind then looks up seven child views by id and stores them in
 * final fields. The root must be a ConstraintLayout, because bind casts it. Every child is
 * required: the first id that is not found stops the lookups and causes a throw that names that
 * id. Instances come only from bind, so a finished binding never holds a null child.
 */
package com.syralix.qcs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.syralix.qcs.R;
import com.king.view.viewfinderview.ViewfinderView;

public final class ActivityQrCodeLiteScannerBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageButton ibAlbum;

  public final ImageButton ibFlashlight;

  public final ImageView ivQrScanner;

  public final PreviewView previewView;

  public final TitleBar titleBar;

  public final ViewfinderView viewFinder;

  public final View viewQrScannerLine;

  private ActivityQrCodeLiteScannerBinding(ConstraintLayout rootView, ImageButton ibAlbum,
      ImageButton ibFlashlight, ImageView ivQrScanner, PreviewView previewView, TitleBar titleBar,
      ViewfinderView viewFinder, View viewQrScannerLine) {
    this.rootView = rootView;
    this.ibAlbum = ibAlbum;
    this.ibFlashlight = ibFlashlight;
    this.ivQrScanner = ivQrScanner;
    this.previewView = previewView;
    this.titleBar = titleBar;
    this.viewFinder = viewFinder;
    this.viewQrScannerLine = viewQrScannerLine;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityQrCodeLiteScannerBinding inflate(LayoutInflater inflater) {
    // Passes no parent, so the inflated view takes no layout params from a parent and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  public static ActivityQrCodeLiteScannerBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Inflates with attachToRoot false so the inflated view itself comes back; when attachToRoot
    // is true it is added to root by hand, so root must then be non-null.
    View view = inflater.inflate(R.layout.activity_qr_code_lite_scanner, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  public static ActivityQrCodeLiteScannerBinding bind(View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out while id still holds the missing view's id, and
    // the code after the block turns it into the error message.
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

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.view_finder;
      ViewfinderView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      id = R.id.view_qr_scanner_line;
      View viewQrScannerLine = ViewBindings.findChildViewById(rootView, id);
      if (viewQrScannerLine == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast fails with ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityQrCodeLiteScannerBinding((ConstraintLayout) rootView, ibAlbum,
          ibFlashlight, ivQrScanner, previewView, titleBar, viewFinder, viewQrScannerLine);
    }
    // getResourceName returns the full name in package:type/entry form for the id that failed, so
    // the message ends with something like id/title_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
