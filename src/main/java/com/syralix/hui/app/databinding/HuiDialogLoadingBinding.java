/*
 * Binds the hui_dialog_loading layout to three typed fields: an image, a main text line and a
 * secondary text line. inflate creates the view tree and passes it to bind. bind finds each child
 * once, in declaration order, and either returns a fully populated binding or throws naming the
 * first absent ID.
 */
package com.syralix.hui.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syralix.hui.app.R;

public final class HuiDialogLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView acIvLoading;

  @NonNull
  public final TextView acTvMainTip;

  @NonNull
  public final TextView acTvSubTip;

  private HuiDialogLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView acIvLoading,
      @NonNull TextView acTvMainTip, @NonNull TextView acTvSubTip) {
    this.rootView = rootView;
    this.acIvLoading = acIvLoading;
    this.acTvMainTip = acTvMainTip;
    this.acTvSubTip = acTvSubTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HuiDialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false the root is returned unattached. With true it is added to parent,
   * which must then not be null.
   */
  @NonNull
  public static HuiDialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hui_dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HuiDialogLoadingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order and stop at the first null, so at most one missing ID is
    // reported even if several are absent.
    missingId: {
      id = R.id.ac_iv_loading;
      ImageView acIvLoading = ViewBindings.findChildViewById(rootView, id);
      if (acIvLoading == null) {
        break missingId;
      }

      id = R.id.ac_tv_main_tip;
      TextView acTvMainTip = ViewBindings.findChildViewById(rootView, id);
      if (acTvMainTip == null) {
        break missingId;
      }

      id = R.id.ac_tv_sub_tip;
      TextView acTvSubTip = ViewBindings.findChildViewById(rootView, id);
      if (acTvSubTip == null) {
        break missingId;
      }

      // Reached only when all three children were found. The cast fails if the layout's top view
      // is not a ConstraintLayout.
      return new HuiDialogLoadingBinding((ConstraintLayout) rootView, acIvLoading, acTvMainTip,
          acTvSubTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
