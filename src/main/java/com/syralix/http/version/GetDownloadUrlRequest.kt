/*
 * Builds the signed download-URL request, serializing its payload under the JSON key body and
 * signing it the same way as the upgrade check.
 */
package com.syralix.http.version

import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.annotations.SerializedName
import com.syralix.http.base.BaseRequest
import java.util.Locale

class GetDownloadUrlRequest: BaseRequest() {
    @SerializedName("body")
    var getDownloadUrlData: GetDownloadUrlData? = null

    // Sign is the lowercase MD5 of netSign + timestamp + body JSON + netSign
    override fun toSign(netSign: String) {
        // Set getDownloadUrlData and timestamp before calling, because the JSON signed here must
        // match the JSON that is sent.
        sign = EncryptUtils.encryptMD5ToString(netSign +
                                                       timestamp +
                                                       GsonUtils.toJson(getDownloadUrlData) +
                                                       netSign
        ).lowercase(Locale.getDefault())
    }
}
