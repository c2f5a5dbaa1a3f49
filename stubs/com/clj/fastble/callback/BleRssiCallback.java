// Stand-in for FastBle (com.clj.fastble), which no registry serves: only the members this app calls.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleRssiCallback extends BleBaseCallback {
    /**
     * Empty here, so overriding is optional; abstract in FastBle.
     */
    public void onRssiFailure(BleException exception) {}

    public void onRssiSuccess(int rssi) {}
}
