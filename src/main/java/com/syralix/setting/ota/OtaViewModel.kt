/*
 * Hilt-injected ViewModel that exposes one mutable LiveData of OtaResponse, which any holder of it
 * may post to or observe.
 */
package com.syralix.setting.ota

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject

@dagger.hilt.android.lifecycle.HiltViewModel
class OtaViewModel @Inject constructor() : ViewModel() {

    val otaResponseLiveData: MutableLiveData<OtaResponse> = MutableLiveData()

}
