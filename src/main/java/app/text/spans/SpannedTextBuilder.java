/*
 * Collects plain text in a StringBuilder and, separately, span records shifted to where each
 * appended Spanned landed, kept on a deque used as a stack. subSequence rebuilds spans only on
 * request: it picks the records touching the requested range and applies them oldest first to a
 * SpannableStringBuilder clipped to that range, or it returns plain text when none apply.
 */
package app.text.spans;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class SpannedTextBuilder implements Appendable, CharSequence {
    public final StringBuilder text;
    /**
     * Push adds at the head, so the newest record sits there and the oldest sits at the tail.
     */
    public final ArrayDeque<SpanRecord> spans = new ArrayDeque<>(8);

    public SpannedTextBuilder() {
        StringBuilder sb = new StringBuilder("");
        this.text = sb;
        copySpans(0, sb);
    }

    /**
     * Records span over start..end with flags 33 and does not check the range against the text;
     * subSequence clips it later. An array is unrolled recursively into one record per element,
     * and null spans are skipped.
     */
    public static void pushSpan(SpannedTextBuilder builder, Object span, int start, int end) {
        if (span != null) {
            if (span.getClass().isArray()) {
                for (Object obj : (Object[]) span) {
                    pushSpan(builder, obj, start, end);
                }
                return;
            }

        builder.spans.push(new SpanRecord(start, end, 33, span));
        }
    }

    /**
     * Shifts each span of what by where, the offset at which what's characters start in this
     * builder; for example, with where = 5, a span at 0..3 is recorded at 5..8. Input that is not
     * Spanned, or that has no spans, adds nothing.
     */
    public final void copySpans(int where, CharSequence what) {
        if (what instanceof Spanned) {
            Spanned text = (Spanned) what;
            // PreSpannedText spans are pushed last to first, so subSequence, which reads from the
            // tail, applies them in reverse getSpans order; spans from other Spanned input are
            // applied in getSpans order.
            boolean reversedCopy = text instanceof PreSpannedText;
            Object[] array = text.getSpans(0, text.length(), Object.class);
            if (array != null && array.length > 0) {
                ArrayDeque<SpanRecord> spans = this.spans;
                if (reversedCopy) {
                    for (int i = array.length - 1; i >= 0; i--) {
                        Object span = array[i];
                        spans.push(new SpanRecord(where + text.getSpanStart(span), where + text.getSpanEnd(span), text.getSpanFlags(span), span));
                    }
                    return;
                }
                for (int i = 0; i < array.length; i++) {
                    Object span = array[i];
                    spans.push(new SpanRecord(where + text.getSpanStart(span), where + text.getSpanEnd(span), text.getSpanFlags(span), span));
                }
            }
        }
    }

    @Override
    public final Appendable append(char c) {
        appendChar(c);
        return this;
    }

    public final void appendChar(char c) {
        this.text.append(c);
    }

    @Override
    public final Appendable append(CharSequence sequence) {
        // Spans are copied before the text grows, so that the current length is the offset where
        // sequence begins. A null sequence adds the text "null" with no spans.
        copySpans(this.text.length(), sequence);
        this.text.append(sequence);
        return this;
    }

    @Override
    public final Appendable append(CharSequence sequence, int start, int end) {
        CharSequence part = sequence.subSequence(start, end);
        copySpans(this.text.length(), part);
        this.text.append(part);
        return this;
    }

    @Override
    public final char charAt(int index) {
        return this.text.charAt(index);
    }

    @Override
    public final int length() {
        return this.text.length();
    }

    @Override
    public final CharSequence subSequence(int start, int end) {
        StringBuilder text = this.text;
        int length = text.length();
        List<SpanRecord> result;
        // an empty or out-of-bounds range carries no spans
        if (!(end > start && start >= 0 && end <= length)) {
            result = Collections.emptyList();
        } else if (start == 0 && length == end) {
            ArrayList<SpanRecord> localSpans = new ArrayList<>(this.spans);
            Collections.reverse(localSpans);
            result = Collections.unmodifiableList(localSpans);
        } else {
            ArrayList<SpanRecord> localSpans = new ArrayList<>(0);
            Iterator<SpanRecord> iterator = this.spans.descendingIterator();
            while (iterator.hasNext()) {
                SpanRecord span = iterator.next();
                // keep spans that start or end inside the range, or cover it completely
                boolean startsInside = span.start >= start && span.start < end;
                boolean endsInside = span.end <= end && span.end > start;
                boolean covers = span.start < start && span.end > end;
                if (startsInside || endsInside || covers) {
                    localSpans.add(span);
                }
            }
            result = Collections.unmodifiableList(localSpans);
        }

        // Empty results, including the invalid-range branch, go to StringBuilder.subSequence,
        // which returns an empty sequence when start equals end and throws for an out-of-bounds
        // range.
        if (result.isEmpty()) {
            return text.subSequence(start, end);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text.subSequence(start, end));
        int builderLength = builder.length();
        // Records are applied oldest first; if one span object was recorded twice, setSpan moves
        // it, so its newest record's range wins.
        for (SpanRecord span : result) {
            // Each span is clipped to the new text: range 4..10 gives length 6, so a record 2..12
            // becomes 0..6 and a record 6..8 becomes 2..4.
            int spanStart = Math.max(0, span.start - start);
            int spanEnd = Math.min(builderLength, span.end - start);
            builder.setSpan(span.span, spanStart, spanEnd, span.flags);
        }
        return builder;
    }

    @Override
    public final String toString() {
        return this.text.toString();
    }
}
