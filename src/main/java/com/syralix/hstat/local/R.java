package com.syralix.hstat.local;

public final class R {
    private R() {
    }
}
