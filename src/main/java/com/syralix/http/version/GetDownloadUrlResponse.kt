/*
 * Download-URL reply whose data field carries the GetDownloadUrlResData payload.
 */
package com.syralix.http.version

import com.google.gson.annotations.SerializedName
import com.syralix.http.base.BaseResponse

class GetDownloadUrlResponse: BaseResponse() {
    @SerializedName("data")
    var data: GetDownloadUrlResData? = null
}
