/*
 * Holds one check that accepts a single digit as a type code.
 */
package com.syralix.mplayer.utils;

/**
 * String helpers for device names.
 */
public class StrUtil {

    /**
     * Maps the header letter of a device name's model part (the first character after "_") to its
     * device type code: a digit is its own code; any other header has none ("").
     */
    public static String deviceHeaderToType(String header) {
        // For example "7" gives "7", while "A", "12", "" and null all give "".
        return header != null && header.length() == 1 && Character.isDigit(header.charAt(0)) ? header : "";
    }
}
