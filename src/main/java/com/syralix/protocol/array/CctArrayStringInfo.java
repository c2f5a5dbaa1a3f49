/*
 * Gson-mapped record filling a String array from the JSON "param" key, on top of CCtAutoInfo.
 */
package com.syralix.protocol.array;

import com.google.gson.annotations.SerializedName;
import com.syralix.protocol.CCtAutoInfo;

public class CctArrayStringInfo extends CCtAutoInfo {

    @SerializedName("param")
    public String[] param;
}
