package app.json;

import com.google.gson.JsonParseException;

/**
 * Constructors pass message and cause through unchanged to JsonParseException.
 */
public final class JsonSyntaxException extends JsonParseException {

    public JsonSyntaxException(String message) {
        super(message);
    }

    public JsonSyntaxException(Throwable cause) {
        super(cause);
    }

    public JsonSyntaxException(String message, Throwable cause) {
        super(message, cause);
    }
}
