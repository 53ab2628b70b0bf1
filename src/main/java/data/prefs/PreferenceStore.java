/*
 * Alias of PreferenceAccessor that declares no members of its own.
 */
package data.prefs;

public interface PreferenceStore extends PreferenceAccessor {
}
