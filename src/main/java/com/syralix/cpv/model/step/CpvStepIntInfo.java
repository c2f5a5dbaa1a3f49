/*
 * Parameter entry that carries an int min, max and step.
 */
package com.syralix.cpv.model.step;

import com.syralix.cpv.model.CpvParamInfo;

public class CpvStepIntInfo extends CpvParamInfo {
    public int min;
    public int max;
    public int step;

}
