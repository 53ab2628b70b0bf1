/*
 * Kinds of permission, written to JSON as their label and printed as the lowercased constant name;
 * for LOCATION both give location.
 */
package app.permissions;

import com.urbanairship.json.JsonSerializable;
import com.urbanairship.json.JsonValue;

import java.util.Locale;

public enum PermissionType implements JsonSerializable {
    DISPLAY_NOTIFICATIONS("display_notifications"),
    LOCATION("location");
    
    public final String label;

    PermissionType(String str) {
        this.label = str;
    }

    @Override
    public final JsonValue toJsonValue() {
        return JsonValue.wrap(this.label);
    }

    @Override
    public final String toString() {
        return name().toLowerCase(Locale.ROOT);
    }
}
