/*
 * Describes the GraphQL mutation that signs in anonymously for a site and returns an authorization
 * token, for use with the Apollo Kotlin runtime. The runtime takes the operation text, id and name
 * from the companion constants. It writes site and input through the generated variables adapter.
 * It then reads the reply through the response adapter into Data, whose nested classes mirror the
 * selection set of the document.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package com.talrebex.vlauthentication

import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.talrebex.vlauthentication.adapter.IdentitySignInAnonymousMutation_ResponseAdapter
import com.talrebex.vlauthentication.adapter.IdentitySignInAnonymousMutation_VariablesAdapter
import com.talrebex.vlauthentication.selections.IdentitySignInAnonymousMutationSelections
import com.talrebex.vlauthentication.type.Mutation
import com.talrebex.vlauthentication.type.SignInAnonymousInput
import com.apollographql.apollo3.api.obj

/**
 * Only site must be supplied. input falls back to Optional.Absent, which matches $input having no "!" in the
 * document while $site is String!.
 */
data class IdentitySignInAnonymousMutation(
  val site: String,
  val input: Optional<SignInAnonymousInput?> = Optional.Absent
) : com.apollographql.apollo3.api.Mutation<IdentitySignInAnonymousMutation.Data> {
  /**
   * Returns the companion constant, so every instance reports the same id whatever its variables.
   */
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * The root is named "data" and typed as the schema's Mutation, with no alias, arguments or
   * conditions; its child selections come from the generated selections object, which has to agree
   * with the document text.
   */
  override fun rootField(): CompiledField = CompiledField("data", Mutation.type, null, emptyList(), emptyList(),
      IdentitySignInAnonymousMutationSelections.__root)

  override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters) {
    // The variables are read from this instance when it is serialized; Optional keeps Absent apart
    // from Present(null) for input.
    IdentitySignInAnonymousMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the generated field adapter so that it reads the enclosing JSON object for Data.
   */
  override fun adapter(): Adapter<Data> =
      IdentitySignInAnonymousMutation_ResponseAdapter.Data.obj()

  /**
   * Both levels are nullable, so callers must handle a null payload or a null token rather than
   * assume a token came back.
   */
  data class Data(
    val identitySignInAnonymous: IdentitySignInAnonymous?
  ) : com.apollographql.apollo3.api.Mutation.Data

  data class IdentitySignInAnonymous(
    val authorizationToken: String?
  )

  companion object {
    /**
     * mutation IdentitySignInAnonymous($site: String!, $input: SignInAnonymousInput) {
     *   identitySignInAnonymous(site: $site, input: $input) {
     *     authorizationToken
     *   }
     * }
     */
    const val OPERATION_ID: String =
        "d9a7b2efd3248e2a0a6fa5d146aea13b6d9faf1679d6adc7a1b7c1edd21ae1cb"

    const val OPERATION_NAME: String = "IdentitySignInAnonymous"

    /**
     * Getter that returns the one-line form of the document shown above; the \$ escapes stop
     * Kotlin from reading $site and $input as string templates.
     */
    val OPERATION_DOCUMENT: String
      get() =
          "mutation IdentitySignInAnonymous(\$site: String!, \$input: SignInAnonymousInput) { identitySignInAnonymous(site: \$site, input: \$input) { authorizationToken } }"
  }
}
