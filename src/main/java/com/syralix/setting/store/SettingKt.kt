/*
 * Gives every Context one DataStore of Preferences through the preferencesDataStore delegate, so
 * each caller shares the same stored data.
 */
@file:JvmName("SettingKt")

package com.syralix.setting.store

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.settingStore: DataStore<Preferences> by preferencesDataStore(name = "app_setting.pb")
