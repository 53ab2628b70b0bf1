/*
 * Keeps one shared registry whose tab list is the DebugFlagId entries followed by the
 * DebugActionId entries, joined into a single list.
 */
package app.debug3;

import kotlin.collections.CollectionsKt;
import kotlin.enums.EnumEntries;

import java.util.ArrayList;

public final class TabRegistry {
    public static final TabRegistry instance = new TabRegistry();

    public static final EnumEntries primaryEntries = DebugFlagId.getEntries();

    public static final EnumEntries secondaryEntries = DebugActionId.getEntries();

    /**
     * Static fields initialize in textual order, so both entry fields above are already set when
     * this list is built; moving this line above them would join nulls.
     */
    public static final ArrayList tabs = (ArrayList) CollectionsKt.plus(TabRegistry.primaryEntries, TabRegistry.secondaryEntries);
}
