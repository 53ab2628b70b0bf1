/*
 * Pattern field over FieldFactories.ZONE_FIELD whose widths come from a PaddingMode; two instances
 * with the same mode are equal.
 */
package app.render;

import format.PatternField;

public final class PaddedDateField extends PatternField {
    public final PaddingMode padding;

    public PaddedDateField(PaddingMode paddingMode) {
        // ZERO passes 2 and null, SPACE passes 1 and 2, and any other mode passes 1 and null.
        super(FieldFactories.ZONE_FIELD, paddingMode == PaddingMode.ZERO ? 2 : 1, paddingMode == PaddingMode.SPACE ? 2 : null);
        padding = paddingMode;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PaddedDateField && ((PaddedDateField) other).padding == padding;
    }

    @Override
    public int hashCode() {
        return padding.hashCode();
    }
}
