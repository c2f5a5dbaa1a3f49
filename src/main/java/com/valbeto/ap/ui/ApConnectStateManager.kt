/*
 * Stores hotspot-related user settings in two places: a SharedPreferences file named by
 * AP_FILE_NAME, and the apDataStore on the Context. The deprecated pairs write a Boolean flag and
 * a JSON list of strings with apply(). They read these back with defaults of false and an empty
 * list. The suspend pairs read one snapshot with data.first() and change a single field through
 * updateData. They copy the current message with toBuilder, so the other fields are kept. Nothing
 * here copies values between the two stores.
 */
package com.valbeto.ap.ui

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import kotlinx.coroutines.flow.first

object ApConnectStateManager {
    private const val AP_FILE_NAME = "AP_FILE_NAME"

    private const val CONNECT_LIST = "CONNECT_LIST"

    private const val NOT_REMIND_NEXT_TIME = "NOT_REMIND_NEXT_TIME"

    @Deprecated("use datastore")
    fun setNotRemindNextTime(context: Context, notRemindNextTime: Boolean) {
        val sharedPreferenceHelper =
            context.getSharedPreferences(AP_FILE_NAME, Context.MODE_PRIVATE)
        sharedPreferenceHelper
            .edit().putBoolean(NOT_REMIND_NEXT_TIME, notRemindNextTime)
            .apply()
    }

    @Deprecated("use datastore")
    fun getNotRemindNextTime(context: Context): Boolean {
        val sharedPreferenceHelper =
            context.getSharedPreferences(AP_FILE_NAME, Context.MODE_PRIVATE)
        return sharedPreferenceHelper.getBoolean(NOT_REMIND_NEXT_TIME, false)
    }

    @Deprecated("use datastore")
    fun getConnectList(context: Context): List<String> {
        val sharedPreferenceHelper =
            context.getSharedPreferences(AP_FILE_NAME, Context.MODE_PRIVATE)
        val connectListJson = sharedPreferenceHelper.getString(CONNECT_LIST, "")

        // getString can return null as well as the "" default. Both give an empty list without
        // reaching Gson.
        return if (connectListJson.isNullOrEmpty()) {
            emptyList()
        } else {
            GsonUtils.fromJson(connectListJson, GsonUtils.getListType(String::class.java))
        }
    }

    @Deprecated("use datastore")
    fun setConnectList(context: Context, list: List<String>) {
        val sharedPreferenceHelper =
            context.getSharedPreferences(AP_FILE_NAME, Context.MODE_PRIVATE)
        // getConnectList reads a list written here back under the same key. An empty list is
        // stored as "[]" and comes back empty.
        sharedPreferenceHelper.edit().putString(CONNECT_LIST, GsonUtils.toJson(list))
            .apply()
    }

    suspend fun getDontRemind(context: Context): Boolean {
        val data = context.apDataStore.data.first()
        return data.dontRemind
    }

    suspend fun setDontRemind(context: Context, newData: Boolean) {
        context.apDataStore.updateData { currentData ->
            currentData
                .toBuilder()
                .setDontRemind(newData)
                .build()
        }
    }

    suspend fun getSnList(context: Context): List<String> {
        val data = context.apDataStore.data.first()
        return data.snList
    }

    /**
     * Appends sn to the stored list inside updateData; nothing here checks whether sn is already
     * present.
     */
    suspend fun addSn(context: Context, sn: String) {
        context.apDataStore.updateData { currentData ->
            currentData
                .toBuilder()
                .addSn(sn)
                .build()
        }
    }

    suspend fun getNotFirst(context: Context): Boolean {
        val data = context.apDataStore.data.first()
        return data.notFirstTime
    }

    suspend fun setNotFirst(context: Context, newData: Boolean) {
        context.apDataStore.updateData { currentData ->
            currentData
                .toBuilder()
                .setNotFirstTime(newData)
                .build()
        }
    }
}
