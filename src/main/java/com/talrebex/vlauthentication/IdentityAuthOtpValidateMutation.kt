/*
 * Describes one GraphQL mutation that sends a required site and an optional key and otp, and reads
 * back two tokens with user profile fields. Apollo's runtime calls document() and name() to build
 * the request, serializeVariables() to write the variables through the variables adapter, and
 * adapter() to parse the response into Data. rootField() pairs the schema's Mutation type with the
 * selection set, so the runtime knows which fields to read.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package com.talrebex.vlauthentication

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter
import com.talrebex.vlauthentication.adapter.IdentityAuthOtpValidateMutation_ResponseAdapter
import com.talrebex.vlauthentication.adapter.IdentityAuthOtpValidateMutation_VariablesAdapter
import com.talrebex.vlauthentication.selections.IdentityAuthOtpValidateMutationSelections
import com.talrebex.vlauthentication.type.Mutation

data class IdentityAuthOtpValidateMutation(
  val site: String,
  val key: Optional<String?> = Optional.Absent,
  val otp: Optional<String?> = Optional.Absent,
) : com.apollographql.apollo3.api.Mutation<IdentityAuthOtpValidateMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit {
    IdentityAuthOtpValidateMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = IdentityAuthOtpValidateMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField {
    val __type = Mutation.type
    val __selections = IdentityAuthOtpValidateMutationSelections.__root
    // The root field is always named "data" with no alias, condition or arguments, because the
    // mutation's inputs travel as variables in the document.
    return CompiledField(name = "data", type = __type, alias = null, condition = emptyList(), arguments = emptyList(), selections = __selections)
  }

  data class Data(
    val identityAuthOtpValidate: IdentityAuthOtpValidate?,
  ) : com.apollographql.apollo3.api.Mutation.Data

  data class IdentityAuthOtpValidate(
    val authorizationToken: String,
    val refreshToken: String,
    val userId: String?,
    val email: String?,
    val name: String?,
    val isSubscribed: Boolean?,
    val provider: String?,
    val phoneCode: Int?,
    val existingUser: Boolean?,
  )

  companion object {
    const val OPERATION_ID: String = "53f676bd20be1e3a9ba4eb852f43287596258a8e5294210956eaf06616456e42"

    val OPERATION_DOCUMENT: String
        get() ="mutation IdentityAuthOtpValidate(${'$'}site: String!, ${'$'}key: String, ${'$'}otp: String) { identityAuthOtpValidate(site: ${'$'}site, key: ${'$'}key, otp: ${'$'}otp) { authorizationToken refreshToken userId email name isSubscribed provider phoneCode existingUser } }"

    const val OPERATION_NAME: String = "IdentityAuthOtpValidate"
  }
}
