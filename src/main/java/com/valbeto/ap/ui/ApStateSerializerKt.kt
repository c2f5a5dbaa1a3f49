/*
 * Adds a Context property backed by one DataStore that persists ApState in file ap.pb through
 * ApStateSerializer.
 */
@file:JvmName("ApStateSerializerKt")

package com.valbeto.ap.ui

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import com.valbeto.ap.ApState

val Context.apDataStore: DataStore<ApState> by dataStore(
    fileName = "ap.pb",
    serializer = ApStateSerializer
)
