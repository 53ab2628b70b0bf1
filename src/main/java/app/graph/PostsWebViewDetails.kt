/*
 * Holds a post fragment's data: databaseId, id and contentTypeName are required, and the other
 * seven fields are nullable.
 */
package app.graph

import com.apollographql.apollo.api.Fragment

data class PostsWebViewDetails(
  val databaseId: Int,
  val id: String,
  val link: String?,
  val title: String?,
  val authors: String?,
  val dateGmt: String?,
  val formattedImage: String?,
  val contentTypeName: String,
  val slug: String?,
  val categories: app.graph.Categories?,
) : Fragment.Data
