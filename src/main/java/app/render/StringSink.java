/*
 * Routes addFormat to emit, and with it SpaceSink's date and nano calls; hour emits a wrapped
 * PaddedHourField.
 */
package app.render;

import format.ParserWrapper;
import format.Token;

public interface StringSink extends SpaceSink, Logger2 {
    void emit(Token token);

    @Override
    default void addFormat(ParserWrapper token) {
        this.emit(token);
    }

    @Override
    default void hour(PaddingMode paddingMode) {
        this.emit(new ParserWrapper(new PaddedHourField(paddingMode)));
    }
}
