/*
 * Int range string read by Gson from JSON key "param", plus auto flag.
 */
package com.syralix.protocol.wifi

import com.google.gson.annotations.SerializedName

data class IntArrayValue(
    override val auto: Boolean,
    @SerializedName(value = "param")
    val rangeArray: String
) : IAutoValue
