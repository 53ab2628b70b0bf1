/*
 * Typed reads by key that return boxed values, plus writes of a long or a String and removal by
 * key.
 */
package data.prefs;

public interface PreferenceAccessor {
    Boolean getBoolean(String key);

    Float getFloat(String key);

    String getString(String key);

    Long getLong(String key);

    Integer getInteger(String key);

    Double getDouble(String key);

    void putLong2(long j, String str);

    void putString(String key, String value);

    void remove(String key);
}
