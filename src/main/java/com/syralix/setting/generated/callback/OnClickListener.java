/*
 * Adapts View.OnClickListener to one shared Listener: each instance keeps a fixed sourceId, and
 * onClick forwards that ID with the clicked view so a single Listener can tell many click sources
 * apart.
 */
package com.syralix.setting.generated.callback;

import android.view.View;

public final class OnClickListener implements View.OnClickListener {
    final Listener mListener;

    final int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        this.mListener._internalCallbackOnClick(this.mSourceId, callbackArg_0);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, View callbackArg_0);
    }
}
