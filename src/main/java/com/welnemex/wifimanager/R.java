package com.welnemex.wifimanager;

public final class R {

    private R() {
    }
}
