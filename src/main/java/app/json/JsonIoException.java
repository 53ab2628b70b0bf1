package app.json;

import com.google.gson.JsonParseException;

/**
 * Constructors pass message and cause through unchanged to JsonParseException.
 */
public final class JsonIoException extends JsonParseException {

    public JsonIoException(String message) {
        super(message);
    }

    public JsonIoException(Throwable cause) {
        super(cause);
    }

    public JsonIoException(String message, Throwable cause) {
        super(message, cause);
    }
}
