package app.blocks.query

import app.media2.Post
import app.media2.ScalarTypes
import app.query.argument.Argument
import app.query.model.ConstantArgument
import app.query.model.Directive
import app.query.model.FieldDefinition
import app.query.model.FragmentSpread
import app.query.model.SelectionItem
import app.query.model.VariableReference
import app.fragments.PostFields

/**
 * Looks a post up by slug: the slug variable fills the id argument and the id type is fixed to
 * SLUG, so the variable must hold a slug, not an id.
 */
object PostSlugQuery {
    /**
     * __typename sits beside the spread, which applies only where the result type is Post.
     */
    val postSelection: List<SelectionItem> = listOf(
        FieldDefinition("__typename", AppHelpers.toStreamSource(ScalarTypes.stringType)),
        FragmentSpread("Post", listOf("Post"), PostFields.postFields)
    )

    /**
     * GraphQl field definitions for query [PostSlugQuery].
     */
    val postSlugQuery: List<FieldDefinition> = listOf(
        FieldDefinition(
            name = "post",
            type = Post.schemaType,
            arguments = listOf(
                Directive(
                    Argument.idArg2,
                    ConstantArgument(VariableReference(variableName = "slug"))
                ),
                Directive(Argument.idTypeArg2, ConstantArgument("SLUG"))
            ),
            selections = postSelection
        )
    )
}
