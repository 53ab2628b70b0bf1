/*
 * Defines a GraphQL mutation that signs a user in for a given site using a SignInTveInput, and
 * reads back the user's identity fields together with an authorization token and a refresh token.
 * Each instance holds the two variables, site and input. serializeVariables passes the instance to
 * the variables adapter, which writes those variables as JSON. adapter() supplies the response
 * adapter that parses the reply into Data and IdentitySignInTve. document(), name() and id()
 * return the companion constants, and rootField() links the Mutation root type to its selection
 * set.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package com.talrebex.vlauthentication

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import androidx.compose.runtime.internal.StabilityInferred
import com.talrebex.vlauthentication.adapter.IdentitySignInTveRequestMutation_ResponseAdapter
import com.talrebex.vlauthentication.adapter.IdentitySignInTveRequestMutation_VariablesAdapter
import com.talrebex.vlauthentication.selections.IdentitySignInTveRequestMutationSelections
import com.talrebex.vlauthentication.type.Mutation
import com.talrebex.vlauthentication.type.SignInTveInput
import com.apollographql.apollo3.api.obj

/**
 * GraphQL mutation `identitySignInTve`; see [OPERATION_DOCUMENT] for the selected fields.
 */
@StabilityInferred(parameters = 0)
data class IdentitySignInTveRequestMutation(
  val site: String,
  val input: SignInTveInput)
 : com.apollographql.apollo3.api.Mutation<IdentitySignInTveRequestMutation.Data> {
  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun id(): String = OPERATION_ID

  /**
   * obj() wraps the Data adapter so the response is read as a JSON object into Data.
   */
  override fun adapter(): Adapter<Data> = IdentitySignInTveRequestMutation_ResponseAdapter.Data.obj()

  /**
   * The root field is named "data", has the Mutation type, no alias (null) and empty condition and
   * argument lists, and takes its selections from __root.
   */
  override fun rootField(): CompiledField = CompiledField(
      "data",
      Mutation.type,
      null,
      emptyList(),
      emptyList(),
      IdentitySignInTveRequestMutationSelections.__root
  )

  /**
   * Passes this whole instance so the variables adapter can write site and input;
   * customScalarAdapters is handed through unchanged.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    IdentitySignInTveRequestMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * identitySignInTve is nullable, so a null field in the reply gives Data(null) here.
   */
  @StabilityInferred(parameters = 0)
  data class Data(
    val identitySignInTve: IdentitySignInTve?
  ) : com.apollographql.apollo3.api.Mutation.Data

  /**
   * Only userId, authorizationToken and refreshToken are non-null. Every other field may be null,
   * and the providers list may itself be null or hold null entries.
   */
  @StabilityInferred(parameters = 0)
  data class IdentitySignInTve(
    val userId: String,
    val tveUserId: String?,
    val email: String?,
    val name: String?,
    val isSubscribed: Boolean?,
    val provider: String?,
    val providers: List<String?>?,
    val idpName: String?,
    val idpLogo: String?,
    val planId: String?,
    val upstreamUserId: String?,
    val authorizationToken: String,
    val refreshToken: String
  )

  companion object {
    const val OPERATION_ID: String = "e502ad46e91d99310b26ba45729d60ac97b40be5674996525d037485714d23e4"

    const val OPERATION_NAME: String = "IdentitySignInTveRequest"

    /**
     * The getter rebuilds the text on each access. ${'$'} puts a literal dollar sign in place, so
     * $site and $input stay GraphQL variables and are not treated as Kotlin templates.
     */
    val OPERATION_DOCUMENT: String
      get() =
        """
        mutation IdentitySignInTveRequest(${'$'}site: String!, ${'$'}input: SignInTveInput!) { identitySignInTve(site: ${'$'}site, input: ${'$'}input) { userId tveUserId email name isSubscribed provider providers idpName idpLogo planId upstreamUserId authorizationToken refreshToken } }
        """.trimIndent()
  }
}
