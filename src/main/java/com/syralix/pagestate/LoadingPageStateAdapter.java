/*
 * Loading state whose only content set on each show is the loading text; no other view in the
 * layout is changed.
 */
package com.syralix.pagestate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class LoadingPageStateAdapter extends BasePageStateAdapter {

    private static final String TAG = "PSM#LoadingPageStateAdapter";
    private static final int PROGRESS_BAR = R.id.progress_bar;
    private static final int LOADING_TEXT = R.id.loading_text;

    public LoadingPageStateAdapter(ViewGroup parent) {
        super(parent);
    }

    @Override
    public final int getViewStateType() {
        return PageStateConfig.LOADING_STATE;
    }

    public final int getLayoutRes() {
        return R.layout.ps_loading_view;
    }

    @Override
    public int getStubFromXmlTag() {
        return R.id.ps_vs_loading_view;
    }

    @Override
    View onRefreshUIConfig(View view) {
        String text = getText();
        TextView textView = view.findViewById(LOADING_TEXT);
        PageStateHelper.loadText(text, textView);
        isInflated = true;
        return view;
    }

    public String getText() {
        if (mParentView == null) {
            return "";
        } else {
            return mParentView.getResources().getString(R.string.ps_loading);
        }
    }


}
