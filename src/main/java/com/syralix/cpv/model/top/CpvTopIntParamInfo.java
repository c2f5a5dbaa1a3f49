/*
 * Parameter entry that adds an int current value and its display text.
 */
package com.syralix.cpv.model.top;

import com.syralix.cpv.model.CpvParamInfo;

public class CpvTopIntParamInfo extends CpvParamInfo {
    public String showValue;
    public int curValue;
}
