/*
 * Holds typed references to the 19 child views of the inflated activity_net_config layout, with a
 * ConstraintLayout root returned by getRoot. Control runs from inflate to bind to the private
 * constructor. inflate creates the hierarchy and optionally adds it to a parent. bind resolves
 * each ID in alphabetical order against that root and stops at the first absent view, and the
 * constructor only stores what bind found. Instances hold no other state, and since every field is
 * final, rebinding means calling bind again on a root.
 */
package com.syralix.controller.bledevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.syralix.controller.bledevice.R;

public final class ActivityNetConfigBinding implements ViewBinding {
    /**
     * Private root reference, returned by getRoot with its ConstraintLayout type rather than plain
     * View.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * All 19 public fields are final and set only by the constructor, which bind calls after
     * confirming that each lookup returned a view; none is ever null on a returned instance.
     */
    @NonNull
    public final ConstraintLayout clNetConfigTip;

    @NonNull
    public final ConstraintLayout connectWifiLayout;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageView ivConnectedWifiEncrypt;

    @NonNull
    public final ImageView ivLoading;

    @NonNull
    public final ImageView ivNetConfig;

    @NonNull
    public final ImageView ivWifiIsConnected;

    @NonNull
    public final ImageView ivWifiIsConnecting;

    @NonNull
    public final ImageView ivWifiLogo;

    /**
     * These two are typed only as LinearLayout, so a view of LinearLayout or any subclass
     * satisfies their lookups.
     */
    @NonNull
    public final LinearLayout layoutNetConnectable;

    @NonNull
    public final LinearLayout layoutNetSaved;

    @NonNull
    public final RecyclerView rvNetConnectable;

    @NonNull
    public final RecyclerView rvNetSaved;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final TextView tvConnectedWifiName;

    @NonNull
    public final TextView tvNetConfigMainTip;

    @NonNull
    public final TextView tvNetConfigSubTip;

    @NonNull
    public final TextView tvNetConnectable;

    @NonNull
    public final TextView tvNetSaved;

