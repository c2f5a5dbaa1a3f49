/*
 * Renames a stored lamp off the main thread: a coroutine on the IO dispatcher looks up lamps that
 * already carry the requested name, and it writes the new name through the DAO only when none is
 * found. The caller learns the outcome through the Consumer: false for a taken name, true after
 * the update. The Consumer is invoked on the IO thread, not the main thread.
 */
package com.syralix.momalamp.ui.my

import android.content.Context
import androidx.core.util.Consumer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.ToastUtils
import com.syralix.hlog.loggable.LogUtil
import com.syralix.momalamp.R
import com.syralix.momalamp.db.MomaLampDb
import com.syralix.momalamp.db.MomaLampEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MyDeviceViewModel: ViewModel() {
    private val ioScope = CoroutineScope(Dispatchers.IO)

    val deleteMomaLampEntityLiveData = MutableLiveData<MomaLampEntity>()

    fun updateMomaLamps(context: Context, momaLamp: MomaLampEntity,
                        inputText: String, consumer: Consumer<Boolean>) {
        ioScope.launch {
            val queryMomaLampsByName = MomaLampDb.getInstance(context).momaLampDao().queryMomaLampsByName(inputText)
            // A non-empty match means the name is in use, so the entity is left untouched and
            // nothing is written.
            if (queryMomaLampsByName.isNotEmpty()) {
                ToastUtils.showShort(R.string.ml_s_my_lamp_name_exist)
                LogUtil.i(TAG, "updateMomaLamps, name is exist")
                consumer.accept(false)
            } else {
                LogUtil.i(TAG, "updateMomaLamps success")
                momaLamp.newName = inputText
                MomaLampDb.getInstance(context).momaLampDao().updateMomaLamps(arrayListOf(momaLamp))
                consumer.accept(true)
            }
        }
    }

    companion object {
        private const val TAG = "MyDeviceViewModel"
    }
}
