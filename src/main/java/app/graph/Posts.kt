/*
 * Holds a post fragment's data. Only databaseId and id are non-null, matching the two fields
 * PostAdapter.fromJson requires.
 */
package app.graph

import com.apollographql.apollo.api.Fragment

data class Posts(
    val authors: String?,
    val author: Author?,
    val databaseId: Int,
    val id: String,
    val link: String?,
    val title: String?,
    val formattedImage: String?,
    val featuredImage: FeaturedImage?,
    val date: String?,
    val status: String?,
    val slug: String?
) : Fragment.Data
