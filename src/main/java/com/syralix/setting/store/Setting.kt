/*
 * Stores and reads single typed preferences in the shared settingStore, with writes done in the
 * background and reads returned as Flows.
 */
package com.syralix.setting.store

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

object Setting {

    val KEY_LANGUAGE = intPreferencesKey("language")

    private val defaultCoroutine = CoroutineScope(Dispatchers.Default)

    /**
     * Returns at once because the edit runs later on Dispatchers.Default, so a read made right
     * after this call may still see the old value.
     */
    fun <T> writeSetting(context: Context, key: Preferences.Key<T>, value: T) {
        defaultCoroutine.launch {
            context.settingStore.edit {
                it[key] = value
            }
        }
    }

    /**
     * The Flow emits again on every change to the store and gives defaultValue while the key is
     * absent, so a new install reads the default.
     */
    fun <T> readSetting(context: Context, key: Preferences.Key<T>, defaultValue: T): Flow<T> {
        return context.settingStore.data.map {
            it[key] ?: defaultValue
        }
    }

}
