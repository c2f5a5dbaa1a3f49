/*
 * Empty-list state: fills the empty layout's icon, title, description and button from overridable
 * getters each time it is shown. Getters that return null or empty text hide the matching view
 * through PageStateHelper, and null listeners leave existing ones in place, so subclasses override
 * only what they change.
 */
package com.syralix.pagestate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syralix.hlog.HLog;

public class EmptyPageStateAdapter extends BasePageStateAdapter {
    private static final String TAG = "PSM#EmptyPageStateAdapter";
    private static final int ICON = R.id.list_empty_image;
    private static final int MAIN_TITTLE = R.id.list_empty_mainTitle;
    private static final int DESC_TEXT = R.id.list_empty_desc;
    private static final int BUTTON = R.id.list_empty_button;

    public EmptyPageStateAdapter(ViewGroup parent) {
        super(parent);
    }

    @Override
    public final int getViewStateType() {
        return PageStateConfig.EMPTY_STATE;
    }

    public final int getLayoutRes() {
        return R.layout.ps_empty_view;
    }

    public int getStubFromXmlTag() {
        return R.id.ps_vs_empty_view;
    }

    @Override
    View onRefreshUIConfig(View view) {
        getViewStateType();
        int iconRes = getIconRes();
        int marginBottom = getMarginBottom();
        CharSequence mainTitle = getTitle();
        CharSequence desc = getDesc();
        String buttonText = getButtonText();
        View.OnClickListener buttonClick = getOnButtonClickListener();
        View.OnClickListener viewClick = getOnWholeViewClickListener();
        HLog.d("PSMtest", "onRefreshUIConfig: title:" + mainTitle + ",buttonText:" + buttonText + ",onButtonClickListener:" + buttonClick);
        ImageView mIcon = view.findViewById(ICON);
        TextView mMainTitle = view.findViewById(MAIN_TITTLE);
        TextView mDesc = view.findViewById(DESC_TEXT);
        Button mButton = view.findViewById(BUTTON);

        // Only GONE hides the icon; INVISIBLE or any other value goes to initIcon, where a
        // non-positive id makes the icon INVISIBLE.
        if (getIconVisible() == View.GONE) {
            mIcon.setVisibility(View.GONE);
        } else {
            initIcon(iconRes, mIcon);
        }
        // A getMarginBottom of 12 sets bottomMargin to 12 pixels, and the same params object, now
        // carrying that margin, is passed to getBtnLayoutParams below.
        if (marginBottom > 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mButton.getLayoutParams();
            layoutParams.bottomMargin = marginBottom;
            mButton.setLayoutParams(layoutParams);
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mButton.getLayoutParams();
        // The hook is called twice, once to test and once to apply, so it should return the same
        // result both times; null keeps the current params.
        if (getBtnLayoutParams(layoutParams) != null) {
            mButton.setLayoutParams(getBtnLayoutParams(layoutParams));
        }
        PageStateHelper.loadText(mainTitle, mMainTitle);
        PageStateHelper.loadText(desc, mDesc);
        PageStateHelper.loadText(buttonText, mButton);
        // Listeners are set only when non-null, so one attached on an earlier show() stays after a
        // later refresh.
        if (buttonClick != null) {
            mButton.setOnClickListener(buttonClick);
        }
        if (viewClick != null) {
            view.setOnClickListener(viewClick);
        }
        View.OnClickListener descClick = getDescClickListener();
        if (descClick != null) {
            mDesc.setOnClickListener(descClick);
        }
        // Marks the view as built, so the base show() refreshes instead of building again.
        isInflated = true;
        return view;
    }


    protected void initIcon(int iconRes, ImageView mIcon) {
        PageStateHelper.loadIcon(iconRes, mIcon);
    }

    public int getMarginTop() {

        if (mParentView == null) {
            return 0;
        } else {
            return mParentView.getResources().getDimensionPixelSize(R.dimen.ps_empty_icon_margin_top);
        }
    }

    public CharSequence getDesc() {
        return null;
    }

    public LinearLayout.LayoutParams getBtnLayoutParams(LinearLayout.LayoutParams layoutParams) {
        return null;
    }

    public int getIconRes() {
        return getDefaultEmptyIcon();
    }

    /**
     * Falls back to an empty string, which loadText treats as a reason to hide the title.
     */
    public CharSequence getTitle() {
        if (mParentView == null) {
            return "";
        } else {
            return mParentView.getResources().getString(R.string.ps_empty_title);
        }
    }

    public View.OnClickListener getOnButtonClickListener() {
        return null;
    }

    public String getButtonText() {
        return null;
    }

    public View.OnClickListener getDescClickListener() {
        return null;
    }

    public View.OnClickListener getOnWholeViewClickListener() {
        return null;
    }

    public int getIconVisible() {
        return View.VISIBLE;
    }

    public int getMarginBottom() {
        return 0;
    }

    public int getSpaceVisible() {
        return View.VISIBLE;
    }

    public  static  int getDefaultEmptyIcon(){
        return R.drawable.ps_empty_list;
    }
}
