/*
 * Defines a GraphQL mutation that starts a one-time-code sign-in for a site and device using an
 * InitiatePasswordlessSignInput, and reads back only a nullable key. Each instance holds the three
 * variables. serializeVariables writes them through the variables adapter, and adapter() parses
 * the reply into Data and IdentityInitiateSignOtp. document(), name() and id() return the
 * companion constants, and rootField() binds the Mutation root type to the selection set.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package com.talrebex.vlauthentication

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import androidx.compose.runtime.internal.StabilityInferred
import com.talrebex.vlauthentication.adapter.InitiateSignOtpRequestMutation_ResponseAdapter
import com.talrebex.vlauthentication.adapter.InitiateSignOtpRequestMutation_VariablesAdapter
import com.talrebex.vlauthentication.selections.InitiateSignOtpRequestMutationSelections
import com.talrebex.vlauthentication.type.EntitlementDevice
import com.talrebex.vlauthentication.type.InitiatePasswordlessSignInput
import com.talrebex.vlauthentication.type.Mutation
import com.apollographql.apollo3.api.obj

/**
 * GraphQL mutation `identityInitiateSignOtp`; see [OPERATION_DOCUMENT] for the selected fields.
 */
@StabilityInferred(parameters = 0)
data class InitiateSignOtpRequestMutation(
  val site: String,
  val device: EntitlementDevice,
  val input: InitiatePasswordlessSignInput)
 : com.apollographql.apollo3.api.Mutation<InitiateSignOtpRequestMutation.Data> {
  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun id(): String = OPERATION_ID

  /**
   * obj() wraps the Data adapter so the reply is read as a JSON object.
   */
  override fun adapter(): Adapter<Data> = InitiateSignOtpRequestMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField(
      "data",
      Mutation.type,
      null,
      emptyList(),
      emptyList(),
      InitiateSignOtpRequestMutationSelections.__root
  )

  /**
   * The variables adapter reads site, device and input from this instance and writes them as JSON.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    InitiateSignOtpRequestMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * A missing result can show up at two levels: identityInitiateSignOtp itself may be null, or key
   * inside it may be null.
   */
  @StabilityInferred(parameters = 1)
  data class Data(
    val identityInitiateSignOtp: IdentityInitiateSignOtp?
  ) : com.apollographql.apollo3.api.Mutation.Data

  @StabilityInferred(parameters = 1)
  data class IdentityInitiateSignOtp(
    val key: String?
  )

  companion object {
    const val OPERATION_ID: String = "9f446f1adb3dc5008cabaca303ad3f01321ce9e428e0c12e7acb66ac454889c2"

    const val OPERATION_NAME: String = "InitiateSignOtpRequest"

    /**
     * All three variables are declared non-null (!) in the document. ${'$'} produces the literal
     * dollar sign that GraphQL variables need.
     */
    val OPERATION_DOCUMENT: String
      get() =
        """
        mutation InitiateSignOtpRequest(${'$'}site: String!, ${'$'}device: EntitlementDevice!, ${'$'}input: InitiatePasswordlessSignInput!) { identityInitiateSignOtp(site: ${'$'}site, device: ${'$'}device, input: ${'$'}input) { key } }
        """.trimIndent()
  }
}
