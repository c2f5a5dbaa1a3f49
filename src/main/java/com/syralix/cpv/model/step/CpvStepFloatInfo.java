/*
 * Parameter entry that carries a float min, max and step.
 */
package com.syralix.cpv.model.step;

import com.syralix.cpv.model.CpvParamInfo;

public class CpvStepFloatInfo extends CpvParamInfo {
    public float min;
    public float max;
    public float step;
}
