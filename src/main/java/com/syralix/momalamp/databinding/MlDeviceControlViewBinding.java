/*
 * Holds typed references to the views of the ml_device_control_view layout, whose root is a
 * DeviceControlView. Callers either inflate the layout through one of the two inflate overloads or
 * pass an existing root to bind, and both inflate paths end in bind. bind looks up each required
 * child by id in a fixed order and builds the binding only when every lookup succeeds; the root
 * itself is taken by a cast instead. The root is exposed twice, through getRoot and the mlLayout
 * field. A missing child stops the lookups and raises a NullPointerException naming that id.
 */
package com.syralix.momalamp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syralix.momalamp.R;
import com.syralix.momalamp.ui.control.DeviceControlView;

/**
 * Instances come only from bind, since the constructor is private. Every field is final, so a
 * binding stays tied to the view tree it was built from, and a newly inflated layout needs a new
 * binding.
 */
public final class MlDeviceControlViewBinding implements ViewBinding {
  /**
   * Typed as DeviceControlView rather than View so that getRoot can return the custom class
   * without a cast; bind stores the same object here and in mlLayout.
   */
  @NonNull
  private final DeviceControlView rootView;

  @NonNull
  public final ConstraintLayout brightnessConstraint;

  @NonNull
  public final TextView lampBrightness;

  @NonNull
  public final ImageView lampBrightnessAdd;

  @NonNull
  public final LinearLayout lampBrightnessLayout;

  @NonNull
  public final ImageView lampBrightnessReduce;

  @NonNull
  public final SeekBar lampBrightnessSeekbar;

  @NonNull
  public final TextView lampBrightnessValue;

  @NonNull
  public final RecyclerView lampList;

  @NonNull
  public final TextView lampWb;

  @NonNull
  public final ImageView lampWbAdd;

  @NonNull
  public final LinearLayout lampWbLayout;

  @NonNull
  public final ImageView lampWbReduce;

  @NonNull
  public final SeekBar lampWbSeekbar;

  @NonNull
  public final TextView lampWbValue;

  @NonNull
  public final TextView mlLampEmpty;

  @NonNull
  public final RecyclerView mlLampGroupList;

  @NonNull
  public final TextView mlLampOffline;

  @NonNull
  public final TextView mlLampOfflineSwitch;

  @NonNull
  public final ImageView mlLampSelectAll;

  @NonNull
  public final SwitchCompat mlLampSwitch;

  @NonNull
  public final TextView mlLampSwitchTv;

  @NonNull
  public final TextView mlLampTurnOff;

  /**
   * Same object as rootView. bind takes it by casting the root rather than by a child lookup, so
   * it can never be the view reported as missing.
   */
  @NonNull
  public final DeviceControlView mlLayout;

  @NonNull
  public final View mlLineTop;

  @NonNull
  public final ImageView mlMenu;

  @NonNull
  public final View mlMenuBase;

  @NonNull
  public final ConstraintLayout wbConstraint;

