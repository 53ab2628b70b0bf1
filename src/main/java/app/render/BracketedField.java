/*
 * Format token that wraps a FormatNode and compares by its contents. It prints the node inside
 * square brackets, so contents printing as x give [x].
 */
package app.render;

public final class BracketedField implements FormatToken {
    public final FormatNode contents;

    public BracketedField(FormatNode formatNode) {
        contents = formatNode;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof BracketedField && contents.equals(((BracketedField) other).contents);
    }

    @Override
    public int hashCode() {
        return contents.content.hashCode();
    }

    @Override
    public String toString() {
        return "[" + contents + "]";
    }
}
