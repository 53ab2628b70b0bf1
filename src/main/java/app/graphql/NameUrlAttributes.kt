/*
 * Pairs a nullable name with a nullable URL string.
 */
package app.graphql

data class NameUrlAttributes(val name: String?, val url: String?) {
    override fun toString(): String = "Attributes2(name=$name, url=$url)"
}
