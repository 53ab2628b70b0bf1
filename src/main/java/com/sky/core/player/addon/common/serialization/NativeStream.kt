/*
 * Wraps an InputStream together with a byte size. A size of 0 marks a known empty stream, and -1
 * marks a stream of unknown length read from a ktor channel.
 */
package com.sky.core.player.addon.common.serialization

import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.jvm.javaio.toInputStream
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream

class NativeStream(private val size: Long, val stream: InputStream) {
    companion object {
        suspend fun fromByteReadChannel(byteReadChannel: ByteReadChannel): NativeStream{
            // The length is unknown here, so -1 keeps isEmpty false even if the channel turns out
            // to hold no bytes.
            return  NativeStream(size = -1, stream = byteReadChannel.toInputStream().buffered())
        }

        fun emptyStream() = NativeStream(0, ByteArrayInputStream(ByteArray(0)))
    }


    fun close() {
        try {
            stream.close()
        } catch (io: IOException) {
            // subjective but not bubbling up a logic exception here.
        }
    }

    fun isEmpty(): Boolean = size == 0L

    /**
     * Reads the rest of the stream as text and then closes it, so a second call has nothing left
     * to read.
     */
    fun string(): String =  stream.buffered().bufferedReader().use(BufferedReader::readText)

}
