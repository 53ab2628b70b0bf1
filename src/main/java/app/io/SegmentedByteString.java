/*
 * Presents an array of ByteString segments as a random-access list: size and get read straight
 * from the segments array, and the search methods pass ByteString arguments to the inherited
 * implementation, answering -1 or false for any other type. A directory int array is stored
 * alongside the segments.
 */
package app.io;

import java.util.RandomAccess;

public final class SegmentedByteString
        extends Im.f_2<ByteString>
        implements RandomAccess
{
    public SegmentedByteString(ByteString[] segments, int[] directory)
    {
        super(0);
        this.segments = segments;
        this.directory = directory;
    }

    @Override
    public final int getSize()
    {
        return segments.length;
    }

    @Override
    public final ByteString get(int index)
    {
        return segments[index];
    }

    @Override
    public final int indexOf(Object element)
    {
        // An element that is not a ByteString can never match, so it is rejected before the typed
        // super call.
        if (element instanceof ByteString)
        {
            return super.indexOf((ByteString)element);
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object element)
    {
        if (element instanceof ByteString)
        {
            return super.lastIndexOf((ByteString)element);
        }
        return -1;
    }

    @Override
    public final boolean contains(Object element)
    {
        if (element instanceof ByteString)
        {
            return super.contains((ByteString)element);
        }
        return false;
    }

    public final ByteString[] segments;
    public final int[] directory;
}
