/*
 * Parameter entry whose allowed values are the int array param.
 */
package com.syralix.cpv.model.array;

import com.syralix.cpv.model.CpvParamInfo;

public class CpvArrayIntInfo extends CpvParamInfo {
    public int[] param;
}
