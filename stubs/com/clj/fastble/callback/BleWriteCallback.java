// Stand-in for FastBle (com.clj.fastble), which no registry serves: only the members this app calls.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleWriteCallback extends BleBaseCallback {
    /** One call per packet: data longer than the split size goes out in packets, in order. */
    public void onWriteSuccess(int current, int total, byte[] justWrite) {}

    public void onWriteFailure(BleException exception) {}
}
