/*
 * Binds the connect-guide layout to typed fields. inflate builds the view tree from
 * R.layout.activity_connect_guide and passes it to bind, which finds the recycler view and the
 * title bar by id and wraps them together with the root. Callers can either inflate a fresh tree
 * or bind a view that is already inflated. Both paths end in bind, so a layout that lacks either
 * id fails the same way.
 */
package com.syralix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.syralix.common.R;

public final class ActivityConnectGuideBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final RecyclerView reCameraTypeGuide;
    public final TitleBar titleBar;

    private ActivityConnectGuideBinding(ConstraintLayout constraintLayout, RecyclerView recyclerView, TitleBar titleBar) {
        this.rootView = constraintLayout;
        this.reCameraTypeGuide = recyclerView;
        this.titleBar = titleBar;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityConnectGuideBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityConnectGuideBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_connect_guide, viewGroup, false);
        // The view is inflated with attachToRoot false and is added here only when z is true, so z
        // being true needs a non-null viewGroup.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ActivityConnectGuideBinding bind(View view) {
        // i always holds the id currently being looked up, so the exception below names the first
        // view that is missing.
        int i = R.id.re_camera_type_guide;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
        if (recyclerView != null) {
            i = R.id.title_bar;
            TitleBar titleBar = (TitleBar) ViewBindings.findChildViewById(view, i);
            if (titleBar != null) {
                return new ActivityConnectGuideBinding((ConstraintLayout) view, recyclerView, titleBar);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
