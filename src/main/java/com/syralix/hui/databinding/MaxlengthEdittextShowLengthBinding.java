/*
 * Binds the maxlength_edittext_show_length layout, whose top view is a
 * MaxLengthEditTextShowLength, to typed references for the MaxLengthEditText inside it and the
 * TextView with ID tvMaxLength. inflate creates the tree and hands it to bind, which finds both
 * children or throws naming the one that is absent.
 */
package com.syralix.hui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralix.hui.R;
import com.syralix.hui.edittext.MaxLengthEditText;
import com.syralix.hui.edittext.MaxLengthEditTextShowLength;

public final class MaxlengthEdittextShowLengthBinding implements ViewBinding {
  @NonNull
  private final MaxLengthEditTextShowLength rootView;

  @NonNull
  public final MaxLengthEditText maxEdittext;

  @NonNull
  public final TextView tvMaxLength;

  private MaxlengthEdittextShowLengthBinding(@NonNull MaxLengthEditTextShowLength rootView,
      @NonNull MaxLengthEditText maxEdittext, @NonNull TextView tvMaxLength) {
    this.rootView = rootView;
    this.maxEdittext = maxEdittext;
    this.tvMaxLength = tvMaxLength;
  }

  @Override
  @NonNull
  public MaxLengthEditTextShowLength getRoot() {
    return rootView;
  }

  @NonNull
  public static MaxlengthEdittextShowLengthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaxlengthEdittextShowLengthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.maxlength_edittext_show_length, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaxlengthEdittextShowLengthBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // findViewById also checks the root view, so an ID on the root itself satisfies the lookup.
    missingId: {
      id = R.id.max_edittext;
      MaxLengthEditText maxEdittext = rootView.findViewById(id);
      if (maxEdittext == null) {
        break missingId;
      }

      id = R.id.tvMaxLength;
      TextView tvMaxLength = rootView.findViewById(id);
      if (tvMaxLength == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a
      // MaxLengthEditTextShowLength, for example when bind is given a view from another layout
      // that also contains both IDs.
      return new MaxlengthEdittextShowLengthBinding((MaxLengthEditTextShowLength) rootView,
          maxEdittext, tvMaxLength);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
