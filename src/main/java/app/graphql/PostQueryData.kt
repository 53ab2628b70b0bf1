package app.graphql

import com.apollographql.apollo.api.Query

/**
 * Data of the post query; post may be absent.
 */
data class PostQueryData(
    val post: Post?,
) : Query.Data
