/*
 * Holds typed references to the views in the dialog_frame_record_split_setting layout: a root
 * ConstraintLayout with an EditText, a Group, a RecyclerView and two TextViews. Both inflate
 * methods end in bind, and callers that already have an inflated root can call bind directly. bind
 * looks up each child by id in a fixed order. It either returns a binding with every field set or
 * throws, naming the first id it could not find, so a returned instance never holds a null view.
 */
package com.syralix.controller.bledevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syralix.controller.bledevice.R;

public final class DialogFrameRecordSplitSettingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditText etTime;

    /**
     * A ConstraintLayout Group is not a parent of its views; it applies visibility and elevation
     * changes to the views whose ids it references.
     */
    @NonNull
    public final Group groupInputTime;

    @NonNull
    public final RecyclerView rvTime;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTitle;

    private DialogFrameRecordSplitSettingBinding(@NonNull ConstraintLayout rootView,
            @NonNull EditText etTime, @NonNull Group groupInputTime,
            @NonNull RecyclerView rvTime, @NonNull TextView tvTime, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.etTime = etTime;
        this.groupInputTime = groupInputTime;
        this.rvTime = rvTime;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFrameRecordSplitSettingBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Uses a null parent, so the root view takes no layout params from a container and is left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFrameRecordSplitSettingBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false to the inflater even when attaching. With true, inflate would return the
        // parent instead of the layout's own root, and bind needs that root. A non-null parent
        // still supplies the layout params. When attachToParent is true, the parent must be
        // non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_frame_record_split_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFrameRecordSplitSettingBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a failed lookup reports it.
        int id;
        missingId: {
            id = R.id.et_time;
            EditText etTime = ViewBindings.findChildViewById(rootView, id);
            if (etTime == null) {
                break missingId;
            }

            id = R.id.group_input_time;
            Group groupInputTime = ViewBindings.findChildViewById(rootView, id);
            if (groupInputTime == null) {
                break missingId;
            }

            id = R.id.rv_time;
            RecyclerView rvTime = ViewBindings.findChildViewById(rootView, id);
            if (rvTime == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException here instead of the missing-view error.
            return new DialogFrameRecordSplitSettingBinding((ConstraintLayout) rootView, etTime,
                    groupInputTime, rvTime, tvTime, tvTitle);
        }
        // Reached only through a break. getResourceName turns the int into its package:type/entry
        // form, so a missing tv_time is reported by that name instead of a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
