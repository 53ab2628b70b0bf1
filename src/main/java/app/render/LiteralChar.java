/*
 * Pattern literal that stores its character and count directly; LiteralChar('H', 2) equals any
 * PatternLiteral with 'H' and count 2.
 */
package app.render;

public final class LiteralChar extends PatternLiteral {
    public final char literal;
    public final int count;

    public LiteralChar(char c, int length) {
        literal = c;
        count = length;
    }

    @Override
    public char getLiteral() {
        return literal;
    }

    @Override
    public int getCount() {
        return count;
    }
}
