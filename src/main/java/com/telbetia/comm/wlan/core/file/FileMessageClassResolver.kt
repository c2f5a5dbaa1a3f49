package com.telbetia.comm.wlan.core.file

import com.telbetia.comm.wlan.data.FileDataSlice
import com.telbetia.comm.wlan.data.FilePacket
import com.telbetia.comm.wlan.data.FileTransResult
import io.netty.handler.codec.serialization.ClassResolver
import java.io.InvalidClassException

/**
 * Resolves only the classes that the Android file channel carries either way: slices with their
 * byte arrays, and results with the Long (and its superclass Number) of their file length; the
 * JSON replies are Strings, which need no class. Any other class is refused with an
 * InvalidClassException, since on a ClassNotFoundException Netty's decoder loads the class itself.
 */
internal object FileMessageClassResolver : ClassResolver {

    /**
     * A slice's SLICE_SIZE bytes of data plus its names, digest and class descriptors.
     */
    const val MAX_OBJECT_SIZE = 2 * FilePacket.SLICE_SIZE

    private val classes = listOf(
        FileDataSlice::class.java, FileTransResult::class.java, ByteArray::class.java,
        Long::class.javaObjectType, Number::class.java
    ).associateBy { it.name }

    override fun resolve(className: String): Class<*> =
        classes[className] ?: throw InvalidClassException(className, "not a file channel class")
}
