/*
 * Converts the ApState protobuf message to and from bytes for a DataStore, which calls readFrom
 * when loading the file and writeTo when saving.
 */
package com.valbeto.ap.ui

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import com.valbeto.ap.ApState
import java.io.InputStream
import java.io.OutputStream

object ApStateSerializer : Serializer<ApState> {
    /**
     * The empty message, which DataStore hands out while no file has been written.
     */
    override val defaultValue: ApState = ApState.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): ApState {
        try {
            return ApState.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            // Malformed bytes surface as CorruptionException, the type DataStore treats as a
            // corrupt file.
            throw CorruptionException("Cannot read proto.", exception)
        }
    }

    override suspend fun writeTo(
        t: ApState,
        output: OutputStream
    ) = t.writeTo(output)
}
