/*
 * Turns an event object into a flat record whose time is a formatted string and whose size is
 * measured from the payload. fromEvent copies the type's value, the event id, the data and the
 * session id, and computes the other two fields. equals and hashCode cover all six public fields,
 * and toString prints them after a fixed id of 0.
 */
package analytics.database;

import json.CaptionEffect;

import java.nio.charset.StandardCharsets;
import java.util.Objects;

import events.ImageFetcher;
import events.FormCallbacks;
import app.ui.article.ArticleUtilsKt;

public final class EventEntity {
    public String type;
    public String eventId;
    public String time;
    public CaptionEffect data;
    public String sessionId;
    public int eventSize;

    public static EventEntity fromEvent(final FormCallbacks event) {
        final String type = event.type.value;
        final String timeString = ImageFetcher.formatTime(event.time);
        final CaptionEffect jsonData = event.data;
        // The size is the UTF-8 byte count of the payload's string form, not its character count,
        // so an "é" in the payload text counts as two bytes. event.data must be non-null, since
        // toString is called on it.
        final int eventSize = jsonData.toString().getBytes(StandardCharsets.UTF_8).length;
        final EventEntity entity = new EventEntity();
        entity.type = type;
        entity.eventId = event.eventId;
        entity.time = timeString;
        entity.data = jsonData;
        entity.sessionId = event.sessionId;
        entity.eventSize = eventSize;
        return entity;
    }

    public EventEntity() {
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || this.getClass() != obj.getClass()) {
            return false;
        }
        final EventEntity that = (EventEntity)obj;
        return this.eventSize == that.eventSize && Objects.equals(this.type, that.type) && Objects.equals(this.eventId, that.eventId) && Objects.equals(this.time, that.time) && Objects.equals(this.data, that.data) && Objects.equals(this.sessionId, that.sessionId);
    }

    @Override
    public int hashCode() {
        // The constant 0 adds the same amount to every hash, so objects that are equal under
        // equals still hash equally.
        return Objects.hash(0, this.type, this.eventId, this.time, this.data, this.sessionId, this.eventSize);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("EventEntity{id=0, type='");
        sb.append(this.type);
        sb.append("', eventId='");
        sb.append(this.eventId);
        sb.append("', time=");
        sb.append(this.time);
        sb.append(", data='");
        sb.append(this.data);
        sb.append("', sessionId='");
        sb.append(this.sessionId);
        sb.append("', eventSize=");
        return ArticleUtilsKt.appendIntAndChar(sb, this.eventSize, '}');
    }
}
