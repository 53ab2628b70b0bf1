/*
 * Entry data in which every field is nullable, including a list of nullable avatar strings.
 */
package app.graphql

data class SelritiaEntry (
    val title: String?,
    val id: Int?,
    val date: String?,
    val content: String?,
    val authors: String?,
    val avatars: List<String?>?

)
