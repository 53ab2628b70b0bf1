/*
 * Turns field requests into tokens. Each default method wraps a padded or fraction field in a
 * ParserWrapper and passes it to push, the one method an implementer must supply.
 */
package app.render;

import format.ParserWrapper;
import format.Token;

public interface LiteralAppender extends OptionalParserScope {
    void push(Token token);

    @Override
    default void second(PaddingMode paddingMode) {
        this.push(new ParserWrapper(new PaddedSecondField(paddingMode)));
    }

    @Override
    default void offset(PaddingMode paddingMode) {
        this.push(new ParserWrapper(new PaddedOffsetField(paddingMode)));
    }

    @Override
    default void fraction(int minWidth, int maxWidth) {
        // minWidth and maxWidth go to FractionField as given.
        this.push(new ParserWrapper(new FractionField(minWidth, maxWidth)));
    }

    @Override
    default void zoneSign(PaddingMode paddingMode) {
        this.push(new ParserWrapper(new ZoneSignField(paddingMode)));
    }
}
