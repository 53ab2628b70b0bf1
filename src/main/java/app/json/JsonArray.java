package app.json;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A class representing an array type in JSON. An array is a list of {@link JsonElement}s each of
 * which can be of a different type. This is an ordered list, meaning that the order in which
 * elements are added is preserved.
 */
public final class JsonArray extends JsonElement implements Iterable<JsonElement> {
    /**
     * Insertion order is kept. equals and hashCode use this list, so two arrays are equal only
     * with equal elements in the same order.
     */
    public final ArrayList<JsonElement> elements = new ArrayList<>();

    @Override
    public Iterator<JsonElement> iterator() {
        return elements.iterator();
    }

    /**
     * Returns the contained single element.
     *
     * @throws IllegalStateException if the array does not contain exactly 1 element
     */
    public JsonElement getSingleElement() {
        int size = elements.size();
        // An empty array throws here just like one with several elements.
        if (size != 1) {
            throw new IllegalStateException("Array must have size 1, but has size " + size);
        }
        return elements.get(0);
    }

    @Override
    public String getAsString() {
        // A one-element array converts like its element, e.g. ["5"] gives "5"; any other size
        // throws IllegalStateException.
        return getSingleElement().getAsString();
    }

    @Override
    public int getAsInt() {
        return getSingleElement().getAsInt();
    }

    @Override
    public boolean equals(Object o) {
        return o == this || o instanceof JsonArray && ((JsonArray) o).elements.equals(elements);
    }

    @Override
    public int hashCode() {
        return elements.hashCode();
    }
}
