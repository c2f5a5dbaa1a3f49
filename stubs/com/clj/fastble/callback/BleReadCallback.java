// Stand-in for FastBle (com.clj.fastble), which no registry serves: only the members this app calls.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleReadCallback extends BleBaseCallback {
    /**
     * Empty here, so overriding is optional; abstract in FastBle.
     */
    public void onReadSuccess(byte[] data) {}

    public void onReadFailure(BleException exception) {}
}
