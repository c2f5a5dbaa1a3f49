/*
 * Holds typed references to the ten child views of the dialog_toning layout: four ImageViews, two
 * nested ConstraintLayouts, a RecyclerView and three ToningSeekBar widgets. inflate builds the
 * tree and delegates to bind, and bind resolves the children by id one after another. It
 * constructs the binding only when every lookup succeeds, so all ten public fields are non-null in
 * any returned instance. If a lookup fails, it throws a NullPointerException carrying the first
 * missing id's resource name.
 */
package com.syralix.controller.bledevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syralix.controller.bledevice.R;
import com.syralix.controller.bledevice.widget.ToningSeekBar;

public final class DialogToningBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Declared as an ImageView, like btnColorPick, btnReset and btnSave; all four are found by id
     * and typed as ImageView in bind.
     */
    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final ImageView btnColorPick;

    @NonNull
    public final ImageView btnReset;

    @NonNull
    public final ImageView btnSave;

    /**
     * This nested ConstraintLayout is a different view from rootView, which getRoot returns.
     * rvColorPlate is looked up from the root separately and is not read from this container.
     */
    @NonNull
    public final ConstraintLayout layoutColorPlate;

    @NonNull
    public final RecyclerView rvColorPlate;

    /**
     * The hue, saturation and value bars all use the ToningSeekBar widget from the widget package.
     * Each is found by its own id and none is shared.
     */
    @NonNull
    public final ToningSeekBar seekBarHue;

    @NonNull
    public final ToningSeekBar seekBarSaturation;

    @NonNull
    public final ToningSeekBar seekBarValue;

    /**
     * Here title_bar is a plain ConstraintLayout, while DialogSceneTemplateBinding and
     * DialogToningTemplateBinding type the same R.id.title_bar as TitleBar. Code that handles both
     * dialogs cannot share a field type.
     */
    @NonNull
    public final ConstraintLayout titleBar;

    private DialogToningBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
            @NonNull ImageView btnColorPick, @NonNull ImageView btnReset, @NonNull ImageView btnSave,
            @NonNull ConstraintLayout layoutColorPlate, @NonNull RecyclerView rvColorPlate,
            @NonNull ToningSeekBar seekBarHue, @NonNull ToningSeekBar seekBarSaturation,
            @NonNull ToningSeekBar seekBarValue, @NonNull ConstraintLayout titleBar) {
        // Fields are final and set only here. The constructor is private and called only from bind
        // after every lookup has passed.
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnColorPick = btnColorPick;
        this.btnReset = btnReset;
        this.btnSave = btnSave;
        this.layoutColorPlate = layoutColorPlate;
        this.rvColorPlate = rvColorPlate;
        this.seekBarHue = seekBarHue;
        this.seekBarSaturation = seekBarSaturation;
        this.seekBarValue = seekBarValue;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogToningBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogToningBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return this layout's root for bind instead of the parent.
        // The parent, if given, still provides layout params, and addView attaches afterwards,
        // which requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_toning, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogToningBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a failed lookup reports it.
        int id;
        // The ten lookups run in declaration order. If seek_bar_saturation is missing, the ids
        // before it have already resolved, and seek_bar_value and title_bar are never searched.
        missingId: {
            id = R.id.btn_back;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btn_color_pick;
            ImageView btnColorPick = ViewBindings.findChildViewById(rootView, id);
            if (btnColorPick == null) {
                break missingId;
            }

            id = R.id.btn_reset;
            ImageView btnReset = ViewBindings.findChildViewById(rootView, id);
            if (btnReset == null) {
                break missingId;
            }

            id = R.id.btn_save;
            ImageView btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.layout_color_plate;
            ConstraintLayout layoutColorPlate = ViewBindings.findChildViewById(rootView, id);
            if (layoutColorPlate == null) {
                break missingId;
            }

            id = R.id.rv_color_plate;
            RecyclerView rvColorPlate = ViewBindings.findChildViewById(rootView, id);
            if (rvColorPlate == null) {
                break missingId;
            }

            id = R.id.seek_bar_hue;
            ToningSeekBar seekBarHue = ViewBindings.findChildViewById(rootView, id);
            if (seekBarHue == null) {
                break missingId;
            }

            id = R.id.seek_bar_saturation;
            ToningSeekBar seekBarSaturation = ViewBindings.findChildViewById(rootView, id);
            if (seekBarSaturation == null) {
                break missingId;
            }

            id = R.id.seek_bar_value;
            ToningSeekBar seekBarValue = ViewBindings.findChildViewById(rootView, id);
            if (seekBarValue == null) {
                break missingId;
            }

            id = R.id.title_bar;
            ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new DialogToningBinding((ConstraintLayout) rootView, btnBack, btnColorPick,
                    btnReset, btnSave, layoutColorPlate, rvColorPlate, seekBarHue, seekBarSaturation,
                    seekBarValue, titleBar);
        }
        // The id variable still holds the failed lookup, and getResourceName converts it to a
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
