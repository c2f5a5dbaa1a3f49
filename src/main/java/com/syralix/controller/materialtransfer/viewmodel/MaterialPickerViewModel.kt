/*
 * Holds the material picker's album list, chosen album and chosen materials as LiveData, and
 * forwards controller requests and files to LanClientManager. Each send method logs its argument
 * under TAG, then suspends on the matching LanClientManager call and returns that result
 * unchanged, so callers must run them inside a coroutine.
 */
package com.syralix.controller.materialtransfer.viewmodel

import android.net.Uri
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.telbetia.comm.wlan.ITransFileListener
import com.telbetia.comm.wlan.ITransVideoListener
import com.telbetia.comm.wlan.LanClientManager
import com.telbetia.comm.wlan.data.ControllerRequest
import com.telbetia.comm.wlan.data.ControllerResultMessage
import com.telbetia.comm.wlan.data.FileTransResult
import com.syralix.common.base.BaseViewModel
import com.syralix.common.base.IUiIntent
import com.syralix.controller.materialtransfer.data.bean.AlbumBean
import com.syralix.controller.materialtransfer.data.bean.MaterialBean
import com.syralix.hdp.core.IHollyDevOpt
import java.io.File

class MaterialPickerViewModel : BaseViewModel<IUiIntent>(), IHollyDevOpt {
    val albumList = MutableLiveData<List<AlbumBean>>()
    val selectedAlbum = MutableLiveData<AlbumBean>()
    /**
     * Starts as an empty mutable list, so observers get a non-null value before any selection is
     * posted.
     */
    val selectedMaterialList = MutableLiveData<MutableList<MaterialBean>>(mutableListOf())
    suspend fun sendData(controllerRequest: ControllerRequest): ControllerResultMessage {
        Log.d(TAG, "sendData: ${controllerRequest}")
        return LanClientManager.sendData(controllerRequest)
    }

    suspend fun sendFile(
        file: Uri,
        listener: ITransFileListener?
    ): FileTransResult {
        Log.d(TAG, "sendFile: $file")
        return LanClientManager.sendFile(file, listener)
    }

    /**
     * Overload is picked by argument type: a File pairs with an ITransVideoListener, while a Uri
     * pairs with an ITransFileListener.
     */
    suspend fun sendFile(
        file: File,
        listener: ITransVideoListener?
    ): FileTransResult {
        Log.d(TAG, "sendFile: $file")
        return LanClientManager.sendFile(file, listener)
    }

    companion object {
        private const val TAG = "MaterialPickerViewModel"
    }
}
