package app.json;

import errors.IllegalCastStateException;

/**
 * Constructors pass message and cause through unchanged to IllegalCastStateException.
 */
public final class JsonIoException extends IllegalCastStateException {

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
