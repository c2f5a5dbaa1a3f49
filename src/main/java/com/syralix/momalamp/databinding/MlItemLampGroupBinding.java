/*
 * Holds typed references to the views of one ml_item_lamp_group row: a ConstraintLayout root, also
 * exposed as groupLayout, plus a divider and a title found by id. Both inflate overloads end in
 * bind. bind looks up the divider, casts the root, then looks up the title, and creates the
 * binding only when both lookups succeed; otherwise it throws a NullPointerException naming the
 * missing id.
 */
package com.syralix.momalamp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syralix.momalamp.R;

public final class MlItemLampGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class with the group_divider id is accepted without a
   * ClassCastException.
   */
  @NonNull
  public final View groupDivider;

  @NonNull
  public final ConstraintLayout groupLayout;

  @NonNull
  public final TextView groupTitle;

  private MlItemLampGroupBinding(@NonNull ConstraintLayout rootView, @NonNull View groupDivider,
      @NonNull ConstraintLayout groupLayout, @NonNull TextView groupTitle) {
    this.rootView = rootView;
    this.groupDivider = groupDivider;
    this.groupLayout = groupLayout;
    this.groupTitle = groupTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MlItemLampGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MlItemLampGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ml_item_lamp_group, parent, false);
    // A non-null parent is required when attachToParent is true. The row is attached before bind
    // checks its children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MlItemLampGroupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.group_divider;
      View groupDivider = ViewBindings.findChildViewById(rootView, id);
      if (groupDivider == null) {
        break missingId;
      }

      // A cast rather than a lookup, so id keeps R.id.group_divider. A root that is not a
      // ConstraintLayout throws a ClassCastException here.
      ConstraintLayout groupLayout = (ConstraintLayout) rootView;

      id = R.id.group_title;
      TextView groupTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }

      return new MlItemLampGroupBinding((ConstraintLayout) rootView, groupDivider, groupLayout,
          groupTitle);
    }
    // id names the first lookup that returned null: group_divider if the divider is absent,
    // otherwise group_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
