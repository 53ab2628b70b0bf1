package app.blocks.query

import app.fragments.PostFields
import app.media2.Post
import app.media2.ScalarTypes
import app.query.argument.Argument
import app.query.model.ConstantArgument
import app.query.model.Directive
import app.query.model.FieldDefinition
import app.query.model.FragmentSpread
import app.query.model.SelectionItem
import app.query.model.VariableReference

/**
 * Same post field as PostSlugQuery, but the id type is DATABASE_ID, so articleId must be the
 * database id rather than a slug.
 */
object PostByArticleIdQuery {
    /**
     * Identical to PostSlugQuery.postSelection, so both lookups return the same post shape.
     */
    val postSelection: List<SelectionItem> = listOf(
        FieldDefinition(
            name = "__typename",
            type = AppHelpers.toStreamSource(ScalarTypes.stringType)
        ), FragmentSpread(
            fragmentName = "Post",
            typeCondition = listOf("Post"),
            selectionItems = PostFields.postFields
        )
    )

    /**
     * GraphQl field definitions for query [PostByArticleIdQuery].
     */
    val articleByArticleIdQuery: List<FieldDefinition> = listOf(
        FieldDefinition(
            name = "post", type = Post.schemaType, arguments = listOf(
                Directive(
                    Argument.idArg2, ConstantArgument(VariableReference(variableName = "articleId"))
                ), Directive(Argument.idTypeArg2, ConstantArgument(value = "DATABASE_ID"))
            ), selections = postSelection
        )
    )
}
