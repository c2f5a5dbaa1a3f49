// Stand-in for FastBle (com.clj.fastble), which no registry serves: only the members this app calls.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleMtuChangedCallback extends BleBaseCallback {
    /**
     * Empty here, so overriding is optional; abstract in FastBle.
     */
    public void onSetMTUFailure(BleException exception) {}

    public void onMtuChanged(int mtu) {}
}
