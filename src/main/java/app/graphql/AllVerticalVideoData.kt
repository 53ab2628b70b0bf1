package app.graphql

import com.apollographql.apollo.api.Query

/**
 * Data of the vertical video page query; allVerticalVideo may be absent.
 */
data class AllVerticalVideoData(
    val allVerticalVideo: AllVerticalVideoPage?,
) : Query.Data
