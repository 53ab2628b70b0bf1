/*
 * Pattern field over CommentsViewModelArgs.MINUTE whose widths come from a PaddingMode; two
 * instances with the same mode are equal.
 */
package app.render;

import format.PatternField;

public final class PaddedMinuteField extends PatternField {
    public final PaddingMode padding;

    public PaddedMinuteField(PaddingMode paddingMode) {
        // Uses 3 rather than 2: ZERO passes 3 and null, SPACE passes 1 and 3, and any other mode
        // passes 1 and null.
        super(CommentsViewModelArgs.MINUTE, paddingMode == PaddingMode.ZERO ? 3 : 1, paddingMode == PaddingMode.SPACE ? 3 : null);
        padding = paddingMode;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PaddedMinuteField && ((PaddedMinuteField) other).padding == padding;
    }

    @Override
    public int hashCode() {
        return padding.hashCode();
    }
}
