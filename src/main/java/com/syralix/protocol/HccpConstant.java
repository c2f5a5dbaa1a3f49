/*
 * Result codes, operation selectors and a connect timeout. Result codes are split by range: 0 is
 * success, 1 to 5 are LAN errors, 1001 to 1003 are read failures and 2001 is a write failure.
 */
package com.syralix.protocol;

public class HccpConstant {

    public static final int CODE_SUCCESS = 0;

    public static final int CODE_LAN_ERROR_UUID = 0x01;
    public static final int CODE_LAN_ERROR_PARAM = 0x02;
    public static final int CODE_LAN_ERROR_NO_POWER_ADAPTER = 0x03;
    public static final int CODE_LAN_ERROR_URL_NULL = 0x05;

    public static final int CODE_LAN_ERROR_MONKEY = 0x04;

    public static final int CODE_READ_ERROR = 1001;
    public static final int CODE_READ_EMPTY = 1002;
    public static final int CODE_READ_PARAM_ERROR = 1003;

    public static final int CODE_WRITE_ERROR = 2001;


    /**
     * Operation selectors 0 to 3 stand for read, write, delete and update.
     */
    public static final int OPTION_READ = 0;
    public static final int OPTION_WRITE = 1;
    public static final int OPTION_DELETE = 2;
    public static final int OPTION_UPDATE = 3;

    //默认连接超时时间 30秒
    public static final long CONNECT_TIMEOUT = 30 * 1000;


}
