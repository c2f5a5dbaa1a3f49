/*
 * Gson-mapped record holding an int range read from the JSON "max", "min" and "step" keys, on top
 * of CCtAutoInfo.
 */
package com.syralix.protocol.step;

import com.google.gson.annotations.SerializedName;
import com.syralix.protocol.CCtAutoInfo;

public class CctStepIntInfo extends CCtAutoInfo {

    @SerializedName("max")
    public int max;

    @SerializedName("min")
    public int min;

    @SerializedName("step")
    public int step;

}
