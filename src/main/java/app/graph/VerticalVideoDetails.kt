/*
 * Holds a video fragment's data. Only databaseId is required; captions, featuredImage and terms
 * are optional nested objects, and the rest are optional strings.
 */
package app.graph

import com.apollographql.apollo.api.Fragment

data class VerticalVideoDetails(
  val mpxGuid: String?,
  val databaseId: Int,
  val title: String?,
  val date: String?,
  val dateGmt: String?,
  val link: String?,
  val formattedImage: String?,
  val status: String?,
  val streamingURL: String?,
  val duration: String?,
  val slug: String?,
  val videoProgram: String?,
  val airDate: String?,
  val captions: app.graph.Captions2?,
  val featuredImage: FeaturedImage2?,
  val terms: app.graph.Terms?,
) : Fragment.Data
