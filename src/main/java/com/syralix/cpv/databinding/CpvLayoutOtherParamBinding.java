/*
 * Binds the two required RecyclerViews of the other-parameter layout. Unlike the other view
 * bindings here, inflate takes no attach flag. It always inflates straight into the given parent
 * and binds against that parent, so getRoot returns the caller's ViewGroup rather than a new view.
 */
package com.syralix.cpv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syralix.cpv.R;

public final class CpvLayoutOtherParamBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final RecyclerView settingList;
    @NonNull
    public final RecyclerView settingValueList;

    private CpvLayoutOtherParamBinding(@NonNull View rootView, @NonNull RecyclerView settingList, @NonNull RecyclerView settingValueList) {
        this.rootView = rootView;
        this.settingList = settingList;
        this.settingValueList = settingValueList;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CpvLayoutOtherParamBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The annotation is not enforced at runtime, so a null parent passed from Java is caught
        // here before inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.cpv_layout_other_param, parent);
        return bind(parent);
    }

    @NonNull
    public static CpvLayoutOtherParamBinding bind(@NonNull View rootView) {
        int id;
        // Ids are checked in order, and the first one missing is the one named in the exception.
        // With both views absent, setting_list is reported.
        missingId: {
            id = R.id.setting_list;
            RecyclerView settingList = rootView.findViewById(id);
            if (settingList == null) {
                break missingId;
            }
            id = R.id.setting_value_list;
            RecyclerView settingValueList = rootView.findViewById(id);
            if (settingValueList == null) {
                break missingId;
            }
            return new CpvLayoutOtherParamBinding(rootView, settingList, settingValueList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
