/*
 * Wraps the tick-mark item layout with view binding: a FrameLayout root holding one required
 * TextView. inflate always inflates the layout detached and attaches it by hand only when asked.
 * It then hands the root to bind, which looks up the TextView and throws at once if it is absent.
 */
package com.syralix.cpv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syralix.cpv.R;

public final class CpvItemTickMarkBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView tickMarkTv;

    private CpvItemTickMarkBinding(@NonNull FrameLayout rootView, @NonNull TextView tickMarkTv) {
        this.rootView = rootView;
        this.tickMarkTv = tickMarkTv;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CpvItemTickMarkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CpvItemTickMarkBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach false lets the parent size the root's layout params while
        // the root itself is returned. attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.cpv_item_tick_mark, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CpvItemTickMarkBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tick_mark_tv;
            TextView tickMarkTv = rootView.findViewById(id);
            if (tickMarkTv == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a FrameLayout.
            return new CpvItemTickMarkBinding((FrameLayout) rootView, tickMarkTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
