/*
 * Adds a Gson-mapped boolean read from the JSON key "auto" to the uuid and value fields it
 * inherits.
 */
package com.syralix.protocol;

import com.google.gson.annotations.SerializedName;

public class CCtAutoInfo extends CctInfo {
    @SerializedName("auto")
    public boolean auto;
}
