/*
 * date and nano wrap a PaddedDateField, or a PaddedNanoField built with false, in a ParserWrapper
 * and pass it to addFormat, which implementers supply.
 */
package app.render;

import format.ParserWrapper;

public interface SpaceSink extends WeekdayParser {
    void addFormat(ParserWrapper token);

    @Override
    default void date(PaddingMode paddingMode) {
        this.addFormat(new ParserWrapper(new PaddedDateField(paddingMode)));
    }

    @Override
    default void nano(PaddingMode paddingMode) {
        this.addFormat(new ParserWrapper(new PaddedNanoField(paddingMode, false)));
    }
}
