/*
 * Exposes the stored language setting as LiveData and lists the languages a user can pick. On
 * construction it starts a main-thread coroutine that collects Setting.readSetting for
 * KEY_LANGUAGE, using LANGUAGE_AUTO as the default, and pushes each value into defaultLanguage.
 * onCleared cancels that coroutine. getSupportLanguage builds a new list on each call.
 */
package com.syralix.setting.language

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.Utils
import com.syralix.setting.R
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@dagger.hilt.android.lifecycle.HiltViewModel
class LanguageViewModel @Inject constructor() : ViewModel() {
    companion object {
        const val TAG ="LanguageViewModel"
        const val LANGUAGE_AUTO = 0
        const val LANGUAGE_CHINESE_SIMPLIFIED = 1
        const val LANGUAGE_ENGLISH = 2
    }

    /**
     * This holds no value until the first stored setting is collected, so observers get nothing
     * before then.
     */
    val defaultLanguage = MutableLiveData<Int>()

    private var settingJob: Job? = null

    init {
        // Mirror the stored language setting into defaultLanguage
        settingJob = CoroutineScope(Dispatchers.Main).launch {
            com.syralix.setting.store.Setting.readSetting(Utils.getApp(), com.syralix.setting.store.Setting.KEY_LANGUAGE, LANGUAGE_AUTO).collect(){
                Log.d(TAG, "defaultLanguage = $it")
                defaultLanguage.value = it
            }
        }
    }

    override fun onCleared() {
        settingJob?.cancel()
        super.onCleared()
    }

    fun getSupportLanguage(): List<LanguageItem> {
        return listOf(
            LanguageItem(R.string.st_language_auto, LANGUAGE_AUTO),
            LanguageItem(R.string.st_language_chinese_simplified, LANGUAGE_CHINESE_SIMPLIFIED),
            LanguageItem(R.string.st_language_english, LANGUAGE_ENGLISH)
        )
    }

    /**
     * checked starts as false and getSupportLanguage never sets it, so callers mark the current
     * item themselves.
     */
    data class LanguageItem(val titleRes: Int, val type: Int, var checked: Boolean = false)
}
