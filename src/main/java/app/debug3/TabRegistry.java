package app.debug3;

import app.collections.ListUtils;

import app.effects.EffectKey;

import java.util.ArrayList;

public final class TabRegistry {
    public static final TabRegistry instance = new TabRegistry();

    public static final EffectKey primaryEntries = PrimaryTab.entries;

    public static final EffectKey secondaryEntries = SecondaryTab.entries;

    /**
     * Primary entries come first, then secondary entries. This must stay below both fields,
     * because static fields are set in declaration order.
     */
    public static final ArrayList tabs = ListUtils.plus(TabRegistry.primaryEntries, TabRegistry.secondaryEntries);
}
