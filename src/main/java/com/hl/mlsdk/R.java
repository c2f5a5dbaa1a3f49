package com.hl.mlsdk;

public final class R {
    private R() {
    }
}
