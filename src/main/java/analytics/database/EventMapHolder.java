/*
 * Wraps one LinkedHashMap, which keeps insertion order, in a final field with no other behavior.
 */
package analytics.database;

import java.util.LinkedHashMap;

public final class EventMapHolder {
    public final LinkedHashMap map;

    public EventMapHolder(LinkedHashMap map) {
        this.map = map;
    }
}
