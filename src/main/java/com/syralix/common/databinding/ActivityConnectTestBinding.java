/*
 * Binds the connection-test screen layout to typed fields for its button, input field, clear
 * button, result texts, divider and circle views. inflate turns R.layout.activity_connect_test
 * into a view tree and passes it to bind. bind fetches seventeen child views by id in a fixed
 * order and builds the binding only when every one of them is found. The root is kept private and
 * returned through getRoot. All other fields are public and final, so a binding never changes
 * after it is constructed.
 */
package com.syralix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.syralix.common.R;

public final class ActivityConnectTestBinding implements ViewBinding {
    public final Button btnConnectTest;
    public final ConstraintLayout clConnectTest;
    public final EditText etIp;
    /**
     * A ConstraintLayout Group has no content of its own; it applies visibility and similar
     * settings to the set of views it references, so this one field can show or hide all of them
     * together.
     */
    public final Group groupResult;
    public final ImageButton ibClear;
    public final ImageView ivConnectTest;
    /**
     * This is the root passed to the constructor and returned by getRoot; bind gets it by casting
     * the view it was given, not by an id lookup.
     */
    private final ConstraintLayout rootView;
    public final ScrollView svContent;
    public final TitleBar titleBar;
    public final TextView tvConnectionTest;
    public final TextView tvConnectionTestDesc;
    public final TextView tvInputDesc;
    public final TextView tvInputTitle;
    public final TextView tvResultContent;
    public final TextView tvResultTitle;
    public final View vDivider;
    public final View vLeftCircle;
    public final View vRightCircle;

    /**
     * Arguments arrive in the same order that bind finds them, with the root first. The six
     * TextViews and the three trailing Views are matched by position only, so reordering either
     * list would silently swap fields of the same type.
     */
    private ActivityConnectTestBinding(ConstraintLayout constraintLayout, Button button, ConstraintLayout constraintLayout2, EditText editText, Group group, ImageButton imageButton, ImageView imageView, ScrollView scrollView, TitleBar titleBar, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, View view, View view2, View view3) {
        this.rootView = constraintLayout;
        this.btnConnectTest = button;
        this.clConnectTest = constraintLayout2;
        this.etIp = editText;
        this.groupResult = group;
        this.ibClear = imageButton;
        this.ivConnectTest = imageView;
        this.svContent = scrollView;
        this.titleBar = titleBar;
        this.tvConnectionTest = textView;
        this.tvConnectionTestDesc = textView2;
        this.tvInputDesc = textView3;
        this.tvInputTitle = textView4;
        this.tvResultContent = textView5;
        this.tvResultTitle = textView6;
        this.vDivider = view;
        this.vLeftCircle = view2;
        this.vRightCircle = view3;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root element's layout_ attributes have no container to build
     * layout params from.
     */
    public static ActivityConnectTestBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When z is true the new view is added to viewGroup after inflation, so viewGroup must then be
     * non-null. When z is false, viewGroup only supplies the layout params used during inflation.
     */
    public static ActivityConnectTestBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_connect_test, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Checks each id in turn, with every nested check guarding the next one. For the root it casts
     * the given view to ConstraintLayout, so a root of any other type throws ClassCastException.
     */
    public static ActivityConnectTestBinding bind(View view) {
        // i is reassigned before each lookup. When a lookup returns null, control falls through
        // the nesting to the throw with i still holding that id. Example: if btn_connect_test and
        // cl_connect_test are found but et_ip is not, i equals R.id.et_ip and the message names
        // that entry.
        int i = R.id.btn_connect_test;
        Button button = (Button) ViewBindings.findChildViewById(view, i);
        if (button != null) {
            i = R.id.cl_connect_test;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
            if (constraintLayout != null) {
                i = R.id.et_ip;
                EditText editText = (EditText) ViewBindings.findChildViewById(view, i);
                if (editText != null) {
                    i = R.id.group_result;
                    Group group = (Group) ViewBindings.findChildViewById(view, i);
                    if (group != null) {
                        i = R.id.ib_clear;
                        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, i);
                        if (imageButton != null) {
                            i = R.id.iv_connect_test;
                            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                            if (imageView != null) {
                                i = R.id.sv_content;
                                ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, i);
                                if (scrollView != null) {
                                    i = R.id.title_bar;
                                    TitleBar titleBar = (TitleBar) ViewBindings.findChildViewById(view, i);
                                    if (titleBar != null) {
                                        i = R.id.tv_connection_test;
                                        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                                        if (textView != null) {
                                            i = R.id.tv_connection_test_desc;
                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                                            if (textView2 != null) {
                                                i = R.id.tv_input_desc;
                                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                                                if (textView3 != null) {
                                                    i = R.id.tv_input_title;
                                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, i);
                                                    if (textView4 != null) {
                                                        i = R.id.tv_result_content;
                                                        TextView textView5 = (TextView) ViewBindings.findChildViewById(view, i);
                                                        if (textView5 != null) {
                                                            i = R.id.tv_result_title;
                                                            TextView textView6 = (TextView) ViewBindings.findChildViewById(view, i);
                                                            if (textView6 != null) {
                                                                i = R.id.v_divider;
                                                                // The last three lookups take a plain View, so a
                                                                // view of any type with these ids is accepted
                                                                // without a cast.
                                                                View findViewById = ViewBindings.findChildViewById(view, i);
                                                                if (findViewById != null) {
                                                                    i = R.id.v_left_circle;
                                                                    View findViewById2 = ViewBindings.findChildViewById(view, i);
                                                                    if (findViewById2 != null) {
                                                                        i = R.id.v_right_circle;
                                                                        View findViewById3 = ViewBindings.findChildViewById(view, i);
                                                                        if (findViewById3 != null) {
                                                                            // Reached only when all seventeen lookups returned
                                                                            // non-null.
                                                                            return new ActivityConnectTestBinding((ConstraintLayout) view, button, constraintLayout, editText, group, imageButton, imageView, scrollView, titleBar, textView, textView2, textView3, textView4, textView5, textView6, findViewById, findViewById2, findViewById3);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full package:type/entry name of the id. Throwing
        // NullPointerException instead of returning null means a layout that no longer matches
        // this binding fails at bind time.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
