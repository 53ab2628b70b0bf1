/*
 * Describes one GraphQL mutation to the Apollo runtime. The four constructor values become the
 * operation variables, which the variables adapter writes as JSON. The response JSON is read back
 * into Data through the response adapter. The companion holds the operation's fixed identifier,
 * text and name, which id, document and name return as they are.
 */
package com.talrebex.vlauthentication

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.talrebex.vlauthentication.adapter.IdentityAuthOtpInitiateMutation_ResponseAdapter
import com.talrebex.vlauthentication.adapter.IdentityAuthOtpInitiateMutation_VariablesAdapter
import com.talrebex.vlauthentication.selections.IdentityAuthOtpInitiateMutationSelections
import com.talrebex.vlauthentication.type.AuthAction
import com.talrebex.vlauthentication.type.EntitlementDevice
import com.talrebex.vlauthentication.type.IdentityAuthOtpInitiateInput
import com.talrebex.vlauthentication.type.Mutation

/**
 * GraphQL mutation that starts an OTP sign-in and returns a key for the later verify step.
 */
data class IdentityAuthOtpInitiateMutation(
  val site: String,
  val device: EntitlementDevice,
  val action: AuthAction,
  val `input`: IdentityAuthOtpInitiateInput,
) : com.apollographql.apollo3.api.Mutation<IdentityAuthOtpInitiateMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters)
      {
    // Delegates serialization to the variables adapter, which is handed this whole instance and
    // writes site, device, action and input.
    IdentityAuthOtpInitiateMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the Data adapter so that it reads and writes a JSON object.
   */
  override fun adapter(): Adapter<Data> = IdentityAuthOtpInitiateMutation_ResponseAdapter.Data.obj()

  /**
   * Describes the response root as a field named data of the Mutation type, carrying the
   * selections that list the fields expected back.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = Mutation.type,
  )
  .selections(selections = IdentityAuthOtpInitiateMutationSelections.__root)
  .build()

  /**
   * Both the payload and its key are nullable, so callers must handle an absent result as well as
   * an absent key.
   */
  data class Data(
    val identityAuthOtpInitiate: IdentityAuthOtpInitiate?,
  ) : com.apollographql.apollo3.api.Mutation.Data

  data class IdentityAuthOtpInitiate(
    val key: String?,
  )

  companion object {
    const val OPERATION_ID: String =
        "4bc89620e25a8d023324cd123c36f99723be2d4c48f0db5f0c3100390faec44e"

    /**
     * Each ${'$'} puts a literal dollar sign into the text, because a bare $ in a Kotlin string
     * would start a template. All four variables are declared non-null, which matches the non-null
     * constructor values.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation IdentityAuthOtpInitiate(${'$'}site: String!, ${'$'}device: EntitlementDevice!, ${'$'}action: AuthAction!, ${'$'}input: IdentityAuthOtpInitiateInput!) { identityAuthOtpInitiate(site: ${'$'}site, device: ${'$'}device, action: ${'$'}action, input: ${'$'}input) { key } }"

    const val OPERATION_NAME: String = "IdentityAuthOtpInitiate"
  }
}
