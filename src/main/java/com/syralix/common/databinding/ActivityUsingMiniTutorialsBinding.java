/*
 * Exposes the views of the activity_using_mini_tutorials layout as 18 typed, non-null fields under
 * a ConstraintLayout root. inflate builds the view tree from that layout and passes it to bind,
 * and bind can also be called directly on a root inflated elsewhere. bind resolves every child by
 * ID and stops at the first one that is absent. Only after all are found does it build the
 * instance through the private constructor, so callers never see a partly filled binding. A
 * missing view surfaces as an exception carrying the view's resource name.
 */
package com.syralix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.syralix.common.R;

/**
 * Fields are final and set once in the constructor, so an instance stays tied to the single view
 * tree it was bound from. Binding a fresh inflation needs a new instance.
 */
public final class ActivityUsingMiniTutorialsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imgTextOne;

    @NonNull
    public final ImageView msgCameraPic;

    @NonNull
    public final TextView msgNumberOne;

    @NonNull
    public final TextView msgNumberThree;

    @NonNull
    public final TextView msgNumberTwo;

    @NonNull
    public final TextView orderNumberOne;

    @NonNull
    public final TextView orderNumberThree;

    @NonNull
    public final TextView orderNumberTwo;

    @NonNull
    public final ScrollView scUsingNotice;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final TextView txMiniNote;

    @NonNull
    public final TextView txMiniNumberOne;

    @NonNull
    public final TextView txMiniNumberOneMsg;

    @NonNull
    public final TextView txMiniNumberTwo;

    @NonNull
    public final TextView txMiniNumberTwoMsg;

    @NonNull
    public final TextView usingTitle;

    @NonNull
    public final View verticalLineOne;

    @NonNull
    public final View verticalLineTwo;

    /**
     * Arguments are stored unchanged, in the same order bind passes them. Adding a view means
     * updating the field list, this signature, bind's lookups and its constructor call together.
     */
    private ActivityUsingMiniTutorialsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView imgTextOne, @NonNull ImageView msgCameraPic,
            @NonNull TextView msgNumberOne, @NonNull TextView msgNumberThree,
            @NonNull TextView msgNumberTwo, @NonNull TextView orderNumberOne,
            @NonNull TextView orderNumberThree, @NonNull TextView orderNumberTwo,
            @NonNull ScrollView scUsingNotice, @NonNull TitleBar titleBar,
            @NonNull TextView txMiniNote, @NonNull TextView txMiniNumberOne,
            @NonNull TextView txMiniNumberOneMsg, @NonNull TextView txMiniNumberTwo,
            @NonNull TextView txMiniNumberTwoMsg, @NonNull TextView usingTitle,
            @NonNull View verticalLineOne, @NonNull View verticalLineTwo) {
        this.rootView = rootView;
        this.imgTextOne = imgTextOne;
        this.msgCameraPic = msgCameraPic;
        this.msgNumberOne = msgNumberOne;
        this.msgNumberThree = msgNumberThree;
        this.msgNumberTwo = msgNumberTwo;
        this.orderNumberOne = orderNumberOne;
        this.orderNumberThree = orderNumberThree;
        this.orderNumberTwo = orderNumberTwo;
        this.scUsingNotice = scUsingNotice;
        this.titleBar = titleBar;
        this.txMiniNote = txMiniNote;
        this.txMiniNumberOne = txMiniNumberOne;
        this.txMiniNumberOneMsg = txMiniNumberOneMsg;
        this.txMiniNumberTwo = txMiniNumberTwo;
        this.txMiniNumberTwoMsg = txMiniNumberTwoMsg;
        this.usingTitle = usingTitle;
        this.verticalLineOne = verticalLineOne;
        this.verticalLineTwo = verticalLineTwo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same ConstraintLayout that bind was given. For the one-argument inflate,
        // that is the freshly inflated, unattached root.
        return rootView;
    }

    @NonNull
    public static ActivityUsingMiniTutorialsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, which is the only combination
        // that is always valid without a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUsingMiniTutorialsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation itself never attaches, because the third argument is false. The parent only
        // supplies layout parameters, and attaching is done explicitly below so the method can
        // return the inflated root in either case.
        View root = inflater.inflate(R.layout.activity_using_mini_tutorials, parent, false);
        // A true attachToParent with a null parent makes addView fail with a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUsingMiniTutorialsBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so it is still readable on the error path after a
        // break. It always holds the last ID that was looked up.
        int id;
        // Each failed lookup breaks out of this block, skipping the remaining lookups and the
        // constructor. Success returns from within, so code after the block runs only on failure.
        missingId: {
            id = R.id.img_text_one;
            // Searches below rootView and yields null when no descendant has this ID, which is the
            // only failure this step checks.
            ImageView imgTextOne = ViewBindings.findChildViewById(rootView, id);
            if (imgTextOne == null) {
                break missingId;
            }

            id = R.id.msg_camera_pic;
            ImageView msgCameraPic = ViewBindings.findChildViewById(rootView, id);
            if (msgCameraPic == null) {
                break missingId;
            }

            id = R.id.msg_number_one;
            TextView msgNumberOne = ViewBindings.findChildViewById(rootView, id);
            if (msgNumberOne == null) {
                break missingId;
            }

            id = R.id.msg_number_three;
            TextView msgNumberThree = ViewBindings.findChildViewById(rootView, id);
            if (msgNumberThree == null) {
                break missingId;
            }

            id = R.id.msg_number_two;
            TextView msgNumberTwo = ViewBindings.findChildViewById(rootView, id);
            if (msgNumberTwo == null) {
                break missingId;
            }

            id = R.id.order_number_one;
            TextView orderNumberOne = ViewBindings.findChildViewById(rootView, id);
            if (orderNumberOne == null) {
                break missingId;
            }

            id = R.id.order_number_three;
            TextView orderNumberThree = ViewBindings.findChildViewById(rootView, id);
            if (orderNumberThree == null) {
                break missingId;
            }

            id = R.id.order_number_two;
            TextView orderNumberTwo = ViewBindings.findChildViewById(rootView, id);
            if (orderNumberTwo == null) {
                break missingId;
            }

            id = R.id.sc_using_notice;
            ScrollView scUsingNotice = ViewBindings.findChildViewById(rootView, id);
            if (scUsingNotice == null) {
                break missingId;
            }

            // Worked case: if every view up to here is found but titleBar is not, id already
            // equals R.id.titleBar when the break runs, and the later tx_mini lookups never
            // execute.
            id = R.id.titleBar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tx_mini_note;
            TextView txMiniNote = ViewBindings.findChildViewById(rootView, id);
            if (txMiniNote == null) {
                break missingId;
            }

            id = R.id.tx_mini_number_one;
            TextView txMiniNumberOne = ViewBindings.findChildViewById(rootView, id);
            if (txMiniNumberOne == null) {
                break missingId;
            }

            id = R.id.tx_mini_number_one_msg;
            TextView txMiniNumberOneMsg = ViewBindings.findChildViewById(rootView, id);
            if (txMiniNumberOneMsg == null) {
                break missingId;
            }

            id = R.id.tx_mini_number_two;
            TextView txMiniNumberTwo = ViewBindings.findChildViewById(rootView, id);
            if (txMiniNumberTwo == null) {
                break missingId;
            }

            id = R.id.tx_mini_number_two_msg;
            TextView txMiniNumberTwoMsg = ViewBindings.findChildViewById(rootView, id);
            if (txMiniNumberTwoMsg == null) {
                break missingId;
            }

            id = R.id.using_title;
            TextView usingTitle = ViewBindings.findChildViewById(rootView, id);
            if (usingTitle == null) {
                break missingId;
            }

            id = R.id.vertical_line_one;
            View verticalLineOne = ViewBindings.findChildViewById(rootView, id);
            if (verticalLineOne == null) {
                break missingId;
            }

            id = R.id.vertical_line_two;
            View verticalLineTwo = ViewBindings.findChildViewById(rootView, id);
            if (verticalLineTwo == null) {
                break missingId;
            }

            // Reached only after all 18 lookups succeed. The cast requires the root passed to bind
            // to be a ConstraintLayout; otherwise a ClassCastException is thrown instead of the
            // missing-view error.
            return new ActivityUsingMiniTutorialsBinding((ConstraintLayout) rootView, imgTextOne,
                    msgCameraPic, msgNumberOne, msgNumberThree, msgNumberTwo, orderNumberOne,
                    orderNumberThree, orderNumberTwo, scUsingNotice, titleBar, txMiniNote,
                    txMiniNumberOne, txMiniNumberOneMsg, txMiniNumberTwo, txMiniNumberTwoMsg,
                    usingTitle, verticalLineOne, verticalLineTwo);
        }
        // This local reuses the label's name but is a separate String variable. getResourceName
        // maps the int ID to its package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        // Reports the absence as a NullPointerException with that name appended, so the failing ID
        // can be read from the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
