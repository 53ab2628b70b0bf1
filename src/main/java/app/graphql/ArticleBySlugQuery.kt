/*
 * Describes one Apollo query operation that fetches a single post by its slug. document() holds
 * the GraphQL text, serializeVariables() writes the slug as $slug, and adapter() turns the
 * response into PostQueryData. Equality, hashing and toString depend only on slug, so two
 * instances for the same slug are interchangeable. The file-level suppression lets this file reach
 * library members that Kotlin would otherwise hide as internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.graphql

import app.blocks.query.PostSlugQuery
import app.graphql.adapter.PostQueryAdapter
import app.media2.RootQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

class ArticleBySlugQuery(val slug: String) : Query<PostQueryData> {
    override fun adapter(): Adapter<PostQueryData> {
        // Wraps PostQueryAdapter as an object adapter; false reads straight from the response
        // reader without first buffering the JSON.
        return PostQueryAdapter.obj(false)
    }

    /**
     * idType: SLUG makes the server match $slug against post slugs rather than database ids, and
     * the PostsWebViewDetails fragment sets which post fields come back.
     */
    override fun document(): String {
        // language=graphql
        return "query ArticleBySlug(\$slug: ID!) { post(id: \$slug, idType: SLUG) { __typename ...PostsWebViewDetails } }  fragment PostsWebViewDetails on Post { databaseId id link title authors dateGmt formattedImage contentTypeName slug categories { nodes { name } } }"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ArticleBySlugQuery) return false
        if (slug != other.slug) return false
        return true
    }

    override fun hashCode(): Int = slug.hashCode()

    override fun id(): String {
        return "41909e58585fa756fad934de02ec2c23f0b25fa96cbe765b6df9d0aeb2296376"
    }

    override fun name(): String {
        return "ArticleBySlug"
    }

    override fun rootField(): CompiledField {
        return CompiledField("data", RootQuery.rootQueryType, null, emptyList(), emptyList(), PostSlugQuery.postSlugQuery)
    }

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        withDefaultValues: Boolean
    ) {
        // The key must match $slug in document(); slug is non-null and is written as a plain
        // string because the query declares it ID!.
        writer.name("slug")
        StringAdapter.toJson(writer, customScalarAdapters, slug)
    }

    override fun toString(): String {
        return "ArticleBySlugQuery(slug=$slug)"
    }
}
