// Stand-in for FastBle (com.clj.fastble), which no registry serves: only the members this app calls.
package com.clj.fastble.callback;

/** Base of the result callbacks; the key is the UUID of the characteristic it was registered for. */
public abstract class BleBaseCallback {
    private String key;

    public String getKey() { return key; }

    public void setKey(String key) { this.key = key; }
}
