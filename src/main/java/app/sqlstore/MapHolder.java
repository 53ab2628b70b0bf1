/*
 * Wraps a map. EMPTY holds the shared empty map instance, so one holder can be reused instead of
 * making new empty ones.
 */
package app.sqlstore;

import collections.EmptyMapHolder;

import java.util.Map;

public final class MapHolder {

    public static final MapHolder EMPTY;
    public final Object map;

    static {
        Map empty;
        empty = EmptyMapHolder.INSTANCE;
        EMPTY = new MapHolder(empty);
    }

    public MapHolder(Map map) {
        this.map = map;
    }
}
