/*
 * Binds the main activity's layout. It inflates activity_main, finds the bottom indicator and the
 * view pager below the root, and exposes them as fields beside the root. Every inflate path ends
 * in bind, which either returns a full binding or throws.
 */
package com.syralix.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.syralix.controller.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityMainBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final MagicIndicator bottomIndicator;
    public final ViewPager2 mainViewPager;

    private ActivityMainBinding(ConstraintLayout rootView, MagicIndicator bottomIndicator, ViewPager2 mainViewPager) {
        this.rootView = rootView;
        this.bottomIndicator = bottomIndicator;
        this.mainViewPager = mainViewPager;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflating with attachToRoot false and adding the view afterwards keeps the inflated view
        // as the one returned; when z is true, viewGroup must not be null.
        View inflate = layoutInflater.inflate(R.layout.activity_main, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ActivityMainBinding bind(View view) {
        // i always holds the id last searched for, so when a lookup fails the exception names that
        // view.
        int i = R.id.bottom_indicator;
        MagicIndicator magicIndicator = (MagicIndicator) ViewBindings.findChildViewById(view, i);
        if (magicIndicator != null) {
            i = R.id.main_view_pager;
            ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(view, i);
            if (viewPager2 != null) {
                // The root is cast to ConstraintLayout, so the layout's root must be one.
                return new ActivityMainBinding((ConstraintLayout) view, magicIndicator, viewPager2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
