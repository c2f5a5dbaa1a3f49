/*
 * Holds typed references to the views of one ml_item_add_group row, whose root is a
 * ConstraintLayout. Both inflate overloads end in bind. bind resolves the five child views by id
 * in a fixed order, takes the root by a direct cast as itemLayout, and creates the binding only
 * when every lookup succeeds. If any child is absent, bind throws a NullPointerException naming
 * the first missing id.
 */
package com.syralix.momalamp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syralix.momalamp.R;

public final class MlItemAddGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deviceIcon;

  @NonNull
  public final TextView deviceSubTitle;

  @NonNull
  public final TextView deviceTitle;

  @NonNull
  public final TextView groupName;

  /**
   * Same object as rootView. bind takes it by casting the root, so it is never reported missing.
   */
  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final CheckBox mlItemCb;

  private MlItemAddGroupBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView deviceIcon,
      @NonNull TextView deviceSubTitle, @NonNull TextView deviceTitle, @NonNull TextView groupName,
      @NonNull ConstraintLayout itemLayout, @NonNull CheckBox mlItemCb) {
    this.rootView = rootView;
    this.deviceIcon = deviceIcon;
    this.deviceSubTitle = deviceSubTitle;
    this.deviceTitle = deviceTitle;
    this.groupName = groupName;
    this.itemLayout = itemLayout;
    this.mlItemCb = mlItemCb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MlItemAddGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MlItemAddGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ml_item_add_group, parent, false);
    // parent must be non-null when attachToParent is true. The row is added before bind runs, so a
    // failing bind leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MlItemAddGroupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.device_icon;
      ImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.device_sub_title;
      TextView deviceSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (deviceSubTitle == null) {
        break missingId;
      }

      id = R.id.device_title;
      TextView deviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (deviceTitle == null) {
        break missingId;
      }

      id = R.id.group_name;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      // No lookup and no id change happen here. A root that is not a ConstraintLayout throws a
      // ClassCastException before ml_item_cb is looked up.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      id = R.id.ml_item_cb;
      CheckBox mlItemCb = ViewBindings.findChildViewById(rootView, id);
      if (mlItemCb == null) {
        break missingId;
      }

      return new MlItemAddGroupBinding((ConstraintLayout) rootView, deviceIcon, deviceSubTitle,
          deviceTitle, groupName, itemLayout, mlItemCb);
    }
    // The block breaks at the first null lookup, so id names that view. For example, if group_name
    // is missing, the message ends with its package-qualified resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