    /**
     * Private; the argument order matches both the field order and the alphabetical lookup order
     * in bind, so adding a view means updating fields, constructor and bind together.
     */
    private ActivityNetConfigBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clNetConfigTip, @NonNull ConstraintLayout connectWifiLayout,
            @NonNull ConstraintLayout container, @NonNull ImageView ivConnectedWifiEncrypt,
            @NonNull ImageView ivLoading, @NonNull ImageView ivNetConfig,
            @NonNull ImageView ivWifiIsConnected, @NonNull ImageView ivWifiIsConnecting,
            @NonNull ImageView ivWifiLogo, @NonNull LinearLayout layoutNetConnectable,
            @NonNull LinearLayout layoutNetSaved, @NonNull RecyclerView rvNetConnectable,
            @NonNull RecyclerView rvNetSaved, @NonNull TitleBar titleBar,
            @NonNull TextView tvConnectedWifiName, @NonNull TextView tvNetConfigMainTip,
            @NonNull TextView tvNetConfigSubTip, @NonNull TextView tvNetConnectable,
            @NonNull TextView tvNetSaved) {
        this.rootView = rootView;
        this.clNetConfigTip = clNetConfigTip;
        this.connectWifiLayout = connectWifiLayout;
        this.container = container;
        this.ivConnectedWifiEncrypt = ivConnectedWifiEncrypt;
        this.ivLoading = ivLoading;
        this.ivNetConfig = ivNetConfig;
        this.ivWifiIsConnected = ivWifiIsConnected;
        this.ivWifiIsConnecting = ivWifiIsConnecting;
        this.ivWifiLogo = ivWifiLogo;
        this.layoutNetConnectable = layoutNetConnectable;
        this.layoutNetSaved = layoutNetSaved;
        this.rvNetConnectable = rvNetConnectable;
        this.rvNetSaved = rvNetSaved;
        this.titleBar = titleBar;
        this.tvConnectedWifiName = tvConnectedWifiName;
        this.tvNetConfigMainTip = tvNetConfigMainTip;
        this.tvNetConfigSubTip = tvNetConfigSubTip;
        this.tvNetConnectable = tvNetConnectable;
        this.tvNetSaved = tvNetSaved;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Covariant return: ViewBinding declares View, and this narrows it to ConstraintLayout for
        // callers.
        return rootView;
    }

    @NonNull
    public static ActivityNetConfigBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the root element's layout_ attributes get no parent to form
        // layout params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNetConfigBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, so this returns the layout's own root; adding it to parent
        // afterwards keeps bind working on that root instead of on parent.
        View root = inflater.inflate(R.layout.activity_net_config, parent, false);
        // attachToParent true with a null parent throws NullPointerException here, before any
        // lookup.
        if (attachToParent) {
            parent.addView(root);
        }
        // If bind throws, the root has already been added to parent whenever attachToParent was
        // true.
        return bind(root);
    }

    @NonNull
    public static ActivityNetConfigBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; its ID is reported after the block.
        int id;
        missingId: {
            // Alphabetical order decides which ID is reported. For example, with iv_loading and
            // tv_net_saved both missing, id holds iv_loading when the block breaks, since iv_
            // sorts before tv_.
            id = R.id.cl_net_config_tip;
            ConstraintLayout clNetConfigTip = ViewBindings.findChildViewById(rootView, id);
            if (clNetConfigTip == null) {
                break missingId;
            }

            id = R.id.connect_wifi_layout;
            ConstraintLayout connectWifiLayout = ViewBindings.findChildViewById(rootView, id);
            if (connectWifiLayout == null) {
                break missingId;
            }

            id = R.id.container;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.iv_connected_wifi_encrypt;
            ImageView ivConnectedWifiEncrypt = ViewBindings.findChildViewById(rootView, id);
            if (ivConnectedWifiEncrypt == null) {
                break missingId;
            }

            id = R.id.iv_loading;
            ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
            if (ivLoading == null) {
                break missingId;
            }

            id = R.id.iv_net_config;
            ImageView ivNetConfig = ViewBindings.findChildViewById(rootView, id);
            if (ivNetConfig == null) {
                break missingId;
            }

            id = R.id.iv_wifi_is_connected;
            ImageView ivWifiIsConnected = ViewBindings.findChildViewById(rootView, id);
            if (ivWifiIsConnected == null) {
                break missingId;
            }

            id = R.id.iv_wifi_is_connecting;
            // iv_wifi_is_connected and iv_wifi_is_connecting are separate IDs resolved by separate
            // lookups; either one missing fails the bind on its own.
            ImageView ivWifiIsConnecting = ViewBindings.findChildViewById(rootView, id);
            if (ivWifiIsConnecting == null) {
                break missingId;
            }

            id = R.id.iv_wifi_logo;
            ImageView ivWifiLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivWifiLogo == null) {
                break missingId;
            }

            id = R.id.layout_net_connectable;
            LinearLayout layoutNetConnectable = ViewBindings.findChildViewById(rootView, id);
            if (layoutNetConnectable == null) {
                break missingId;
            }

            id = R.id.layout_net_saved;
            LinearLayout layoutNetSaved = ViewBindings.findChildViewById(rootView, id);
            if (layoutNetSaved == null) {
                break missingId;
            }

            id = R.id.rv_net_connectable;
            RecyclerView rvNetConnectable = ViewBindings.findChildViewById(rootView, id);
            if (rvNetConnectable == null) {
                break missingId;
            }

            id = R.id.rv_net_saved;
            RecyclerView rvNetSaved = ViewBindings.findChildViewById(rootView, id);
            if (rvNetSaved == null) {
                break missingId;
            }

            id = R.id.title_bar;
            // This is the same title_bar ID constant as in the other bindings, but the search
            // covers only this root's subtree.
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_connected_wifi_name;
            TextView tvConnectedWifiName = ViewBindings.findChildViewById(rootView, id);
            if (tvConnectedWifiName == null) {
                break missingId;
            }

            id = R.id.tv_net_config_main_tip;
            TextView tvNetConfigMainTip = ViewBindings.findChildViewById(rootView, id);
            if (tvNetConfigMainTip == null) {
                break missingId;
            }

            id = R.id.tv_net_config_sub_tip;
            TextView tvNetConfigSubTip = ViewBindings.findChildViewById(rootView, id);
            if (tvNetConfigSubTip == null) {
                break missingId;
            }

            id = R.id.tv_net_connectable;
            TextView tvNetConnectable = ViewBindings.findChildViewById(rootView, id);
            if (tvNetConnectable == null) {
                break missingId;
            }

            id = R.id.tv_net_saved;
            TextView tvNetSaved = ViewBindings.findChildViewById(rootView, id);
            if (tvNetSaved == null) {
                break missingId;
            }

            // The root itself is cast here; a root element of any other class throws
            // ClassCastException even though all 19 children were found.
            return new ActivityNetConfigBinding((ConstraintLayout) rootView, clNetConfigTip,
                    connectWifiLayout, container, ivConnectedWifiEncrypt, ivLoading, ivNetConfig,
                    ivWifiIsConnected, ivWifiIsConnecting, ivWifiLogo, layoutNetConnectable,
                    layoutNetSaved, rvNetConnectable, rvNetSaved, titleBar, tvConnectedWifiName,
                    tvNetConfigMainTip, tvNetConfigSubTip, tvNetConnectable, tvNetSaved);
        }
        // Reached only on the failure path; it turns the saved int id into a name of the form
        // package:id/entry for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers get a NullPointerException naming the first absent view in lookup order.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
