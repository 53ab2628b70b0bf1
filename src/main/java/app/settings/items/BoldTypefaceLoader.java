/*
 * A single shared INSTANCE that adds nothing to LayoutComposables beyond passing 0 to its
 * constructor.
 */
package app.settings.items;

import app.layout.LayoutComposables;

public final class BoldTypefaceLoader extends LayoutComposables {
    public static final BoldTypefaceLoader INSTANCE = new BoldTypefaceLoader();

    public BoldTypefaceLoader() {
        super(0);
    }
}
