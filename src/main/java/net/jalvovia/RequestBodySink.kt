package net.jalvovia

import okio.Buffer
import app.io.Sink
import okio.Timeout

// Discards everything written to it and only counts the bytes.
class RequestBodySink : Sink {
    var bytesWritten: Long = 0L

    override fun timeout(): Timeout = Timeout.NONE

    override fun write(
        source: Buffer,
        byteCount: Long,
    ) {
        // Consuming the bytes keeps the caller's buffer from growing. Only the running total is
        // kept.
        source.skip(byteCount)
        bytesWritten += byteCount
    }

    override fun flush() {}

    override fun close() {}
}
