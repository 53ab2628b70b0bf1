/*
 * Writes "true" or "false", the only forms DecodeBooleanFunction reads back.
 */
package app.storage.codec

object EncodeBooleanFunction : (Boolean) -> String {
    override fun invoke(originalValue: Boolean): String {
        return originalValue.toString()
    }
}
