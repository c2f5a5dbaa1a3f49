/*
 * Holds typed references into the screen-projection layout: eleven required child views plus its
 * ConstraintLayout root, among them the tip panel texts, a constraint Group and a countdown timer.
 * inflate creates the tree and delegates to bind, which looks up each child by id in field order
 * and builds the instance through the private constructor, so the fields are final and never null
 * afterwards. Nothing is cached between calls; each inflate or bind produces a new binding.
 */
package com.syralix.app.projection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.syralix.app.projection.R;
import com.syralix.app.projection.widget.CountDownTimerView;

public final class ActivityScreenProjectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnRotationChange;

  @NonNull
  public final ConstraintLayout clTipPanel;

  @NonNull
  public final CountDownTimerView countDownTimerView;

  /**
   * Group is a ConstraintLayout helper rather than a drawn view, yet bind still requires one under
   * group_tip.
   */
  @NonNull
  public final Group groupTip;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvTipsFirstDesc;

  @NonNull
  public final TextView tvTipsFirstNum;

  @NonNull
  public final TextView tvTipsSecondDesc;

  @NonNull
  public final TextView tvTipsSecondNum;

  @NonNull
  public final TextView tvTipsTitle;

  @NonNull
  public final TextView tvTitle;

  private ActivityScreenProjectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnRotationChange, @NonNull ConstraintLayout clTipPanel,
      @NonNull CountDownTimerView countDownTimerView, @NonNull Group groupTip,
      @NonNull TitleBar titleBar, @NonNull TextView tvTipsFirstDesc, @NonNull TextView tvTipsFirstNum,
      @NonNull TextView tvTipsSecondDesc, @NonNull TextView tvTipsSecondNum,
      @NonNull TextView tvTipsTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnRotationChange = btnRotationChange;
    this.clTipPanel = clTipPanel;
    this.countDownTimerView = countDownTimerView;
    this.groupTip = groupTip;
    this.titleBar = titleBar;
    this.tvTipsFirstDesc = tvTipsFirstDesc;
    this.tvTipsFirstNum = tvTipsFirstNum;
    this.tvTipsSecondDesc = tvTipsSecondDesc;
    this.tvTipsSecondNum = tvTipsSecondNum;
    this.tvTipsTitle = tvTipsTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that bind received, typed as ConstraintLayout because bind casts it.
    return rootView;
  }

  @NonNull
  public static ActivityScreenProjectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScreenProjectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the view is added by hand, so bind always runs
    // on the inflated root and not on the parent that the inflater would return when attaching.
    View root = inflater.inflate(R.layout.activity_screen_projection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScreenProjectionBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so a break out of this labelled block carries the
    // first unresolved id to the error path; views found earlier are simply dropped.
    missingId: {
      id = R.id.btn_rotation_change;
      ImageView btnRotationChange = ViewBindings.findChildViewById(rootView, id);
      if (btnRotationChange == null) {
        break missingId;
      }

      id = R.id.cl_tip_panel;
      ConstraintLayout clTipPanel = ViewBindings.findChildViewById(rootView, id);
      if (clTipPanel == null) {
        break missingId;
      }

      id = R.id.count_down_timer_view;
      CountDownTimerView countDownTimerView = ViewBindings.findChildViewById(rootView, id);
      if (countDownTimerView == null) {
        break missingId;
      }

      id = R.id.group_tip;
      // The result is assigned to its declared type, so a view of another class under this id
      // throws ClassCastException instead of breaking out.
      Group groupTip = ViewBindings.findChildViewById(rootView, id);
      if (groupTip == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_tips_first_desc;
      TextView tvTipsFirstDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsFirstDesc == null) {
        break missingId;
      }

      id = R.id.tv_tips_first_num;
      TextView tvTipsFirstNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsFirstNum == null) {
        break missingId;
      }

      id = R.id.tv_tips_second_desc;
      TextView tvTipsSecondDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsSecondDesc == null) {
        break missingId;
      }

      id = R.id.tv_tips_second_num;
      TextView tvTipsSecondNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsSecondNum == null) {
        break missingId;
      }

      id = R.id.tv_tips_title;
      TextView tvTipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Argument order must match the private constructor's parameter list; all eleven children
      // are passed along with the cast root.
      return new ActivityScreenProjectionBinding((ConstraintLayout) rootView, btnRotationChange,
          clTipPanel, countDownTimerView, groupTip, titleBar, tvTipsFirstDesc, tvTipsFirstNum,
          tvTipsSecondDesc, tvTipsSecondNum, tvTipsTitle, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the exception
    // message identifies the view, for example naming tv_title when that was the absent one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
