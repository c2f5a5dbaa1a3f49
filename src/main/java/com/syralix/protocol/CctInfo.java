/*
 * Gson-mapped pair of a uuid and its current value, both held as strings.
 */
package com.syralix.protocol;

import com.google.gson.annotations.SerializedName;

public class CctInfo {
    @SerializedName("curValue")
    public String curValue;

    @SerializedName("uuid")
    public String uuid;
}
