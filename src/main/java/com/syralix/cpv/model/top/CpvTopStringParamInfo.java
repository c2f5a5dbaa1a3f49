/*
 * Parameter entry that adds a text current value and a string array param.
 */
package com.syralix.cpv.model.top;

import com.syralix.cpv.model.CpvParamInfo;

public class CpvTopStringParamInfo extends CpvParamInfo {
    public String curValue;
    public String[] param;
}
