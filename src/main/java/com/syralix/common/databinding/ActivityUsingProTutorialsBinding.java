/*
 * Holds typed references to the 21 child views of the activity_using_pro_tutorials layout and to
 * its ConstraintLayout root, so callers can use fields instead of repeated lookups. Either inflate
 * overload builds the view tree and passes it to bind, or a caller passes an existing tree to bind
 * directly. bind looks up each view by id in a fixed order and reaches the private constructor
 * only after every lookup succeeds, so each public field is non-null. A missing view stops
 * construction with a NullPointerException that names the first absent id.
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

public final class ActivityUsingProTutorialsBinding implements ViewBinding {
  /**
   * Top-level view of the layout; the same object that was passed to bind, and the one getRoot
   * returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field, it is set once in the constructor and is never null, because bind
   * refuses to build the object when any lookup fails.
   */
  @NonNull
  public final ConstraintLayout ctProNotice;

  @NonNull
  public final ImageView imgTextOne;

  @NonNull
  public final ImageView msgAppPic;

  @NonNull
  public final ImageView msgFourPic;

  @NonNull
  public final TextView msgNumberFour;

  @NonNull
  public final TextView msgNumberOne;

  @NonNull
  public final TextView msgNumberThree;

  @NonNull
  public final TextView msgNumberTwo;

  @NonNull
  public final ImageView msgThreePic;

  @NonNull
  public final TextView orderNumberFour;

  @NonNull
  public final TextView orderNumberOne;

  @NonNull
  public final TextView orderNumberThree;

  @NonNull
  public final TextView orderNumberTwo;

  /**
   * Declared as ScrollView, so the view under sc_using_notice must be a ScrollView or a subclass
   * of it.
   */
  @NonNull
  public final ScrollView scUsingNotice;

  /**
   * Typed as the TitleBar class from the com.hjq.bar library, so the view under the titleBar id
   * must be that class or a subclass of it.
   */
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView txProMsg;

  @NonNull
  public final TextView txProNotice;

  @NonNull
  public final TextView usingTitle;

  /**
   * Declared as a plain View, so any view class under this id is accepted.
   */
  @NonNull
  public final View verticalLineOne;

  @NonNull
  public final View verticalLineThree;

  @NonNull
  public final View verticalLineTwo;

  /**
   * Only bind calls this, and only with views it has already null-checked. Many parameters share a
   * type, so swapping two TextView arguments would still compile; the argument order in bind must
   * follow this parameter list.
   */
  private ActivityUsingProTutorialsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctProNotice, @NonNull ImageView imgTextOne,
      @NonNull ImageView msgAppPic, @NonNull ImageView msgFourPic,
      @NonNull TextView msgNumberFour, @NonNull TextView msgNumberOne,
      @NonNull TextView msgNumberThree, @NonNull TextView msgNumberTwo,
      @NonNull ImageView msgThreePic, @NonNull TextView orderNumberFour,
      @NonNull TextView orderNumberOne, @NonNull TextView orderNumberThree,
      @NonNull TextView orderNumberTwo, @NonNull ScrollView scUsingNotice,
      @NonNull TitleBar titleBar, @NonNull TextView txProMsg, @NonNull TextView txProNotice,
      @NonNull TextView usingTitle, @NonNull View verticalLineOne, @NonNull View verticalLineThree,
      @NonNull View verticalLineTwo) {
    this.rootView = rootView;
    this.ctProNotice = ctProNotice;
    this.imgTextOne = imgTextOne;
    this.msgAppPic = msgAppPic;
    this.msgFourPic = msgFourPic;
    this.msgNumberFour = msgNumberFour;
    this.msgNumberOne = msgNumberOne;
    this.msgNumberThree = msgNumberThree;
    this.msgNumberTwo = msgNumberTwo;
    this.msgThreePic = msgThreePic;
    this.orderNumberFour = orderNumberFour;
    this.orderNumberOne = orderNumberOne;
    this.orderNumberThree = orderNumberThree;
    this.orderNumberTwo = orderNumberTwo;
    this.scUsingNotice = scUsingNotice;
    this.titleBar = titleBar;
    this.txProMsg = txProMsg;
    this.txProNotice = txProNotice;
    this.usingTitle = usingTitle;
    this.verticalLineOne = verticalLineOne;
    this.verticalLineThree = verticalLineThree;
    this.verticalLineTwo = verticalLineTwo;
  }

  /**
   * Returns the ConstraintLayout itself rather than a View, so callers can set it as the content
   * view without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUsingProTutorialsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is not attached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUsingProTutorialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the call returns the layout's own root, not the
    // parent, and the parent only supplies layout params. Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.activity_using_pro_tutorials, parent, false);
    // A true attachToParent needs a non-null parent, or the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds a binding from a view tree that was inflated elsewhere; rootView must be the layout's
   * ConstraintLayout root.
   */
  @NonNull
  public static ActivityUsingProTutorialsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id being searched, so
    // the code after the block knows which view was absent. Reaching the return inside means all
    // lookups succeeded.
    missingId: {
      // Lookups stop at the first miss. If both msg_app_pic and titleBar were absent, id would
      // still hold R.id.msg_app_pic, and only that name would be reported.
      id = R.id.ct_pro_notice;
      // The result is cast to the declared type on assignment, so a view that has the right id but
      // the wrong class throws ClassCastException instead of being reported as missing.
      ConstraintLayout ctProNotice = ViewBindings.findChildViewById(rootView, id);
      if (ctProNotice == null) {
        break missingId;
      }

      id = R.id.img_text_one;
      ImageView imgTextOne = ViewBindings.findChildViewById(rootView, id);
      if (imgTextOne == null) {
        break missingId;
      }

      id = R.id.msg_app_pic;
      ImageView msgAppPic = ViewBindings.findChildViewById(rootView, id);
      if (msgAppPic == null) {
        break missingId;
      }

      id = R.id.msg_four_pic;
      ImageView msgFourPic = ViewBindings.findChildViewById(rootView, id);
      if (msgFourPic == null) {
        break missingId;
      }

      id = R.id.msg_number_four;
      TextView msgNumberFour = ViewBindings.findChildViewById(rootView, id);
      if (msgNumberFour == null) {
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

      id = R.id.msg_three_pic;
      ImageView msgThreePic = ViewBindings.findChildViewById(rootView, id);
      if (msgThreePic == null) {
        break missingId;
      }

      id = R.id.order_number_four;
      TextView orderNumberFour = ViewBindings.findChildViewById(rootView, id);
      if (orderNumberFour == null) {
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

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tx_pro_msg;
      TextView txProMsg = ViewBindings.findChildViewById(rootView, id);
      if (txProMsg == null) {
        break missingId;
      }

      id = R.id.tx_pro_notice;
      TextView txProNotice = ViewBindings.findChildViewById(rootView, id);
      if (txProNotice == null) {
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

      id = R.id.vertical_line_three;
      View verticalLineThree = ViewBindings.findChildViewById(rootView, id);
      if (verticalLineThree == null) {
        break missingId;
      }

      id = R.id.vertical_line_two;
      View verticalLineTwo = ViewBindings.findChildViewById(rootView, id);
      if (verticalLineTwo == null) {
        break missingId;
      }

      // The cast needs the root itself to be a ConstraintLayout; any other root type throws
      // ClassCastException here even after every child was found.
      return new ActivityUsingProTutorialsBinding((ConstraintLayout) rootView, ctProNotice,
          imgTextOne, msgAppPic, msgFourPic, msgNumberFour, msgNumberOne, msgNumberThree,
          msgNumberTwo, msgThreePic, orderNumberFour, orderNumberOne, orderNumberThree,
          orderNumberTwo, scUsingNotice, titleBar, txProMsg, txProNotice, usingTitle,
          verticalLineOne, verticalLineThree, verticalLineTwo);
    }
    // getResourceName gives the full package:type/entry name of the id left in id, and that name
    // is added to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
