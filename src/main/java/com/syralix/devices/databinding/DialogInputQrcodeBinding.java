/*
 * Binds the QR code input dialog, which needs an EditText and an ImageView. Every inflate path
 * goes through bind, which looks the two views up in order, text field first. It returns a binding
 * only when both exist; otherwise it throws a NullPointerException naming the first id it could
 * not find.
 */
package com.syralix.devices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syralix.devices.R;

public final class DialogInputQrcodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText qrcodeEt;

  @NonNull
  public final ImageView qrcodeImage;

  private DialogInputQrcodeBinding(@NonNull LinearLayout rootView, @NonNull EditText qrcodeEt,
      @NonNull ImageView qrcodeImage) {
    this.rootView = rootView;
    this.qrcodeEt = qrcodeEt;
    this.qrcodeImage = qrcodeImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; attaching is left to the branch
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_input_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputQrcodeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // If both views are missing, only qrcode_et is reported, because the block is left at the
    // first failed lookup.
    missingId: {
      id = R.id.qrcode_et;
      EditText qrcodeEt = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeEt == null) {
        break missingId;
      }

      id = R.id.qrcode_image;
      ImageView qrcodeImage = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeImage == null) {
        break missingId;
      }

      // Casting the root requires the layout's top view to be a LinearLayout.
      return new DialogInputQrcodeBinding((LinearLayout) rootView, qrcodeEt, qrcodeImage);
    }
    // Reached only through a break, with id naming the view that failed; getResourceName turns it
    // into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
