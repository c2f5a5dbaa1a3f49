/*
 * Holds the device settings, built through the nested Builder. Each setter assigns one field and
 * returns the same Builder, so calls chain. build() hands the Builder to the private secondary
 * constructor, which copies every field into the primary one. Both constructors are private, so
 * outside code can only get an instance through Builder. After building, only name can still be
 * changed.
 */
package com.telbetia.comm.wlan.data

import java.io.File

class Options private constructor(
    val sn: String = "",
    var name: String = "",
    val model: String? = null,
    val fileDir: File? = null,
    val controlVerify: Boolean = false,
    val reservedStoragePercent: Int,
    val maxConnection: Int = 1,
    val isSupportControl: Boolean = true,
    val isSupportProjection: Boolean = false
) {

    private constructor(builder: Builder) : this(
        builder.sn,
        builder.name,
        builder.model,
        builder.fileDir,
        builder.controlVerify,
        builder.reservedStoragePercent,
        builder.maxConnection,
        builder.isSupportControl,
        builder.isSupportProjection
    )

    class Builder {
        internal var name: String = ""
        internal var sn: String = ""
        internal var model: String? = null
        internal var fileDir: File? = null
        internal var controlVerify = false
        // Stays 0 unless set. No range check is made here, so any Int, including negatives or
        // values above 100, reaches the built Options.
        internal var reservedStoragePercent = 0
        internal var maxConnection: Int = 1
        internal var isSupportControl: Boolean = true
        internal var isSupportProjection: Boolean = false

        // Reads each field once, at this moment. Setter calls made later on the same Builder
        // affect only Options built after them.
        fun build(): Options = Options(this)

        fun setName(name: String): Builder {
            this.name = name
            return this
        }

        fun setSn(sn: String): Builder {
            this.sn = sn
            return this
        }

        // Only accepts a non-null model. If it is never called, the built Options has a null
        // model.
        fun setModel(model: String): Builder {
            this.model = model
            return this
        }

        fun setFileDir(fileDir: File): Builder {
            this.fileDir = fileDir
            return this
        }

        fun setReservedStoragePercent(reservedStoragePercent: Int): Builder {
            this.reservedStoragePercent = reservedStoragePercent
            return this
        }

        fun setMaxConnection(maxConnection: Int): Builder {
            this.maxConnection = maxConnection
            return this
        }

        fun setControlVerify(controlVerify: Boolean): Builder {
            this.controlVerify = controlVerify
            return this
        }

        fun setSupportControl(isSupportControl: Boolean): Builder {
            this.isSupportControl = isSupportControl
            return this
        }

        fun setSupportProjection(isSupportProjection: Boolean): Builder {
            this.isSupportProjection = isSupportProjection
            return this
        }
    }
}
