/*
 * Holds one FieldName built from AppViewModel.INSTANCE and its name; DateFormats shares a single
 * instance.
 */
package app.render;

import format.FieldName;

public final class OffsetHolder {
    public final FieldName offset = new FieldName(AppViewModel.INSTANCE, AppViewModel.INSTANCE.getName());
}
