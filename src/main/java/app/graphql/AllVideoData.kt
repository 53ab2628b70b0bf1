/*
 * Apollo query result root carrying the allVideo feed, which may be null.
 */
package app.graphql

import com.apollographql.apollo.api.Query

data class AllVideoData(
    val allVideo: AllVideoFeed?
) : Query.Data {
    override fun toString(): String {
        return "Data(allVideo=$allVideo)"
    }
}
