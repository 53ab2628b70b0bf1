/*
 * Describes the GraphQL mutation that trades a refresh token for fresh credentials for one device
 * on one site. The three required constructor properties become the variables written by
 * serializeVariables. The reply is parsed by adapter() into Data, rooted at the schema's Mutation
 * type with this operation's selection set. The companion holds the identifier, document text and
 * name returned by id(), document() and name().
 */
@file:Suppress("INVISIBLE_REFERENCE")

package com.talrebex.vlauthentication

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.talrebex.vlauthentication.adapter.IdentityRefreshTokenRequestMutation_ResponseAdapter
import com.talrebex.vlauthentication.adapter.IdentityRefreshTokenRequestMutation_VariablesAdapter
import com.talrebex.vlauthentication.selections.IdentityRefreshTokenRequestMutationSelections
import com.talrebex.vlauthentication.type.EntitlementDevice
import com.apollographql.apollo3.api.obj

data class IdentityRefreshTokenRequestMutation(
  val site: String,
  val device: EntitlementDevice,
  val refreshToken: String,
) : Mutation<IdentityRefreshTokenRequestMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    IdentityRefreshTokenRequestMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = IdentityRefreshTokenRequestMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField(
    "data",
    com.talrebex.vlauthentication.type.Mutation.type,
    null,
    emptyList(),
    emptyList(),
    IdentityRefreshTokenRequestMutationSelections.__root
  )

  /**
   * The outer result is nullable even though every field inside it is required, so a null here is
   * the only way the parsed data can show that no credentials came back.
   */
  data class Data(
    val identityRefreshToken: IdentityRefreshToken?
  ) : com.apollographql.apollo3.api.Mutation.Data

  /**
   * All three fields are non-null, so whenever this object is present the caller gets an
   * authorization token, a refresh token and a user id together.
   */
  data class IdentityRefreshToken(
    val authorizationToken: String,
    val refreshToken: String,
    val userId: String
  )

  companion object {
    const val OPERATION_ID: String =
        "ebb258f623d7f8149d92331449fd084328669f410c1cb92e5dcda748bd29ca19"

    /**
     * The operation name in this text is the same string as OPERATION_NAME; the field selected,
     * identityRefreshToken, is named differently and matches the Data property.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation IdentityRefreshTokenRequest(${'$'}site: String!, ${'$'}device: EntitlementDevice!, ${'$'}refreshToken: String!) { identityRefreshToken(site: ${'$'}site, device: ${'$'}device, refreshToken: ${'$'}refreshToken) { authorizationToken refreshToken userId } }"

    const val OPERATION_NAME: String = "IdentityRefreshTokenRequest"
  }
}
