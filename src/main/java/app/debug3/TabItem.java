/*
 * Contract for a debug tab: key, title, renderer and enabled state, with DEFAULT pointing at the
 * shared TabRegistry.
 */
package app.debug3;

public interface TabItem {

    public static final TabRegistry DEFAULT = TabRegistry.instance;

    String getKey();

    DebugFlagRenderer getRenderer();

    String getTitle();

    boolean isEnabled();
}
