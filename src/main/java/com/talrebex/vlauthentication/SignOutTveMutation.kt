/*
 * Describes the SignOutTve GraphQL mutation, which takes one site argument and returns a status.
 * The client reads the id, the text and the name from the companion constants. It writes site
 * through serializeVariables and decodes the reply through adapter() into Data. rootField supplies
 * the selection tree under the Mutation type.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package com.talrebex.vlauthentication

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.talrebex.vlauthentication.adapter.SignOutTveMutation_ResponseAdapter
import com.talrebex.vlauthentication.adapter.SignOutTveMutation_VariablesAdapter
import com.talrebex.vlauthentication.selections.SignOutTveMutationSelections
import com.apollographql.apollo3.api.obj

/**
 * site fills the single $site variable, which is declared String! in the operation text.
 */
data class SignOutTveMutation(
    val site: String
) : Mutation<SignOutTveMutation.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        SignOutTveMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> = SignOutTveMutation_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField = CompiledField(
        "data",
        com.talrebex.vlauthentication.type.Mutation.type,
        null,
        emptyList(),
        emptyList(),
        SignOutTveMutationSelections.__root
    )

    /**
     * identitySignOutTve is nullable, so a null result still produces a Data with no status.
     */
    data class Data(
        val identitySignOutTve: IdentitySignOutTve?
    ) : Mutation.Data

    /**
     * status is non-null. A result object without it cannot fill this class.
     */
    data class IdentitySignOutTve(
        val status: String
    )

    companion object {
        const val OPERATION_ID: String =
            "1ecaf7cba81a9eba48577d05d9001c29e82af4fd074e6deb03554a79653c3c7c"

        /**
         * The \$ escape keeps $site literal instead of a Kotlin template reference.
         */
        val OPERATION_DOCUMENT: String
            get() = "mutation SignOutTve(\$site: String!) { identitySignOutTve(site: \$site) { status } }"

        const val OPERATION_NAME: String = "SignOutTve"
    }
}
