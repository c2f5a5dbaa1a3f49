/*
 * Base for a page-state overlay that builds its view on the first show and reuses it afterwards.
 * The first show() builds the view with initViewUIConfig, which inflates a layout into the parent
 * or inflates a ViewStub found under it, and then passes it to the subclass hook onRefreshUIConfig
 * to fill in content. Subclasses set isInflated inside that hook, which makes later show() calls
 * only re-run the hook on the stored view. hide() marks the stored view GONE.
 */
package com.syralix.pagestate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.syralix.hlog.HLog;

public abstract class BasePageStateAdapter {

    private static final String TAG = "PSM#BasePageStateAdapter";
    protected ViewGroup mParentView;
    protected View mView;
    private LayoutInflater mLayoutInflater;

    protected volatile boolean isInflated;

    BasePageStateAdapter(ViewGroup parent) {
        mParentView = parent;
        mLayoutInflater = LayoutInflater.from(parent.getContext());
    }

    /**
     * If building returns null, isInflated stays false and the next show() tries again; the
     * refresh hook's return value is ignored, so mView keeps the view from the first build.
     */
    public final void show() {
        if (isInflated) {
            onRefreshUIConfig(mView);
        } else {
            //first time const view
            mView = initViewUIConfig();
        }
        if (mView != null) {
            mView.setVisibility(View.VISIBLE);
        } else {
            HLog.d(TAG, "show: mView is null view type :" + getViewStateType());
        }
    }

    public final void hide() {
        if (mView != null) {
            mView.setVisibility(View.GONE);
        } else {
            HLog.d(TAG, "show: mView is null view type :" + getViewStateType());
        }

    }

    public abstract int getViewStateType();

    public abstract int getLayoutRes();

    public int getStubFromXmlTag() {
        return 0;
    }
    public View getView(LayoutInflater layoutInflater){
        return null;
    }


    /**
     * With no stub id, the layout is inflated without a root; the getView result is appended to
     * the parent if there is one, otherwise the inflated layout is, and whichever was appended is
     * configured. With a stub id, the id is looked up among the parent's descendants: a ViewStub
     * is inflated, and the result gets the same id and a StateViewTag, so a later lookup by that
     * id finds and reuses this view; getView is ignored on this path. A null parent ends with
     * null.
     */
    private View initViewUIConfig() {
        int layoutRes = getLayoutRes();
        ViewGroup parent = mParentView;
        int stubFromXmlTag = getStubFromXmlTag();
        View view=getView(mLayoutInflater);
        View stateView = null;
        if (parent != null && stubFromXmlTag == 0) {
            HLog.i(TAG, "initViewUIConfig: stubFromXmlTag == 0");
            // the layout is always inflated; a custom view from getView takes its place when added
            stateView = mLayoutInflater.inflate(layoutRes, null);
            addView(view != null ? view : stateView);
        } else if (parent != null) {
            //find stub && const
            View stub = parent.findViewById(stubFromXmlTag);
            if (stub == null) {
                throw new IllegalArgumentException("PSM# stub == null(need a ViewStub in xml) or View can't be inflate(need check view inflate) ");
            }
            HLog.w(TAG, "initViewUIConfig: stub not null");
            if (stub instanceof ViewStub) {
                HLog.i(TAG, "initViewUIConfig: stub instanceof ViewStub");
                ((ViewStub) stub).setLayoutInflater(mLayoutInflater);
                ((ViewStub) stub).setLayoutResource(getLayoutRes());
                stateView = ((ViewStub) stub).inflate();
                stateView.setId(getStubFromXmlTag());
                stateView.setTag(new StateViewTag());
            } else if (stub.getTag() == null) {
                throw new IllegalArgumentException("PSM# stubFromXmlTag need a ViewGroup or a ViewStub , version 7.2");
            } else if (stub.getTag() instanceof StateViewTag) {
                HLog.i(TAG, "initViewUIConfig: find stateView by tag");
                //find the state view
                stateView = stub;
            } else {
                throw new IllegalArgumentException("PSM# stateView  tag need StateViewTag or tag maybe change need check");
            }
        }
        if (stateView == null) {
            HLog.e(TAG, "initViewUIConfig: stateView is null getViewStateType():"
                    + getViewStateType() +
                    "getParent:" + mParentView);
            return null;
        } else {
            if (stubFromXmlTag != 0 || view == null) {
                return initBackground(onRefreshUIConfig(stateView));
            } else {
                return initBackground(onRefreshUIConfig(view));
            }
        }
    }

    /**
     * Overridable insertion step for the no-stub path; a null view is logged and skipped.
     */
    protected void addView(View stateView) {
        if (stateView == null) {
            HLog.e(TAG, "[addView] view null");
            return;
        }
        mParentView.addView(stateView);
    }


    abstract View onRefreshUIConfig(View view);

    protected View initBackground(View mView) {
        return mView;
    }

    private static class StateViewTag {
    }
}
