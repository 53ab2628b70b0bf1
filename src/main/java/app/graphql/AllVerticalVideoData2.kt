/*
 * Holds the response data of the verticalVideosByIds query, one nullable allVerticalVideo listing.
 */
package app.graphql

import com.apollographql.apollo.api.Query

data class AllVerticalVideoData2(
    val allVerticalVideo: AllVerticalVideoListing?,
) : Query.Data {
    override fun toString(): String {
        return "Data(allVerticalVideo=$allVerticalVideo)"
    }
}
