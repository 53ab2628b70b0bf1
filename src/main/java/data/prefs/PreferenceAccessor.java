package data.prefs;

/**
 * Getters return boxed types, so callers must handle null.
 */
public interface PreferenceAccessor {
    Boolean getBoolean(String str);

    Float getFloat(String str);

    String getString(String str);

    Long getLong(String str);

    Integer getInteger(String str);

    Double getDouble(String str);

    /**
     * Unlike putString, the value comes before the key.
     */
    void putLong2(long j, String str);

    void putString(String str, String str2);

    void remove(String str);
}
