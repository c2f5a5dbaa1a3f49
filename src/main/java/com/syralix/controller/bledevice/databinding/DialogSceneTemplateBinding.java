/*
 * Holds typed references to the dialog_scene_template layout: a root ConstraintLayout with a
 * TitleBar from the com.hjq.bar library, a RecyclerView, and a Group, ImageView and TextView whose
 * names share the Empty suffix. inflate creates the view tree and hands its root to bind. bind
 * fetches the five children in a fixed order and constructs the binding only after all of them are
 * found. If any is absent, it throws with the resource name of the first missing one.
 */
package com.syralix.controller.bledevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.syralix.controller.bledevice.R;

public final class DialogSceneTemplateBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The Group references other views by id and sets their visibility together; it does not
     * contain them.
     */
    @NonNull
    public final Group groupEmpty;

    @NonNull
    public final ImageView ivEmpty;

    @NonNull
    public final RecyclerView rvSceneTemplate;

    /**
     * The field is typed as the library's TitleBar, so the layout's title_bar view must be that
     * class. findChildViewById casts the found view to the declared type.
     */
    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final TextView tvEmpty;

    private DialogSceneTemplateBinding(@NonNull ConstraintLayout rootView,
            @NonNull Group groupEmpty, @NonNull ImageView ivEmpty,
            @NonNull RecyclerView rvSceneTemplate, @NonNull TitleBar titleBar,
            @NonNull TextView tvEmpty) {
        this.rootView = rootView;
        this.groupEmpty = groupEmpty;
        this.ivEmpty = ivEmpty;
        this.rvSceneTemplate = rvSceneTemplate;
        this.titleBar = titleBar;
        this.tvEmpty = tvEmpty;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSceneTemplateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSceneTemplateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that the returned view is this layout's root, not the
        // parent. Attaching is then done explicitly with addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_scene_template, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSceneTemplateBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a failed lookup reports it.
        int id;
        missingId: {
            id = R.id.group_empty;
            Group groupEmpty = ViewBindings.findChildViewById(rootView, id);
            if (groupEmpty == null) {
                break missingId;
            }

            id = R.id.iv_empty;
            ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
            if (ivEmpty == null) {
                break missingId;
            }

            id = R.id.rv_scene_template;
            RecyclerView rvSceneTemplate = ViewBindings.findChildViewById(rootView, id);
            if (rvSceneTemplate == null) {
                break missingId;
            }

            // The same R.id.title_bar constant is typed as ConstraintLayout in
            // DialogToningBinding. Each binding takes the widget type from its own layout.
            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_empty;
            TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new DialogSceneTemplateBinding((ConstraintLayout) rootView, groupEmpty, ivEmpty,
                    rvSceneTemplate, titleBar, tvEmpty);
        }
        // getResourceName turns the failing int id into a readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
