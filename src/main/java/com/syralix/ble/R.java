package com.syralix.ble;

public final class R {
    private R() { }
}
