/*
 * Pairs an event type string with its JSON payload and has no behavior of its own.
 */
package analytics.database;

import json.CaptionEffect;

public final class EventDraft {
    public String eventType;
    public CaptionEffect payload;
}
