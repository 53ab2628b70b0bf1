/*
 * Holds an optional BufferedSource and a listener, handing out the source until close marks the
 * holder closed and quietly closes the source. Both access and close lock on the instance, so once
 * close has finished, no caller can receive the source.
 */
package data.flow

import app.io.BufferedSource
import com.google.android.gms.internal.measurement.K1_2
import util.CloseUtils

class ManagedConnectionHolder(
    private val connection: BufferedSource?,
    private val settings: () -> Any?,
    private val listener: K1_2,
) : ActionCollector() {
    private var closed: Boolean = false

    override fun getConnection(): BufferedSource {
        synchronized(this) {
            if (closed) {
                error("closed")
            }
            // A holder built with a null connection throws NullPointerException on access, even
            // while it is still open.
            return connection ?: throw NullPointerException()
        }
    }

    override fun getListener(): K1_2 {
        return listener
    }

    override fun close() {
        synchronized(this) {
            closed = true
            connection?.let { CloseUtils.closeQuietly(it) }
        }
    }
}
