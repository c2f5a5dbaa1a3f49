/*
 * Gson-mapped record holding a float range read from the JSON "max", "min" and "step" keys, on top
 * of CCtAutoInfo.
 */
package com.syralix.protocol.step;

import com.google.gson.annotations.SerializedName;
import com.syralix.protocol.CCtAutoInfo;

public class CctStepFloatInfo extends CCtAutoInfo {

    @SerializedName("max")
    public float max;

    @SerializedName("min")
    public float min;

    @SerializedName("step")
    public float step;

}
