/*
 * Describes one GraphQL mutation for the Apollo Kotlin runtime that starts a mobile connect for a
 * device on a site. The constructor properties are the operation's variables, and
 * serializeVariables writes them through the variables adapter. adapter() turns the reply into
 * Data. rootField() anchors the parsed response at the schema's Mutation type, using this
 * operation's root selections. id(), document() and name() return the companion constants that
 * identify the operation to the server. The only value read back is a nullable key.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package com.talrebex.vlauthentication

import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.talrebex.vlauthentication.adapter.IdentityConnectWithMobileInitiateMutation_ResponseAdapter
import com.talrebex.vlauthentication.adapter.IdentityConnectWithMobileInitiateMutation_VariablesAdapter
import com.talrebex.vlauthentication.selections.IdentityConnectWithMobileInitiateMutationSelections
import com.talrebex.vlauthentication.type.DeviceMetadata
import com.talrebex.vlauthentication.type.EntitlementDevice
import com.apollographql.apollo3.api.obj

data class IdentityConnectWithMobileInitiateMutation(
  val site: String,
  val device: EntitlementDevice,
  val deviceName: String,
  val deviceMetadata: Optional<DeviceMetadata?> = Optional.Absent,
) : Mutation<IdentityConnectWithMobileInitiateMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    IdentityConnectWithMobileInitiateMutation_VariablesAdapter.toJson(writer, customScalarAdapters,
        this)
  }

  override fun adapter(): Adapter<Data> = IdentityConnectWithMobileInitiateMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField(
    "data",
    com.talrebex.vlauthentication.type.Mutation.type,
    null,
    emptyList(),
    emptyList(),
    IdentityConnectWithMobileInitiateMutationSelections.__root
  )

  /**
   * Both this property and key inside it are nullable, so a caller has to handle a missing result
   * object as well as a missing key.
   */
  data class Data(
    val identityConnectWithMobileInitiate: IdentityConnectWithMobileInitiate?
  ) : com.apollographql.apollo3.api.Mutation.Data

  data class IdentityConnectWithMobileInitiate(
    val key: String?
  )

  companion object {
    const val OPERATION_ID: String =
        "9dd9c057e9892badf2c725dcbb9ede045824d79713d286421eb28fff491b47a9"

    /**
     * A getter rather than a const, using ${'$'} escapes so the text keeps literal "$" variable
     * markers; each marker must match a constructor property name for the variables to bind.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation identityConnectWithMobileInitiate(${'$'}site: String!, ${'$'}device: EntitlementDevice!, ${'$'}deviceName: String!, ${'$'}deviceMetadata: DeviceMetadata) { identityConnectWithMobileInitiate(site: ${'$'}site, device: ${'$'}device, deviceName: ${'$'}deviceName, deviceMetadata: ${'$'}deviceMetadata) { key } }"

    const val OPERATION_NAME: String = "identityConnectWithMobileInitiate"
  }
}
