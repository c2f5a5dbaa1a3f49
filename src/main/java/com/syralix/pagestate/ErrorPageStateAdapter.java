/*
 * Load-error state: sets the icon and title, then shows either the description or a clickable
 * button, never both, depending on getClickBtnTitle. Subclasses override the getters to change
 * text, icon or click handling.
 */
package com.syralix.pagestate;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ErrorPageStateAdapter extends BasePageStateAdapter {

    private static final String TAG = "PSM#ErrorPageStateAdapter";
    public static final int ERROR_ICON = R.id.error_image;
    private static final int ERROR_MAIN_TITTLE = R.id.error_title;
    private static final int ERROR_DESC_TEXT = R.id.error_desc;
    private static final int ERROR_CLICK_BUTTON = R.id.error_click_btn;

    public ErrorPageStateAdapter(ViewGroup parent) {
        super(parent);
    }

    @Override
    public final int getViewStateType() {
        return PageStateConfig.ERROR_STATE;
    }

    public final int getLayoutRes() {
        return R.layout.ps_error_view;
    }

    public int getStubFromXmlTag() {
        return R.id.ps_vs_error_view;
    }

    @Override
    View onRefreshUIConfig(View view) {
        getViewStateType();
        int iconRes = getIconRes();
        String mainTitle = getTitle();
        String desc = getDesc();
        View.OnClickListener wholeViewClickListener = getOnWholeViewClickListener();
        View.OnClickListener errorBtnClickListener = getOnErrorBtnClickListener();
        ImageView mIcon = view.findViewById(ERROR_ICON);
        TextView mMainTitle = view.findViewById(ERROR_MAIN_TITTLE);
        TextView mDesc = view.findViewById(ERROR_DESC_TEXT);
        TextView mClickBtn = view.findViewById(ERROR_CLICK_BUTTON);
        PageStateHelper.loadIcon(iconRes, mIcon);
        PageStateHelper.loadText(mainTitle, mMainTitle);
        // With the default empty button title, the description is shown and the button hidden; a
        // title such as "Retry" shows the button and hides the description. getClickBtnTitle is
        // called twice, so it should return the same value both times.
        if (TextUtils.isEmpty(getClickBtnTitle())) {
            //show desc
            PageStateHelper.loadText(desc, mDesc);
            mClickBtn.setVisibility(View.GONE);
        } else {
            //show btn
            PageStateHelper.loadText(getClickBtnTitle(), mClickBtn);
            mDesc.setVisibility(View.GONE);
        }

        if (wholeViewClickListener != null) {
            view.setOnClickListener(wholeViewClickListener);
        }
        // The button listener is attached even when the button is hidden, and a null listener
        // leaves any earlier one in place.
        if (errorBtnClickListener != null) {
            mClickBtn.setOnClickListener(errorBtnClickListener);
        }
        // Set here so the base show() only refreshes on later calls.
        isInflated = true;
        return view;
    }

    public int getIconRes() {
        return R.drawable.ps_error_common;
    }

    public String getTitle() {
        if (mParentView == null) {
            return "";
        } else {
            return mParentView.getResources().getString(R.string.ps_error_title);
        }
    }

    /**
     * Both text getters return an empty string when there is no parent, which makes loadText hide
     * the view.
     */
    public String getDesc() {
        if (mParentView == null) {
            return "";
        } else {
            return mParentView.getResources().getString(R.string.ps_error_desc);
        }
    }

    public String getClickBtnTitle() {
        return "";
    }

    public View.OnClickListener getOnErrorBtnClickListener() {
        return null;
    }

    public View.OnClickListener getOnWholeViewClickListener() {
        return null;
    }

}
