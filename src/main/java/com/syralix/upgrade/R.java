package com.syralix.upgrade;

public final class R {

    private R() {}

    public static final class string {
        private string() {}

        public static int upd_no_write_external_storage = 0x7f110407;
    }

    public static final class xml {
        private xml() {}

        public static int provider_paths = 0x7f140003;
    }
}
