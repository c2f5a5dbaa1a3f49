// Stand-in for FastBle (com.clj.fastble), which no registry serves: only the members this app calls.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleNotifyCallback extends BleBaseCallback {
    /**
     * Empty here, as are the two below; FastBle declares all three abstract.
     */
    public void onNotifySuccess() {}

    public void onNotifyFailure(BleException exception) {}

    public void onCharacteristicChanged(byte[] data) {}
}
