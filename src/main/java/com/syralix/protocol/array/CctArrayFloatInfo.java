/*
 * Gson-mapped record filling a float array from the JSON "param" key, on top of CCtAutoInfo.
 */
package com.syralix.protocol.array;

import com.google.gson.annotations.SerializedName;
import com.syralix.protocol.CCtAutoInfo;

public class CctArrayFloatInfo extends CCtAutoInfo {

    @SerializedName("param")
    public float[] param;

}
