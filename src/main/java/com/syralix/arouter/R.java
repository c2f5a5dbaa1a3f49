package com.syralix.arouter;

public final class R {
    private R() { }
}
