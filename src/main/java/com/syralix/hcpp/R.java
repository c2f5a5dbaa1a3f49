package com.syralix.hcpp;

public final class R {

    private R() {
        // Prevent instantiation
    }
}
