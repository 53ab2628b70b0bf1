/*
 * Adapts a ParcelFileDescriptor passed as untyped data into MediaExtractor and
 * MediaMetadataRetriever sources, and adds two helpers. One keeps zip entries whose names do not
 * end in ".class", ignoring case. The other streams a string into an okio sink as JSON text,
 * copying unchanged runs in bulk.
 */
package app.shorts.pager

import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.ParcelFileDescriptor
import app.media3.DataSourceSetter
import java.io.IOException
import java.util.zip.ZipEntry
import okio.BufferedSink

class FileDescriptorDataSource : DataSourceSetter {
    @Throws(IOException::class)
    override fun initializeExtractor(extractor: MediaExtractor, data: Any) {
        // The cast throws ClassCastException when data is not a ParcelFileDescriptor, so callers
        // must pass that type.
        val fileDescriptor = (data as ParcelFileDescriptor).fileDescriptor
        extractor.setDataSource(fileDescriptor)
    }

    override fun initialize(retriever: MediaMetadataRetriever, data: Any) {
        val fileDescriptor = (data as ParcelFileDescriptor).fileDescriptor
        retriever.setDataSource(fileDescriptor)
    }

    companion object {
        fun isNotClassFile(file: ZipEntry): Boolean {
            return !file.name.endsWith(".class", true)
        }

        // Writes value as a quoted JSON string, escaping characters that have a replacement
        fun writeJsonString(writer: BufferedSink, value: String) {
            val replacements = JsonStringEscapes.replacementChars
            writer.writeByte(34)

            var last = 0
            val length = value.length
            for (index in 0 until length) {
                val c = value[index]

                val replacement = if (c.code < 128) {
                    replacements[c.code] ?: continue
                } else if (c == 8232.toChar()) {
                    "\\u2028"
                } else if (c == 8233.toChar()) {
                    "\\u2029"
                } else {
                    // Any other non-ASCII character stays in the pending run and is copied as is.
                    continue
                }

                if (last < index) {
                    writer.writeUtf8(value, last, index)
                }
                writer.writeUtf8(replacement)

                last = index + 1
            }

            // This writes the tail after the last escape, or the whole string when nothing needed
            // escaping. An empty string yields only the two delimiter bytes.
            if (last < length) {
                writer.writeUtf8(value, last, length)
            }

            writer.writeByte(34)
        }
    }
}
