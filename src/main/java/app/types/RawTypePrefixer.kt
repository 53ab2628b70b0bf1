/*
 * Prefixes a string, turning "List" into "(raw) List".
 */
package app.types

object RawTypePrefixer : Function1<String, String> {
    override operator fun invoke(it: String): String {
        return "(raw) $it"
    }
}
