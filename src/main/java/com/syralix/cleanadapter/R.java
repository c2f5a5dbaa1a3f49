package com.syralix.cleanadapter;

public final class R {
    private R() { }

    public static final class layout
    {
        private layout() {}

        public static int clean_holder_placeholder = 2131492928;
    }
}
