/*
 * No-network state: fills an icon and a title and can make the whole view clickable, with each
 * piece supplied by an overridable getter.
 */
package com.syralix.pagestate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class NotNetPageStateAdapter extends BasePageStateAdapter {

    private static final String TAG = "PSM#NotNetPageStateAdapter";
    public static final int ICON = R.id.not_net_image;
    private static final int MAIN_TITTLE = R.id.not_net_title;

    public NotNetPageStateAdapter(ViewGroup parent) {
        super(parent);
    }

    @Override
    public final int getViewStateType() {
        return PageStateConfig.NOT_NET_STATE;
    }

    public final int getLayoutRes() {
        return R.layout.ps_not_net;
    }

    @Override
    public int getStubFromXmlTag() {
        return R.id.ps_vs_not_net_view;
    }

    @Override
    View onRefreshUIConfig(View view) {
        getViewStateType();
        int iconRes = getIconRes();
        String mainTitle = getTitle();
        View.OnClickListener listener = getOnWholeViewClickListener();
        ImageView mIcon = view.findViewById(ICON);
        TextView mMainTitle = view.findViewById(MAIN_TITTLE);
        // Both branches set the line mode, so a refresh after isSingleTitle turns false restores
        // multi-line wrapping instead of keeping the earlier single-line mode.
        if (isSingleTitle()) {
            mMainTitle.setSingleLine();
        } else {
            mMainTitle.setSingleLine(false);
        }
        PageStateHelper.loadIcon(iconRes, mIcon);
        PageStateHelper.loadText(mainTitle, mMainTitle);
        // A null listener leaves any listener from an earlier show() attached.
        if (listener != null) {
            view.setOnClickListener(listener);
        }
        isInflated = true;
        return view;
    }

    public boolean isSingleTitle() {
        return true;
    }

    /**
     * A non-positive id here makes loadIcon leave the icon INVISIBLE.
     */
    public int getIconRes() {
        return R.drawable.ps_error_no_net;
    }

    public String getTitle() {
        if (mParentView == null) {
            return "";
        } else {
            return mParentView.getResources().getString(R.string.ps_not_net_title);
        }
    }

    public View.OnClickListener getOnWholeViewClickListener() {
        return null;
    }

}
