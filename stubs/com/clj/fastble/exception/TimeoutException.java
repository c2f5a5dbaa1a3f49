// Stand-in for FastBle (com.clj.fastble), which no registry serves: only the members this app calls.
package com.clj.fastble.exception;

/** No answer from the device within the operation or connect timeout. */
public class TimeoutException extends BleException {
    public TimeoutException() { super(ERROR_CODE_TIMEOUT, "timed out"); }
}
