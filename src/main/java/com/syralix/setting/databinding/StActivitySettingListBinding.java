/*
 * Gives typed access to the setting list layout's RecyclerView and title bar under a
 * ConstraintLayout root. inflate creates the layout and always goes through bind. bind finds each
 * required child by id and throws with the missing view's resource name if any lookup returns
 * null.
 */
package com.syralix.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.syralix.setting.R;

public final class StActivitySettingListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView settingRv;

  @NonNull
  public final TitleBar titleBar;

  private StActivitySettingListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView settingRv, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.settingRv = settingRv;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StActivitySettingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes attachToRoot false to the inflater so that the result is the layout root, then adds it
   * to parent by hand; parent must therefore be non-null when attachToParent is true.
   */
  @NonNull
  public static StActivitySettingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.st_activity_setting_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StActivitySettingListBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a break out of the labeled block leaves id naming the view
    // that is absent.
    int id;
    missingId: {
      id = R.id.setting_rv;
      RecyclerView settingRv = ViewBindings.findChildViewById(rootView, id);
      if (settingRv == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when both views were found; the root cast assumes the layout root is a
      // ConstraintLayout.
      return new StActivitySettingListBinding((ConstraintLayout) rootView, settingRv, titleBar);
    }
    // The numeric id is turned into its resource name so that the exception message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
