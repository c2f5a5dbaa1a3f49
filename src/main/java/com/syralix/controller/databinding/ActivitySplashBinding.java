/*
 * Binds the splash layout, whose FrameLayout root holds a single HySplashView. Both inflate calls
 * go through bind, which either returns the binding or throws, naming the missing view.
 */
package com.syralix.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvimex.feedlibrary.HySplashView;
import com.syralix.controller.R;

public final class ActivitySplashBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final HySplashView viewSplashPush;

    private ActivitySplashBinding(FrameLayout rootView, HySplashView viewSplashPush) {
        this.rootView = rootView;
        this.viewSplashPush = viewSplashPush;
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static ActivitySplashBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivitySplashBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The view is inflated unattached and added by hand only when z is true, which needs a
        // non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.activity_splash, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ActivitySplashBinding bind(View view) {
        int i = R.id.view_splash_push;
        // findChildViewById searches the root's children, so the root itself can never be taken
        // for the splash view.
        HySplashView hySplashView = (HySplashView) ViewBindings.findChildViewById(view, i);
        if (hySplashView != null) {
            // The cast holds only while the layout's root is a FrameLayout.
            return new ActivitySplashBinding((FrameLayout) view, hySplashView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
