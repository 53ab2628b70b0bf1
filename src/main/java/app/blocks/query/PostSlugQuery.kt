/*
 * Builds the compiled selection for loading one post by slug. It uses the same root post field as
 * the article-id lookup, but passes the slug variable as id and fixes the id type to SLUG, which
 * tells the server how to resolve the value.
 */
package app.blocks.query

import app.media2.Post
import app.media2.ScalarTypes
import app.fragments.PostFields
import app.media2.RootQuery
import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.notNull

object PostSlugQuery {
    /**
     * Same __typename plus Post fragment shape as the id-based query, so both lookups return the
     * same PostFields data.
     */
    val postSelection: List<CompiledSelection> = listOf(
        CompiledField.Builder("__typename", ScalarTypes.stringType.notNull()).build(),
        CompiledFragment.Builder("Post", listOf("Post")).selections(PostFields.postFields).build()
    )

    /**
     * GraphQl field definitions for query [PostSlugQuery].
     */
    val postSlugQuery: List<CompiledField> = listOf(
        CompiledField.Builder("post", Post.schemaType).arguments(listOf(
                CompiledArgument.Builder(RootQuery.idArg2).value(CompiledVariable("slug")).build(),
                CompiledArgument.Builder(RootQuery.idTypeArg2).value("SLUG").build()
            )).selections(postSelection).build()
    )
}
