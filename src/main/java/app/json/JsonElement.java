package app.json;

import adapters.CommentsViewModelArgs;
import stream.JsonWriter;

import java.io.IOException;
import java.io.StringWriter;

/**
 * A class representing an element of Json. It could either be a {@link JsonArray}, a
 * {@link JsonObject}, a {@link JsonPrimitive} or a {@link JsonNull}.
 */
public abstract class JsonElement {

    /**
     * Returns the JSON text of this element.
     */
    @Override
    public final String toString() {
        // Output goes to an in-memory StringWriter, so an IOException is treated as impossible and
        // rethrown as AssertionError.
        try {
            if (false) throw new IOException();
            StringWriter stringWriter = new StringWriter();
            JsonWriter jsonWriter = new JsonWriter(stringWriter);
            jsonWriter.indent = 1;
            CommentsViewModelArgs.write(jsonWriter, this);
            return stringWriter.toString();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Provides a string representation of this element if it is a {@link JsonPrimitive}
     * or throws an exception if the element is of another type.
     *
     * @return the string representation of this {@link JsonPrimitive} element.
     *
     * @throws UnsupportedOperationException if this {@link JsonElement} is not a
     * {@link JsonPrimitive}.
     */
    public String getAsString() {
        // Default for non-primitives; the message is the runtime class name, e.g. "JsonObject".
        // Subclasses override this.
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    /**
     * Returns the {@code int} value represented by this element.
     *
     * @return the {@code int} value represented by this element.
     *
     * @throws UnsupportedOperationException if this element is not a number.
     */
    public int getAsInt() {
        // Same default as getAsString; subclasses that hold a value override it.
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    /**
     * convenience method to get this element as a JsonObject
     *
     * @return get this element as a JsonObject if it is of such type.
     *
     * @throws IllegalStateException If the element is of another type.
     */
    public final JsonObject getAsJsonObject() {
        if (this instanceof JsonObject) {
            return (JsonObject) this;
        }
        // The message embeds this element's full JSON text through toString, so it grows with the
        // element.
        throw new IllegalStateException("Not a JSON Object: " + this);
    }
}
