/*
 * Extends the string-array record with the JSON "cur" key, stored as currentShutter.
 */
package com.syralix.protocol.array;

import com.google.gson.annotations.SerializedName;

public class CctShutterInfo extends CctArrayStringInfo{
    @SerializedName("cur")
    public String currentShutter;
}
