/*
 * Binds the install-kind dialog, which holds three text views, a LinearLayout and a RecyclerView.
 * bind looks up the five ids in a fixed order and builds the binding only when every lookup
 * succeeds, so callers can use each field without null checks. Both inflate overloads inflate
 * R.layout.dialog_install_kind and pass the result to bind. bind also accepts a view that other
 * code has already inflated.
 */
package com.syralix.devices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syralix.devices.R;

public final class DialogInstallKindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView installCancel;

  @NonNull
  public final LinearLayout installLinear;

  @NonNull
  public final RecyclerView installList;

  @NonNull
  public final TextView installSure;

  @NonNull
  public final TextView installTitle;

  /**
   * Private so only bind, once all lookups have passed, can create an instance.
   */
  private DialogInstallKindBinding(@NonNull LinearLayout rootView, @NonNull TextView installCancel,
      @NonNull LinearLayout installLinear, @NonNull RecyclerView installList,
      @NonNull TextView installSure, @NonNull TextView installTitle) {
    this.rootView = rootView;
    this.installCancel = installCancel;
    this.installLinear = installLinear;
    this.installList = installList;
    this.installSure = installSure;
    this.installTitle = installTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInstallKindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInstallKindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; attaching happens below, so attachToParent true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_install_kind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInstallKindBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in the order cancel, linear, list, sure, title; for example, a layout missing
    // both install_list and install_title throws naming install_list, the earlier one.
    missingId: {
      id = R.id.install_cancel;
      TextView installCancel = ViewBindings.findChildViewById(rootView, id);
      if (installCancel == null) {
        break missingId;
      }

      id = R.id.install_linear;
      LinearLayout installLinear = ViewBindings.findChildViewById(rootView, id);
      if (installLinear == null) {
        break missingId;
      }

      id = R.id.install_list;
      // findChildViewById is generic, so its result is cast to the declared variable type; a view
      // with this id but of another class would fail that cast.
      RecyclerView installList = ViewBindings.findChildViewById(rootView, id);
      if (installList == null) {
        break missingId;
      }

      id = R.id.install_sure;
      TextView installSure = ViewBindings.findChildViewById(rootView, id);
      if (installSure == null) {
        break missingId;
      }

      id = R.id.install_title;
      TextView installTitle = ViewBindings.findChildViewById(rootView, id);
      if (installTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new DialogInstallKindBinding((LinearLayout) rootView, installCancel, installLinear,
          installList, installSure, installTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
