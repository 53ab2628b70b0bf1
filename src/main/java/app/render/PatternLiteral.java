/*
 * Base for tokens defined by a character and a count. equals, hashCode and toString are final and
 * use only that pair, so different subclasses with the same pair compare equal.
 */
package app.render;

public abstract class PatternLiteral implements FormatToken {
    public abstract int getCount();

    public abstract char getLiteral();

    @Override
    public final boolean equals(Object other) {
        return other instanceof PatternLiteral
                && getLiteral() == ((PatternLiteral) other).getLiteral()
                && getCount() == ((PatternLiteral) other).getCount();
    }

    @Override
    public final int hashCode() {
        // Character.hashCode is the char code, so 'a' with count 2 gives 97 * 31 + 2 = 3009.
        return (Character.hashCode(getLiteral()) * 31) + getCount();
    }

    @Override
    public final String toString() {
        // The text is built from getCount and getLiteral through StringSearch.repeat.
        return text.StringSearch.repeat(getCount(), String.valueOf(getLiteral()));
    }
}
