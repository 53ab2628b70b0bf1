package app.json;

/**
 * This class represents a null JSON element. The shared instance is {@link #INSTANCE}.
 */
public final class JsonNull extends JsonElement {

    /**
     * Shared instance of JsonNull.
     */
    public static final JsonNull INSTANCE = new JsonNull();

    @Override
    public boolean equals(Object obj) {
        // Every JsonNull equals every other, so a separately created one behaves like INSTANCE.
        return obj instanceof JsonNull;
    }

    @Override
    public int hashCode() {
        // A constant hash keeps all JsonNull instances consistent with equals.
        return JsonNull.class.hashCode();
    }
}
