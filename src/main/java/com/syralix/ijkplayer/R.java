package com.syralix.ijkplayer;

public final class R {
    private R() {
    }

    public static final class string {
        public static int ijkplayer_dummy = 2131820910;

        private string() {
        }
    }
}
