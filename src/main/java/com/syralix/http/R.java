package com.syralix.http;

/**
 * <pre>
 *    desc   : 自定义常量
 * </pre>
 */
public final class R {

    private R() {
    }

    public static final class string {
        public static int http_message_common_error = 2131820905;
        public static int http_message_connect_error = 2131820906;
        public static int http_message_timeout_error = 2131820907;

        private string() {
        }
    }

}
