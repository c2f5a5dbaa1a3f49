/*
 * Builds and signs the banner list request; `toSign` must run after `body` and `timestamp` are
 * set, since both feed the digest.
 */
package com.syralix.http.devbanner

import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.annotations.SerializedName
import com.syralix.http.base.BaseRequest
import java.util.Locale

class DevBannerRequest : BaseRequest() {

    @SerializedName("body")
    var body: Body? = null

    override fun toSign(netSign: String) {
        // The signature is the lowercase MD5 hex of the net sign, then the timestamp, then the
        // body JSON, then the net sign again, so any later change to `body` makes it stale.
        sign = EncryptUtils.encryptMD5ToString(netSign + timestamp + GsonUtils.toJson(body) + netSign).lowercase(Locale.getDefault())
    }

    class Body {
        @SerializedName("position")
        var position: String = POSITION_DEVICE_BANNER
    }
}
