/*
 * Helpers that show or hide icon and text views in the state layouts based on the value given.
 */
package com.syralix.pagestate;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syralix.hlog.HLog;

/**
 * help load view & track bug
 */
class PageStateHelper {


    private static final String TAG = "PSM#PageStateHelper";

    static void printConfigMsg(CharSequence... configs) {
        int len = configs.length;
        for (int i = 0; i < len; i++) {
            HLog.d(TAG, "printConfigMsg: " + configs[i]);
        }
    }

    /**
     * A non-positive id leaves the image INVISIBLE, so it still takes layout space; otherwise the
     * drawable is set as the view's background, not its image source.
     */
    static void loadIcon(int iconRes, ImageView imageView) {
        if (iconRes <= 0) {
            //remove icon view
            imageView.setVisibility(View.INVISIBLE);
        } else {
            imageView.setBackgroundResource(iconRes);
            imageView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Null or empty text makes the view GONE; non-empty text for a view that is not a TextView is
     * only logged.
     */
    static void loadText(CharSequence text, View mView) {
        if (TextUtils.isEmpty(text)) {
            mView.setVisibility(View.GONE);
        } else if (mView != null && mView instanceof TextView) {
            ((TextView) mView).setText(text);
            mView.setVisibility(View.VISIBLE);
        } else {
            HLog.e(TAG, "loadText: not a textView ");
        }
    }

}
