package com.syralix.pagestate;

/**
 * page state manager univ tool
 */
public class PageStateConfig {
    /**
     * constants for hid all page state
     */
    public static final int NORMAL_STATE = -1;
    /**
     * constants for show empty data page state
     */
    public static final int EMPTY_STATE = 0;
    /**
     * constants for show error data fetch page state
     */
    public static final int  ERROR_STATE = 1;
    /**
     * constants for network is not connected page state
     */
    public static final int NOT_NET_STATE = 2;
    /**
     * constants for show loading page state
     */
    public static final int LOADING_STATE = 3;
    /**
     * log tag for page state manager "PSM#"
     */
    static final String PSM_TAG = "PSM#";
    /**
     * debug switch
     */
    static final boolean DEBUG = true;

}
