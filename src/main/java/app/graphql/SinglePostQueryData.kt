package app.graphql

import com.apollographql.apollo.api.Query

/**
 * Data of the single post query; post may be absent.
 */
data class SinglePostQueryData(
    val post: PostNode2?,
) : Query.Data
