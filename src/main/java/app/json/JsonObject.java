package app.json;

import channel.OrderedMap;

/**
 * A class representing an object type in JSON. An object consists of name-value pairs
 * where names are strings, and values are any other type of {@link JsonElement}. The members
 * are kept in an {@link OrderedMap}.
 */
public final class JsonObject extends JsonElement {
    /**
     * equals and hashCode delegate to this map.
     */
    public final OrderedMap members = new OrderedMap(false);

    @Override
    public boolean equals(Object o) {
        return o == this || o instanceof JsonObject && ((JsonObject) o).members.equals(members);
    }

    @Override
    public int hashCode() {
        return members.hashCode();
    }

    /**
     * Convenience method to add a primitive member. The specified value is converted to a
     * {@link JsonPrimitive} of String, or to {@link JsonNull} if it is null.
     *
     * @param property name of the member.
     * @param value the string value associated with the member.
     */
    public void addProperty(String property, String value) {
        add(property, value == null ? JsonNull.INSTANCE : new JsonPrimitive(value));
    }

    /**
     * Adds a member. {@link JsonNull} is stored if the specified member is null.
     *
     * @param property name of the member.
     * @param member the member value associated with the member.
     */
    public void add(String property, JsonElement member) {
        // A null member is stored as JsonNull.INSTANCE, so this method never stores a null value.
        if (member == null) {
            member = JsonNull.INSTANCE;
        }
        members.put(property, member);
    }

    public JsonObject get(String memberName) {
        // The cast assumes an object member; a primitive, array or JsonNull member throws
        // ClassCastException.
        return (JsonObject) members.get(memberName);
    }
}
