package com.syralix.protocol;

public final class R {
    private R() {
    }

    public static final class string {
        public static int capture = 2131820678;
        public static int live = 2131820946;
        public static int p_auto = 2131821163;
        public static int p_close = 2131821164;
        public static int p_unknown = 2131821165;
        public static int record = 2131821259;

        private string() {
        }
    }
}
