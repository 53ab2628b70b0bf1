/*
 * Declares a buffered source that is also an NIO readable channel, with methods to request or
 * require bytes ahead, skip, read text, search, peek and select among options.
 */
package app.io;

import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface BufferedSource
        extends Source, ReadableByteChannel
{
    Buffer buffer();
    boolean request(long size);
    void require(long size);
    boolean exhausted();
    void skip(long size);
    String readUtf8();
    String readString(Charset charset);
    long indexOf(ByteString string);
    long readAll(BufferedSink sink);
    InputStream inputStream();
    PeekSource peek();
    boolean rangeEquals(long offset, ByteString bytes);
    int select(SegmentedByteString options);
}
