/*
 * Shares the config service and the selected UrlInfo and BitrateInfo, held as LiveData, between a
 * debug screen and its list rows.
 */
package com.syralix.debug.http

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.syralix.common.config.IConfigService
import com.syralix.debug.bitrate.BitrateInfo
import com.syralix.http.url.UrlInfo

class HttpViewModel : ViewModel() {

    var configService: IConfigService? = null

    val bitrateInfoLiveData = MutableLiveData<BitrateInfo>()

    val urlInfoLiveData = MutableLiveData<UrlInfo>()
}
