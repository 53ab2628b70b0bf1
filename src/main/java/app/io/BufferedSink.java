/*
 * Declares a sink that exposes its buffer and write methods; each write returns the sink, so calls
 * can be chained.
 */
package app.io;

import java.nio.channels.WritableByteChannel;
import okio.Buffer;
import okio.ByteString;

public interface BufferedSink
        extends Sink, WritableByteChannel
{
    Buffer buffer();
    BufferedSink writeUtf8(String string);
    BufferedSink writeByteString(ByteString byteString);
    BufferedSink writeBytes(byte[] source);
    BufferedSink writeBytesRange(int size, byte[] source);
    long writeAll(Source source);
    BufferedSink writeByte(int image);
}
