/*
 * Describes one GraphQL mutation that takes a required site and key and reads back a single
 * nullable status flag. Apollo's runtime uses document() and name() to form the request,
 * serializeVariables() to write site and key, and adapter() to parse the reply into Data.
 * rootField() ties the schema's Mutation type to the selection set used during parsing.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package com.talrebex.vlauthentication

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter
import com.talrebex.vlauthentication.adapter.IdentityConnectWithMobileDisconnectResponseMutation_ResponseAdapter
import com.talrebex.vlauthentication.adapter.IdentityConnectWithMobileDisconnectResponseMutation_VariablesAdapter
import com.talrebex.vlauthentication.selections.IdentityConnectWithMobileDisconnectResponseMutationSelections
import com.talrebex.vlauthentication.type.Mutation

data class IdentityConnectWithMobileDisconnectResponseMutation(
  val site: String,
  val key: String,
) : com.apollographql.apollo3.api.Mutation<IdentityConnectWithMobileDisconnectResponseMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit {
    IdentityConnectWithMobileDisconnectResponseMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = IdentityConnectWithMobileDisconnectResponseMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField {
    val __type = Mutation.type
    val __selections = IdentityConnectWithMobileDisconnectResponseMutationSelections.__root
    // Arguments stay empty because site and key are passed as variables.
    return CompiledField(name = "data", type = __type, alias = null, condition = emptyList(), arguments = emptyList(), selections = __selections)
  }

  data class Data(
    val identityConnectWithMobileDisconnect: IdentityConnectWithMobileDisconnect?,
  ) : com.apollographql.apollo3.api.Mutation.Data

  data class IdentityConnectWithMobileDisconnect(
    val status: Boolean?,
  )

  companion object {
    const val OPERATION_ID: String = "5747799dc9d2ce4ddb3fbacd3333f822500e9542ffb95e4b18f0a6f852f77b88"

    val OPERATION_DOCUMENT: String
      get() = "mutation IdentityConnectWithMobileDisconnectResponse(${'$'}site: String!, ${'$'}key: String!) { identityConnectWithMobileDisconnect(site: ${'$'}site, key: ${'$'}key) { status } }"

    /**
     * The operation name ends in Response while the selected field is
     * identityConnectWithMobileDisconnect; name() reports this operation name, not the field.
     */
    const val OPERATION_NAME: String = "IdentityConnectWithMobileDisconnectResponse"
  }
}
