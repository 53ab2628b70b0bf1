/*
 * Wraps a RandomAccessFile and counts the sources opened on it, so that close() leaves the file
 * open while any are counted. Checks of the closed flag and changes to the counter run under the
 * shared ReentrantLock, while direct file access (length and close) runs inside
 * synchronized(this). Once close() has run, size() and newSource() throw IllegalStateException,
 * and further close() calls do nothing.
 */
package app.io;

import java.io.Closeable;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.locks.ReentrantLock;

public final class FileHandle
        implements Closeable, AutoCloseable
{
    public FileHandle(RandomAccessFile file)
    {
        this.file = file;
    }

    public final long size()
            throws IOException
    {
        lock.lock();
        try
        {
            if (closed)
            {
                throw new IllegalStateException("closed");
            }
        }
        finally
        {
            lock.unlock();
        }
        // File access uses this object's monitor, separate from the state lock, the same way
        // close() does.
        synchronized (this)
        {
            return file.length();
        }
    }

    public final Buffer2 newSource(long position)
    {
        lock.lock();
        try
        {
            if (closed)
            {
                throw new IllegalStateException("closed");
            }
            // The source is counted before it is built, so a later close() sees it and keeps the
            // file open.
            openStreamCount++;
        }
        finally
        {
            lock.unlock();
        }
        return new Buffer2(this, position);
    }

    @Override
    public final void close()
    {
        int openStreams;
        lock.lock();
        try
        {
            // Every call after the first returns here, so the file is closed at most once.
            if (closed) return;
            closed = true;
            // The count is read under the lock, and the file is closed below only when that count
            // is zero.
            openStreams = openStreamCount;
        }
        finally
        {
            lock.unlock();
        }
        // The file stays open while sources created from it are still open.
        if (openStreams != 0) return;
        synchronized (this)
        {
            try
            {
                file.close();
            }
            catch (IOException e)
            {
                // The IOException is rethrown unchecked because close() declares no checked
                // exceptions.
                throw sneakyThrow(e);
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown)
            throws T
    {
        throw (T) thrown;
    }

    public final ReentrantLock lock = new ReentrantLock();
    public final RandomAccessFile file;
    /**
     * Set only by close(); this class reads and writes it under lock.
     */
    public boolean closed;
    /**
     * Incremented by newSource(); this class reads and writes it under lock.
     */
    public int openStreamCount;
}
