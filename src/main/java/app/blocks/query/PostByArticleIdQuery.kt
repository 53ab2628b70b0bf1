/*
 * Defines the compiled selection for loading a single post by database id. The root post field
 * takes the articleId variable as its id and a fixed id type of DATABASE_ID, which tells the
 * server how to resolve that value. It selects __typename plus the PostFields fragment rather than
 * the PostListFields set the category query uses.
 */
package app.blocks.query

import app.fragments.PostFields
import app.media2.Post
import app.media2.RootQuery
import app.media2.ScalarTypes
import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.notNull

object PostByArticleIdQuery {
    /**
     * Read at both levels: __typename identifies the returned type, and the Post fragment supplies
     * the post's fields.
     */
    val postSelection: List<CompiledSelection> = listOf(
        CompiledField.Builder("__typename", ScalarTypes.stringType.notNull()).build(), CompiledFragment.Builder("Post", listOf("Post")).selections(PostFields.postFields).build()
    )

    /**
     * GraphQl field definitions for query [PostByArticleIdQuery].
     */
    val articleByArticleIdQuery: List<CompiledField> = listOf(
        CompiledField.Builder("post", Post.schemaType).arguments(listOf(
                CompiledArgument.Builder(RootQuery.idArg2).value(CompiledVariable("articleId")).build(), CompiledArgument.Builder(RootQuery.idTypeArg2).value(value = "DATABASE_ID").build()
            )).selections(postSelection).build()
    )
}
