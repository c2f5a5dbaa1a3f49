/*
 * Gson model of the banner list reply: `data` holds a list of items, each with an image URL, title
 * and target URL, plus a resource type and a record name.
 */
package com.syralix.http.devbanner

import com.google.gson.annotations.SerializedName
import com.syralix.http.base.BaseResponse

class DevBannerResponse : BaseResponse() {

    @SerializedName("data")
    var data: Data? = null

    class Data {
        /**
         * `data` and `items` can both be null when the reply omits them, so callers must check
         * them before iterating.
         */
        @SerializedName("items")
        var items: List<Item>? = null

        /**
         * Stays 0 when the reply has no `resType`.
         */
        @SerializedName("resType")
        var resType: Int = 0

        @SerializedName("appResCfgRecordName")
        var appResCfgRecordName: String? = ""

        class Item {
            @SerializedName("imgUrl")
            var imgUrl: String? = ""

            @SerializedName("title")
            var title: String? = ""

            @SerializedName("targetUrl")
            var targetUrl: String? = ""
        }
    }
}