  /**
   * Only stores the references; all checking happens in bind. bind passes the lookups in the order
   * it made them, so callers of this constructor must keep this parameter order.
   */
  private MlDeviceControlViewBinding(@NonNull DeviceControlView rootView,
      @NonNull ConstraintLayout brightnessConstraint, @NonNull TextView lampBrightness,
      @NonNull ImageView lampBrightnessAdd, @NonNull LinearLayout lampBrightnessLayout,
      @NonNull ImageView lampBrightnessReduce, @NonNull SeekBar lampBrightnessSeekbar,
      @NonNull TextView lampBrightnessValue, @NonNull RecyclerView lampList,
      @NonNull TextView lampWb, @NonNull ImageView lampWbAdd, @NonNull LinearLayout lampWbLayout,
      @NonNull ImageView lampWbReduce, @NonNull SeekBar lampWbSeekbar,
      @NonNull TextView lampWbValue, @NonNull TextView mlLampEmpty,
      @NonNull RecyclerView mlLampGroupList, @NonNull TextView mlLampOffline,
      @NonNull TextView mlLampOfflineSwitch, @NonNull ImageView mlLampSelectAll,
      @NonNull SwitchCompat mlLampSwitch, @NonNull TextView mlLampSwitchTv,
      @NonNull TextView mlLampTurnOff, @NonNull DeviceControlView mlLayout, @NonNull View mlLineTop,
      @NonNull ImageView mlMenu, @NonNull View mlMenuBase, @NonNull ConstraintLayout wbConstraint) {
    this.rootView = rootView;
    this.brightnessConstraint = brightnessConstraint;
    this.lampBrightness = lampBrightness;
    this.lampBrightnessAdd = lampBrightnessAdd;
    this.lampBrightnessLayout = lampBrightnessLayout;
    this.lampBrightnessReduce = lampBrightnessReduce;
    this.lampBrightnessSeekbar = lampBrightnessSeekbar;
    this.lampBrightnessValue = lampBrightnessValue;
    this.lampList = lampList;
    this.lampWb = lampWb;
    this.lampWbAdd = lampWbAdd;
    this.lampWbLayout = lampWbLayout;
    this.lampWbReduce = lampWbReduce;
    this.lampWbSeekbar = lampWbSeekbar;
    this.lampWbValue = lampWbValue;
    this.mlLampEmpty = mlLampEmpty;
    this.mlLampGroupList = mlLampGroupList;
    this.mlLampOffline = mlLampOffline;
    this.mlLampOfflineSwitch = mlLampOfflineSwitch;
    this.mlLampSelectAll = mlLampSelectAll;
    this.mlLampSwitch = mlLampSwitch;
    this.mlLampSwitchTv = mlLampSwitchTv;
    this.mlLampTurnOff = mlLampTurnOff;
    this.mlLayout = mlLayout;
    this.mlLineTop = mlLineTop;
    this.mlMenu = mlMenu;
    this.mlMenuBase = mlMenuBase;
    this.wbConstraint = wbConstraint;
  }

