/*
 * Holds, in final fields, one span object with the start, end and flags it is applied with, as
 * stored by SpannedTextBuilder.
 */
package app.text.spans;

public final class SpanRecord {
    public final Object span;
    public final int start;
    public final int end;
    public final int flags;

    public SpanRecord(int start, int end, int flags, Object span) {
        this.start = start;
        this.end = end;
        this.span = span;
        this.flags = flags;
    }
}
