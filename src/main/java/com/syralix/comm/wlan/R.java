package com.syralix.comm.wlan;

public final class R {
    private R() { }
}
