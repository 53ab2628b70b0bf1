/*
 * Declares a byte source that reads a requested size into a Buffer, with a timeout.
 */
package app.io;

import java.io.Closeable;
import okio.Buffer;
import okio.Timeout;

public interface Source
        extends Closeable, AutoCloseable
{
    long read(Buffer buffer, long size);
    Timeout timeout();
}
