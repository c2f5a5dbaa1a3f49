/*
 * Gson-mapped record filling an int array from the JSON "param" key, on top of CCtAutoInfo.
 */
package com.syralix.protocol.array;

import com.google.gson.annotations.SerializedName;
import com.syralix.protocol.CCtAutoInfo;

public class CctArrayIntInfo extends CCtAutoInfo {

    @SerializedName("param")
    public int[] param;

}