  @Override
  @NonNull
  public DeviceControlView getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, the root gets no layout params from a
   * container, and the caller must add it to one.
   */
  @NonNull
  public static MlDeviceControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MlDeviceControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // parent. Passing parent still turns the root's layout_ attributes into LayoutParams for that
    // parent's type.
    View root = inflater.inflate(R.layout.ml_device_control_view, parent, false);
    // Attaching is done by hand after inflation. When attachToParent is true, parent must not be
    // null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a child is missing, the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Works on any root whose tree came from this layout, including one inflated elsewhere. The root
   * must be a DeviceControlView, or the cast further down throws a ClassCastException.
   */
  @NonNull
  public static MlDeviceControlViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step writes id before its lookup. When a lookup returns null and the break leaves the
    // block, id still names the view that was not found. Only the first missing view is reported,
    // because the block exits at once.
    missingId: {
      id = R.id.brightness_constraint;
      // findChildViewById searches the views under rootView and returns null when no view has this
      // id. If a view with this id exists but is not a ConstraintLayout, the assignment throws a
      // ClassCastException instead of breaking.
      ConstraintLayout brightnessConstraint = ViewBindings.findChildViewById(rootView, id);
      if (brightnessConstraint == null) {
        break missingId;
      }

      id = R.id.lamp_brightness;
      TextView lampBrightness = ViewBindings.findChildViewById(rootView, id);
      if (lampBrightness == null) {
        break missingId;
      }

      id = R.id.lamp_brightness_add;
      ImageView lampBrightnessAdd = ViewBindings.findChildViewById(rootView, id);
      if (lampBrightnessAdd == null) {
        break missingId;
      }

      id = R.id.lamp_brightness_layout;
      LinearLayout lampBrightnessLayout = ViewBindings.findChildViewById(rootView, id);
      if (lampBrightnessLayout == null) {
        break missingId;
      }

      id = R.id.lamp_brightness_reduce;
      ImageView lampBrightnessReduce = ViewBindings.findChildViewById(rootView, id);
      if (lampBrightnessReduce == null) {
        break missingId;
      }

      id = R.id.lamp_brightness_seekbar;
      SeekBar lampBrightnessSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (lampBrightnessSeekbar == null) {
        break missingId;
      }

      id = R.id.lamp_brightness_value;
      TextView lampBrightnessValue = ViewBindings.findChildViewById(rootView, id);
      if (lampBrightnessValue == null) {
        break missingId;
      }

      id = R.id.lamp_list;
      RecyclerView lampList = ViewBindings.findChildViewById(rootView, id);
      if (lampList == null) {
        break missingId;
      }

      id = R.id.lamp_wb;
      TextView lampWb = ViewBindings.findChildViewById(rootView, id);
      if (lampWb == null) {
        break missingId;
      }

      id = R.id.lamp_wb_add;
      ImageView lampWbAdd = ViewBindings.findChildViewById(rootView, id);
      if (lampWbAdd == null) {
        break missingId;
      }

      id = R.id.lamp_wb_layout;
      LinearLayout lampWbLayout = ViewBindings.findChildViewById(rootView, id);
      if (lampWbLayout == null) {
        break missingId;
      }

      id = R.id.lamp_wb_reduce;
      ImageView lampWbReduce = ViewBindings.findChildViewById(rootView, id);
      if (lampWbReduce == null) {
        break missingId;
      }

      id = R.id.lamp_wb_seekbar;
      SeekBar lampWbSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (lampWbSeekbar == null) {
        break missingId;
      }

      id = R.id.lamp_wb_value;
      TextView lampWbValue = ViewBindings.findChildViewById(rootView, id);
      if (lampWbValue == null) {
        break missingId;
      }

      id = R.id.ml_lamp_empty;
      TextView mlLampEmpty = ViewBindings.findChildViewById(rootView, id);
      if (mlLampEmpty == null) {
        break missingId;
      }

      id = R.id.ml_lamp_group_list;
      RecyclerView mlLampGroupList = ViewBindings.findChildViewById(rootView, id);
      if (mlLampGroupList == null) {
        break missingId;
      }

      id = R.id.ml_lamp_offline;
      TextView mlLampOffline = ViewBindings.findChildViewById(rootView, id);
      if (mlLampOffline == null) {
        break missingId;
      }

      id = R.id.ml_lamp_offline_switch;
      TextView mlLampOfflineSwitch = ViewBindings.findChildViewById(rootView, id);
      if (mlLampOfflineSwitch == null) {
        break missingId;
      }

      id = R.id.ml_lamp_select_all;
      ImageView mlLampSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (mlLampSelectAll == null) {
        break missingId;
      }

      id = R.id.ml_lamp_switch;
      SwitchCompat mlLampSwitch = ViewBindings.findChildViewById(rootView, id);
      if (mlLampSwitch == null) {
        break missingId;
      }

      id = R.id.ml_lamp_switch_tv;
      TextView mlLampSwitchTv = ViewBindings.findChildViewById(rootView, id);
      if (mlLampSwitchTv == null) {
        break missingId;
      }

      id = R.id.ml_lamp_turnOff;
      TextView mlLampTurnOff = ViewBindings.findChildViewById(rootView, id);
      if (mlLampTurnOff == null) {
        break missingId;
      }

      // No lookup and no id update happen for the root. A root that is not a DeviceControlView
      // throws a ClassCastException here, before the remaining lookups run.
      DeviceControlView mlLayout = (DeviceControlView) rootView;

      id = R.id.ml_line_top;
      View mlLineTop = ViewBindings.findChildViewById(rootView, id);
      if (mlLineTop == null) {
        break missingId;
      }

      id = R.id.ml_menu;
      ImageView mlMenu = ViewBindings.findChildViewById(rootView, id);
      if (mlMenu == null) {
        break missingId;
      }

      id = R.id.ml_menu_base;
      View mlMenuBase = ViewBindings.findChildViewById(rootView, id);
      if (mlMenuBase == null) {
        break missingId;
      }

      id = R.id.wb_constraint;
      ConstraintLayout wbConstraint = ViewBindings.findChildViewById(rootView, id);
      if (wbConstraint == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The root is cast again for the rootView
      // parameter, so rootView and mlLayout end up holding the same object.
      return new MlDeviceControlViewBinding((DeviceControlView) rootView, brightnessConstraint,
          lampBrightness, lampBrightnessAdd, lampBrightnessLayout, lampBrightnessReduce,
          lampBrightnessSeekbar, lampBrightnessValue, lampList, lampWb, lampWbAdd, lampWbLayout,
          lampWbReduce, lampWbSeekbar, lampWbValue, mlLampEmpty, mlLampGroupList, mlLampOffline,
          mlLampOfflineSwitch, mlLampSelectAll, mlLampSwitch, mlLampSwitchTv, mlLampTurnOff,
          mlLayout, mlLineTop, mlMenu, mlMenuBase, wbConstraint);
    }
    // Example: if lamp_wb_seekbar is absent, id still holds R.id.lamp_wb_seekbar. getResourceName
    // turns that into its package-qualified package:id/lamp_wb_seekbar form, which is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, which keeps the @NonNull contract of bind and of both
    // inflate methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
