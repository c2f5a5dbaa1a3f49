package com.syralix.notification;

public final class R {
    private R() {
    }
}
