/*
 * Permission states that serialise to JSON as their label. toString lowercases the constant name,
 * so NOT_DETERMINED prints as not_determined, the same text as its label.
 */
package app.permissions;

import com.urbanairship.json.JsonSerializable;
import com.urbanairship.json.JsonValue;

import java.util.Locale;

public enum PermissionStatus implements JsonSerializable {
    GRANTED("granted"),
    DENIED("denied"),
    NOT_DETERMINED("not_determined");

    public final String label;

    PermissionStatus(String str) {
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
