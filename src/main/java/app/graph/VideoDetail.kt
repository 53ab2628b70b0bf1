/*
 * Holds a video fragment's data. databaseId is its only non-null field, and captions nests the
 * three caption strings that CaptionsAdapter reads.
 */
package app.graph

import com.apollographql.apollo.api.Fragment

data class VideoDetail(
    val databaseId: Int,
    val mpxGuid: String?,
    val title: String?,
    val date: String?,
    val link: String?,
    val formattedImage: String?,
    val status: String?,
    val streamingURL: String?,
    val slug: String?,
    val duration: String?,
    val videoProgram: String?,
    val airDate: String?,
    val captions: app.graph.Captions?
) : Fragment.Data
