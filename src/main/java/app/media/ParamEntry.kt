/*
 * Same shape as Param, but its toString labels it Param, not ParamEntry.
 */
package app.media

data class ParamEntry(
    val key: String,
    val value: String
) {
    override fun toString(): String = "Param(key=$key, value=$value)"
}
