/*
 * Holds one adapter per state type and switches between them, showing the adapter registered for
 * the requested state and hiding every other one. State changes run on the main thread and are
 * posted there when requested from another thread. One optional listener hears each change.
 */
package com.syralix.pagestate;

import android.os.Looper;
import android.util.SparseArray;
import android.view.View;

import com.syralix.common.thread.MainHandler;
import com.syralix.hlog.HLog;

public class PageStateManager {
    private static final String TAG = "PSM#PageStateManager";
    private int mCurState = PageStateConfig.NORMAL_STATE;
    private SparseArray<BasePageStateAdapter> mAdapterMap;
    private StateChangerListener stateChangerListener;

    public PageStateManager() {
        mAdapterMap = new SparseArray<>();
    }

    /**
     * mCurState updates at once, even when the work is posted; off the main thread the call always
     * returns true, and a missing adapter throws later inside the posted Runnable.
     */
    public boolean setState(final int state) {
        mCurState = state;
        if (isMainThread()) {

            return handleSetState(state);

        } else {
            MainHandler.INSTANCE.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    handleSetState(state);
                }
            });
            return true;
        }
    }

    private boolean handleSetState(int state) {
        boolean isSetSuccess = false;
        // Loops by index, not key: with adapters under keys 0, 1 and 3 and state 1, key 1 is shown
        // and keys 0 and 3 are hidden; NORMAL_STATE (-1) matches no shown subclass, so every
        // adapter is hidden.
        for (int i = 0; i < mAdapterMap.size(); i++) {
            HLog.i(TAG, " key:" + i + ", view :" + mAdapterMap.get(i));

            if (mAdapterMap.keyAt(i) == state) {
                mAdapterMap.valueAt(i).show();
            } else {
                //hide others
                mAdapterMap.valueAt(i).hide();
            }
        }
        // The listener runs before the adapter check, so it is notified even when the call then
        // throws.
        if (stateChangerListener != null) {
            stateChangerListener.onStateChange(state);
        }
        if (state == PageStateConfig.NORMAL_STATE) {
            //this means return
            return true;
        } else {
            isSetSuccess = hadStatePrepared(state);
        }
        return isSetSuccess;
    }

    private boolean hadStatePrepared(int state) {
        BasePageStateAdapter basePageStateAdapter = mAdapterMap.get(state);
        if (basePageStateAdapter == null) {
            //no adapter for state, throw so the missing setup is noticed
            throw new IllegalArgumentException("PSM# need add stateType PageStateAdapter before setState");

        }
        return true;
    }


    public PageStateManager addPageStateAdapter(BasePageStateAdapter basePageStateAdapter) {
        int viewStateType = basePageStateAdapter.getViewStateType();
        BasePageStateAdapter replacedAdapter = mAdapterMap.get(viewStateType);
        // A second adapter for the same type replaces the first, whose view is hidden but not
        // removed.
        if (replacedAdapter != null) {
            replacedAdapter.hide();
        }
        mAdapterMap.put(viewStateType, basePageStateAdapter);
        return this;
    }

    public int getState() {
        HLog.i(TAG, "getState: mCurState:" + mCurState);
        return mCurState;
    }


    private boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }


    /**
     * Null when the current state has no adapter or its view has not been built by show() yet.
     */
    public View getStateView() {
        View stateView;
        BasePageStateAdapter basePageStateAdapter = mAdapterMap.get(mCurState);
        if (basePageStateAdapter != null) {
            stateView = basePageStateAdapter.mView;
        } else {
            stateView = null;
        }
        return stateView;
    }

    public PageStateManager addStateChangerListener(StateChangerListener listener) {
        this.stateChangerListener = listener;
        return this;
    }

    public interface StateChangerListener {
        void onStateChange(int curState);
    }
}
