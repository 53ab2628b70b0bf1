/*
 * Declares a byte sink that writes a counted number of bytes from a Buffer, with flush, timeout
 * and close.
 */
package app.io;

import java.io.Closeable;
import java.io.Flushable;
import okio.Buffer;
import okio.Timeout;

public interface Sink
        extends Flushable, Closeable, AutoCloseable
{
    void write(Buffer buffer, long size);
    void flush();
    Timeout timeout();
    @Override void close();
}
