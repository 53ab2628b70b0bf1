package app.graph

import p5.x_2

/**
 * Only databaseId, id and contentTypeName are non-null; the adapter enforces these three.
 */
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
) : x_2
