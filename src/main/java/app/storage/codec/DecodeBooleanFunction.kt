/*
 * Only the exact strings "true" and "false" decode; any other string, such as "True", yields null.
 */
package app.storage.codec

object DecodeBooleanFunction : (String) -> Boolean? {
    override fun invoke(decodedString: String): Boolean? {
        return decodedString.toBooleanStrictOrNull()
    }
}
