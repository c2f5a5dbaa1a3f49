/*
 * Builds the signed upgrade-check request: the payload is serialized under the JSON key body, and
 * toSign derives sign from it.
 */
package com.syralix.http.version

import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.annotations.SerializedName
import com.syralix.http.base.BaseRequest
import java.util.Locale

class CheckUpgradeRequest: BaseRequest() {

    @SerializedName("body")
    var checkUpgradeData: CheckUpgradeData? = null

    // Sign is the lowercase MD5 of netSign + timestamp + body JSON + netSign
    override fun toSign(netSign: String) {
        // Call only after checkUpgradeData and timestamp are set; changing either afterwards
        // leaves sign stale.
        sign = EncryptUtils.encryptMD5ToString(
            netSign +
                    timestamp +
                    GsonUtils.toJson(checkUpgradeData) +
                    netSign).lowercase(Locale.getDefault())
    }
}
