/*
 * Wraps one inflated activity_camera_param_control layout and exposes its 23 child views as typed,
 * final fields, so callers avoid repeated findViewById calls. Either inflate the layout through
 * one of the inflate overloads, which then delegate to bind, or hand an already inflated root
 * straight to bind. bind resolves every ID against the root before the private constructor runs,
 * so a returned instance never has an unset view field. A missing view or a wrong root type ends
 * in an exception instead. The object holds no state beyond these references and does nothing with
 * the views itself.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.syralix.controller.bledevice.R;
import com.syralix.controller.bledevice.view.FrameImageView;
import com.syralix.controller.bledevice.view.RoundColorView;
import com.syralix.mplayer.media.IjkVideoView;

public final class ActivityCameraParamControlBinding implements ViewBinding {
    /**
     * Root of the bound hierarchy, kept private and reached through getRoot; bind fills it by
     * casting its argument to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public view field below is assigned once in the constructor from a lookup in bind that
     * was checked for null, so readers never need a null check.
     */
    @NonNull
    public final ImageView btnColorPickCancel;

    @NonNull
    public final ImageView btnColorPickConfirm;

    @NonNull
    public final TextView btnStartFramePreview;

    @NonNull
    public final ConstraintLayout containerCameraParam;

    @NonNull
    public final ImageView ivColorPickCapture;

    @NonNull
    public final RoundColorView ivColorPicked;

    @NonNull
    public final ImageView ivColorPicker;

    @NonNull
    public final ImageView ivDeviceType;

    @NonNull
    public final ImageView ivDeviceUpgrade;

    @NonNull
    public final ImageView ivMic;

    @NonNull
    public final ConstraintLayout layoutColorPickArea;

    @NonNull
    public final ConstraintLayout layoutColorPickMenuBar;

    @NonNull
    public final ConstraintLayout layoutFrameThumbnail;

    @NonNull
    public final ConstraintLayout layoutHeader;

    @NonNull
    public final ConstraintLayout layoutTitleMenu;

    @NonNull
    public final ConstraintLayout layoutVideoContainer;

    @NonNull
    public final RecyclerView rvCameraOption;

    @NonNull
    public final RecyclerView rvCameraParamSelector;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final TextView tvRecordingTime;

    /**
     * Typed as IjkVideoView, so the child with ID video_view must be that class or a subclass, or
     * bind fails with a cast error.
     */
    @NonNull
    public final IjkVideoView videoView;

    /**
     * Declared as plain View, so a view of any class satisfies this lookup; callers needing a
     * subtype must cast it themselves.
     */
    @NonNull
    public final View viewCameraParamOut;

    @NonNull
    public final FrameImageView viewFrameThumbnail;

    /**
     * Private, so instances come only from bind, which passes in views it has already checked to
     * be non-null.
     */
    private ActivityCameraParamControlBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView btnColorPickCancel, @NonNull ImageView btnColorPickConfirm,
            @NonNull TextView btnStartFramePreview, @NonNull ConstraintLayout containerCameraParam,
            @NonNull ImageView ivColorPickCapture, @NonNull RoundColorView ivColorPicked,
            @NonNull ImageView ivColorPicker, @NonNull ImageView ivDeviceType,
            @NonNull ImageView ivDeviceUpgrade, @NonNull ImageView ivMic,
            @NonNull ConstraintLayout layoutColorPickArea,
            @NonNull ConstraintLayout layoutColorPickMenuBar,
            @NonNull ConstraintLayout layoutFrameThumbnail, @NonNull ConstraintLayout layoutHeader,
            @NonNull ConstraintLayout layoutTitleMenu, @NonNull ConstraintLayout layoutVideoContainer,
            @NonNull RecyclerView rvCameraOption, @NonNull RecyclerView rvCameraParamSelector,
            @NonNull TitleBar titleBar, @NonNull TextView tvRecordingTime,
            @NonNull IjkVideoView videoView, @NonNull View viewCameraParamOut,
            @NonNull FrameImageView viewFrameThumbnail) {
        this.rootView = rootView;
        this.btnColorPickCancel = btnColorPickCancel;
        this.btnColorPickConfirm = btnColorPickConfirm;
        this.btnStartFramePreview = btnStartFramePreview;
        this.containerCameraParam = containerCameraParam;
        this.ivColorPickCapture = ivColorPickCapture;
        this.ivColorPicked = ivColorPicked;
        this.ivColorPicker = ivColorPicker;
        this.ivDeviceType = ivDeviceType;
        this.ivDeviceUpgrade = ivDeviceUpgrade;
        this.ivMic = ivMic;
        this.layoutColorPickArea = layoutColorPickArea;
        this.layoutColorPickMenuBar = layoutColorPickMenuBar;
        this.layoutFrameThumbnail = layoutFrameThumbnail;
        this.layoutHeader = layoutHeader;
        this.layoutTitleMenu = layoutTitleMenu;
        this.layoutVideoContainer = layoutVideoContainer;
        this.rvCameraOption = rvCameraOption;
        this.rvCameraParamSelector = rvCameraParamSelector;
        this.titleBar = titleBar;
        this.tvRecordingTime = tvRecordingTime;
        this.videoView = videoView;
        this.viewCameraParamOut = viewCameraParamOut;
        this.viewFrameThumbnail = viewFrameThumbnail;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same ConstraintLayout on every call, a narrower type than the View that the
        // ViewBinding interface declares.
        return rootView;
    }

    @NonNull
    public static ActivityCameraParamControlBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root element's layout_ attributes get
        // no parent to build layout params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCameraParamControlBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while forcing attachToRoot to false lets LayoutInflater build layout
        // params from the parent without adding the view. Attachment, when wanted, happens on the
        // next lines, so bind still receives the layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.activity_camera_param_control, parent, false);
        // With attachToParent true the parent must be non-null; a null parent throws
        // NullPointerException on addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attachment, so if a lookup fails the root has already been added to
        // parent.
        return bind(root);
    }

    @NonNull
    public static ActivityCameraParamControlBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; its ID is reported after the block.
        int id;
        // The labeled block lets every failed lookup jump to the shared error path with id still
        // holding the ID that failed; only a fully successful pass reaches the return inside it.
        missingId: {
            // Lookups run in alphabetical order of ID name, so when several views are absent the
            // first in that order is reported. For example, if both iv_mic and title_bar are
            // missing, the message names iv_mic.
            id = R.id.btn_color_pick_cancel;
            // findChildViewById searches the root's descendants, and its generic result is cast to
            // the declared type at this assignment. A view with this ID but of another class
            // throws ClassCastException here rather than being reported as missing.
            ImageView btnColorPickCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnColorPickCancel == null) {
                break missingId;
            }

            id = R.id.btn_color_pick_confirm;
            ImageView btnColorPickConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnColorPickConfirm == null) {
                break missingId;
            }

            id = R.id.btn_start_frame_preview;
            TextView btnStartFramePreview = ViewBindings.findChildViewById(rootView, id);
            if (btnStartFramePreview == null) {
                break missingId;
            }

            id = R.id.container_camera_param;
            ConstraintLayout containerCameraParam = ViewBindings.findChildViewById(rootView, id);
            if (containerCameraParam == null) {
                break missingId;
            }

            id = R.id.iv_color_pick_capture;
            ImageView ivColorPickCapture = ViewBindings.findChildViewById(rootView, id);
            if (ivColorPickCapture == null) {
                break missingId;
            }

            id = R.id.iv_color_picked;
            RoundColorView ivColorPicked = ViewBindings.findChildViewById(rootView, id);
            if (ivColorPicked == null) {
                break missingId;
            }

            id = R.id.iv_color_picker;
            ImageView ivColorPicker = ViewBindings.findChildViewById(rootView, id);
            if (ivColorPicker == null) {
                break missingId;
            }

            id = R.id.iv_device_type;
            ImageView ivDeviceType = ViewBindings.findChildViewById(rootView, id);
            if (ivDeviceType == null) {
                break missingId;
            }

            id = R.id.iv_device_upgrade;
            ImageView ivDeviceUpgrade = ViewBindings.findChildViewById(rootView, id);
            if (ivDeviceUpgrade == null) {
                break missingId;
            }

            id = R.id.iv_mic;
            ImageView ivMic = ViewBindings.findChildViewById(rootView, id);
            if (ivMic == null) {
                break missingId;
            }

            id = R.id.layout_color_pick_area;
            ConstraintLayout layoutColorPickArea = ViewBindings.findChildViewById(rootView, id);
            if (layoutColorPickArea == null) {
                break missingId;
            }

            id = R.id.layout_color_pick_menu_bar;
            ConstraintLayout layoutColorPickMenuBar = ViewBindings.findChildViewById(rootView, id);
            if (layoutColorPickMenuBar == null) {
                break missingId;
            }

            id = R.id.layout_frame_thumbnail;
            ConstraintLayout layoutFrameThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (layoutFrameThumbnail == null) {
                break missingId;
            }

            id = R.id.layout_header;
            ConstraintLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
            if (layoutHeader == null) {
                break missingId;
            }

            id = R.id.layout_title_menu;
            ConstraintLayout layoutTitleMenu = ViewBindings.findChildViewById(rootView, id);
            if (layoutTitleMenu == null) {
                break missingId;
            }

            id = R.id.layout_video_container;
            ConstraintLayout layoutVideoContainer = ViewBindings.findChildViewById(rootView, id);
            if (layoutVideoContainer == null) {
                break missingId;
            }

            id = R.id.rv_camera_option;
            RecyclerView rvCameraOption = ViewBindings.findChildViewById(rootView, id);
            if (rvCameraOption == null) {
                break missingId;
            }

            id = R.id.rv_camera_param_selector;
            RecyclerView rvCameraParamSelector = ViewBindings.findChildViewById(rootView, id);
            if (rvCameraParamSelector == null) {
                break missingId;
            }

            id = R.id.title_bar;
            // title_bar is the same R.id constant used by the other bindings here, but the search
            // is limited to this rootView's subtree, so it finds only the copy inside this
            // hierarchy.
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_recording_time;
            TextView tvRecordingTime = ViewBindings.findChildViewById(rootView, id);
            if (tvRecordingTime == null) {
                break missingId;
            }

            id = R.id.video_view;
            IjkVideoView videoView = ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }

            id = R.id.view_camera_param_out;
            View viewCameraParamOut = ViewBindings.findChildViewById(rootView, id);
            if (viewCameraParamOut == null) {
                break missingId;
            }

            id = R.id.view_frame_thumbnail;
            FrameImageView viewFrameThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (viewFrameThumbnail == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a ConstraintLayout; any other root
            // type throws ClassCastException even after every child was found.
            return new ActivityCameraParamControlBinding((ConstraintLayout) rootView,
                    btnColorPickCancel, btnColorPickConfirm, btnStartFramePreview,
                    containerCameraParam, ivColorPickCapture, ivColorPicked, ivColorPicker,
                    ivDeviceType, ivDeviceUpgrade, ivMic, layoutColorPickArea, layoutColorPickMenuBar,
                    layoutFrameThumbnail, layoutHeader, layoutTitleMenu, layoutVideoContainer,
                    rvCameraOption, rvCameraParamSelector, titleBar, tvRecordingTime, videoView,
                    viewCameraParamOut, viewFrameThumbnail);
        }
        // getResourceName turns the saved int id into its full name, of the form package:id/entry,
        // so the message shows which layout ID is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is a NullPointerException rather than a checked exception, so callers that
        // want to recover must catch NullPointerException around bind or inflate.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
