/*
 * String keys auto, param, min, max and step, kept as shared constants.
 */
package com.syralix.protocol;

public class CctValue {
    public static final String AUTO = "auto";
    public static final String PARAM = "param";
    public static final String MIN = "min";
    public static final String MAX = "max";
    public static final String STEP = "step";
}
