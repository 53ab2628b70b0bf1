/*
 * Pattern field over CommentsViewModelArgs.HOUR whose widths come from a PaddingMode; two
 * instances with the same mode are equal.
 */
package app.render;

import format.PatternField;

public final class PaddedHourField extends PatternField {
    public final PaddingMode padding;

    public PaddedHourField(PaddingMode paddingMode) {
        // ZERO passes 2 and null, SPACE passes 1 and 2, and any other mode passes 1 and null.
        super(CommentsViewModelArgs.HOUR, paddingMode == PaddingMode.ZERO ? 2 : 1, paddingMode == PaddingMode.SPACE ? 2 : null);
        padding = paddingMode;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PaddedHourField && ((PaddedHourField) other).padding == padding;
    }

    @Override
    public int hashCode() {
        return padding.hashCode();
    }
}
