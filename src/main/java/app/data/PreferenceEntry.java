/*
 * Immutable pair of a preference key and its string value.
 */
package app.data;

public final class PreferenceEntry {
    public final String key;
    public final String value;

    public PreferenceEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
