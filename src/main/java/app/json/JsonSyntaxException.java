package app.json;

import errors.IllegalCastStateException;

/**
 * Constructors pass message and cause through unchanged to IllegalCastStateException.
 */
public final class JsonSyntaxException extends IllegalCastStateException {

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
