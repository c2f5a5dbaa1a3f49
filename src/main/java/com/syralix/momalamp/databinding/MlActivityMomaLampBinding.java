/*
 * Wraps the ml_activity_moma_lamp layout in a typed holder for its ConstraintLayout root and
 * eighteen children: two RecyclerViews, four buttons, four text views, three images, an EditText,
 * a SearchDeviceView, a guideline and two container layouts. The inflate overloads create the tree
 * and pass it to bind, which looks up all eighteen by id in a fixed order and only then calls the
 * private constructor; the first lookup that comes back null ends bind with an exception naming
 * that id.
 */
package com.syralix.momalamp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syralix.momalamp.R;
import com.syralix.momalamp.utils.SearchDeviceView;

/**
 * Each public field is final and assigned once from bind's results, so any holder that exists has
 * every view present; this class sets no listeners or data on them.
 */
public final class MlActivityMomaLampBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout guideline; it is bound like any other child and must be present in the
   * layout for bind to succeed.
   */
  @NonNull
  public final Guideline glTop;

  @NonNull
  public final ImageView ivNoResult;

  @NonNull
  public final Button mlAddBtn;

  @NonNull
  public final TextView mlAddLampTitle;

  @NonNull
  public final TextView mlAllSelect;

  @NonNull
  public final LinearLayout mlAllSelectLayout;

  @NonNull
  public final ImageView mlBack;

  /**
   * One of the two RecyclerViews in this layout, found under its own id separately from mlList;
   * the binding configures neither of them.
   */
  @NonNull
  public final RecyclerView mlDebugList;

  @NonNull
  public final ImageView mlHeaderEnd;

  @NonNull
  public final RecyclerView mlList;

  /**
   * An EditText, so callers can read or set its text directly; a view of another type under
   * ml_net_id_edit makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final EditText mlNetIdEdit;

  @NonNull
  public final TextView mlNoResultText;

  @NonNull
  public final Button mlRandomAddNetTiming;

  @NonNull
  public final Button mlRandomStop;

  @NonNull
  public final Button mlRetry;

  @NonNull
  public final TextView mlTitle;

  @NonNull
  public final RelativeLayout mlTitleLayout;

  /**
   * A SearchDeviceView from the app's utils package, bound with the same generic lookup as the
   * platform widgets.
   */
  @NonNull
  public final SearchDeviceView searchDevice;

  private MlActivityMomaLampBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline glTop,
      @NonNull ImageView ivNoResult, @NonNull Button mlAddBtn, @NonNull TextView mlAddLampTitle,
      @NonNull TextView mlAllSelect, @NonNull LinearLayout mlAllSelectLayout,
      @NonNull ImageView mlBack, @NonNull RecyclerView mlDebugList, @NonNull ImageView mlHeaderEnd,
      @NonNull RecyclerView mlList, @NonNull EditText mlNetIdEdit,
      @NonNull TextView mlNoResultText, @NonNull Button mlRandomAddNetTiming,
      @NonNull Button mlRandomStop, @NonNull Button mlRetry, @NonNull TextView mlTitle,
      @NonNull RelativeLayout mlTitleLayout, @NonNull SearchDeviceView searchDevice) {
    this.rootView = rootView;
    this.glTop = glTop;
    this.ivNoResult = ivNoResult;
    this.mlAddBtn = mlAddBtn;
    this.mlAddLampTitle = mlAddLampTitle;
    this.mlAllSelect = mlAllSelect;
    this.mlAllSelectLayout = mlAllSelectLayout;
    this.mlBack = mlBack;
    this.mlDebugList = mlDebugList;
    this.mlHeaderEnd = mlHeaderEnd;
    this.mlList = mlList;
    this.mlNetIdEdit = mlNetIdEdit;
    this.mlNoResultText = mlNoResultText;
    this.mlRandomAddNetTiming = mlRandomAddNetTiming;
    this.mlRandomStop = mlRandomStop;
    this.mlRetry = mlRetry;
    this.mlTitle = mlTitle;
    this.mlTitleLayout = mlTitleLayout;
    this.searchDevice = searchDevice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view bind received, typed as ConstraintLayout, so callers get the root
    // without casting.
    return rootView;
  }

  @NonNull
  public static MlActivityMomaLampBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MlActivityMomaLampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; with attachToParent true the view is added by hand,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.ml_activity_moma_lamp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MlActivityMomaLampBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in alphabetical order of id name, gl_top first and search_device last, and id is
    // written before each one so a break leaves it pointing at the failed id. With both ml_retry
    // and ml_back absent, ml_back is checked first and is the one reported.
    missingId: {
      id = R.id.gl_top;
      Guideline glTop = ViewBindings.findChildViewById(rootView, id);
      if (glTop == null) {
        break missingId;
      }

      id = R.id.iv_no_result;
      ImageView ivNoResult = ViewBindings.findChildViewById(rootView, id);
      if (ivNoResult == null) {
        break missingId;
      }

      id = R.id.ml_add_btn;
      Button mlAddBtn = ViewBindings.findChildViewById(rootView, id);
      if (mlAddBtn == null) {
        break missingId;
      }

      id = R.id.ml_add_lamp_title;
      TextView mlAddLampTitle = ViewBindings.findChildViewById(rootView, id);
      if (mlAddLampTitle == null) {
        break missingId;
      }

      id = R.id.ml_all_select;
      TextView mlAllSelect = ViewBindings.findChildViewById(rootView, id);
      if (mlAllSelect == null) {
        break missingId;
      }

      id = R.id.ml_all_select_layout;
      LinearLayout mlAllSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (mlAllSelectLayout == null) {
        break missingId;
      }

      id = R.id.ml_back;
      ImageView mlBack = ViewBindings.findChildViewById(rootView, id);
      if (mlBack == null) {
        break missingId;
      }

      id = R.id.ml_debug_list;
      RecyclerView mlDebugList = ViewBindings.findChildViewById(rootView, id);
      if (mlDebugList == null) {
        break missingId;
      }

      id = R.id.ml_header_end;
      ImageView mlHeaderEnd = ViewBindings.findChildViewById(rootView, id);
      if (mlHeaderEnd == null) {
        break missingId;
      }

      id = R.id.ml_list;
      RecyclerView mlList = ViewBindings.findChildViewById(rootView, id);
      if (mlList == null) {
        break missingId;
      }

      id = R.id.ml_net_id_edit;
      EditText mlNetIdEdit = ViewBindings.findChildViewById(rootView, id);
      if (mlNetIdEdit == null) {
        break missingId;
      }

      id = R.id.ml_no_result_text;
      TextView mlNoResultText = ViewBindings.findChildViewById(rootView, id);
      if (mlNoResultText == null) {
        break missingId;
      }

      id = R.id.ml_random_add_net_timing;
      Button mlRandomAddNetTiming = ViewBindings.findChildViewById(rootView, id);
      if (mlRandomAddNetTiming == null) {
        break missingId;
      }

      id = R.id.ml_random_stop;
      Button mlRandomStop = ViewBindings.findChildViewById(rootView, id);
      if (mlRandomStop == null) {
        break missingId;
      }

      id = R.id.ml_retry;
      Button mlRetry = ViewBindings.findChildViewById(rootView, id);
      if (mlRetry == null) {
        break missingId;
      }

      id = R.id.ml_title;
      TextView mlTitle = ViewBindings.findChildViewById(rootView, id);
      if (mlTitle == null) {
        break missingId;
      }

      id = R.id.ml_title_layout;
      RelativeLayout mlTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (mlTitleLayout == null) {
        break missingId;
      }

      id = R.id.search_device;
      SearchDeviceView searchDevice = ViewBindings.findChildViewById(rootView, id);
      if (searchDevice == null) {
        break missingId;
      }

      // Reached only when every lookup has returned non-null; the arguments follow field order and
      // the cast needs the layout root to be a ConstraintLayout.
      return new MlActivityMomaLampBinding((ConstraintLayout) rootView, glTop, ivNoResult, mlAddBtn,
          mlAddLampTitle, mlAllSelect, mlAllSelectLayout, mlBack, mlDebugList, mlHeaderEnd, mlList,
          mlNetIdEdit, mlNoResultText, mlRandomAddNetTiming, mlRandomStop, mlRetry, mlTitle,
          mlTitleLayout, searchDevice);
    }
    // For example, a missing search view reports "com.syralix.momalamp:id/search_device".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
