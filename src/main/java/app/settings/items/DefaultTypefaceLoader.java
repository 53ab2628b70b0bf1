/*
 * A single shared INSTANCE that adds nothing to LayoutComposables beyond passing 0 to its
 * constructor.
 */
package app.settings.items;

import app.layout.LayoutComposables;

public final class DefaultTypefaceLoader extends LayoutComposables {
    public static final DefaultTypefaceLoader INSTANCE = new DefaultTypefaceLoader();

    public DefaultTypefaceLoader() {
        super(0);
    }
}
