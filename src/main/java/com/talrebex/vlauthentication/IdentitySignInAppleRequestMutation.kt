/*
 * Describes the GraphQL mutation that signs in with Apple for a site and device and returns tokens
 * and profile data, for use with the Apollo Kotlin runtime. An instance carries the three
 * variables, which the generated variables adapter writes. The reply is read by the response
 * adapter into Data and then IdentitySignInApple. The companion holds the id, name and document
 * text that the overridden methods return.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package com.talrebex.vlauthentication

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.talrebex.vlauthentication.adapter.IdentitySignInAppleRequestMutation_ResponseAdapter
import com.talrebex.vlauthentication.adapter.IdentitySignInAppleRequestMutation_VariablesAdapter
import com.talrebex.vlauthentication.selections.IdentitySignInAppleRequestMutationSelections
import com.talrebex.vlauthentication.type.AppleSignInInput
import com.talrebex.vlauthentication.type.EntitlementDevice
import com.talrebex.vlauthentication.type.Mutation
import com.apollographql.apollo3.api.obj

/**
 * All three variables are required, matching the "!" on each in the document, so they have no
 * defaults and no Optional wrappers.
 */
data class IdentitySignInAppleRequestMutation(
  val site: String,
  val device: EntitlementDevice,
  val input: AppleSignInInput
) : com.apollographql.apollo3.api.Mutation<IdentitySignInAppleRequestMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * The root is the field "data" of type Mutation with no alias, arguments or conditions; its
   * children come from the generated selections, which have to agree with the fields of
   * IdentitySignInApple below.
   */
  override fun rootField(): CompiledField = CompiledField("data", Mutation.type, null, emptyList(), emptyList(),
      IdentitySignInAppleRequestMutationSelections.__root)

  override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters) {
    // Writes site, device and input from this instance through the generated variables adapter.
    IdentitySignInAppleRequestMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the field adapter so that it reads the enclosing JSON object for Data.
   */
  override fun adapter(): Adapter<Data> =
      IdentitySignInAppleRequestMutation_ResponseAdapter.Data.obj()

  /**
   * The payload is nullable, so a reply whose identitySignInApple is null still parses, and
   * callers must check for it before reading tokens.
   */
  data class Data(
    val identitySignInApple: IdentitySignInApple?
  ) : com.apollographql.apollo3.api.Mutation.Data

  /**
   * Only authorizationToken and refreshToken are non-null in Kotlin; every other field may be
   * null, including the providers list and each entry in it.
   */
  data class IdentitySignInApple(
    val authorizationToken: String,
    val refreshToken: String,
    val userId: String?,
    val email: String?,
    val name: String?,
    val picture: String?,
    val isSubscribed: Boolean?,
    val provider: String?,
    val passwordEnabled: Boolean?,
    val phoneNumber: String?,
    val phoneCode: Int?,
    val providers: List<String?>?,
    val existingUser: Boolean?
  )

  companion object {
    /**
     * mutation IdentitySignInAppleRequest($site: String!, $device: EntitlementDevice!, $input: AppleSignInInput!) {
     *   identitySignInApple(site: $site, device: $device, input: $input) {
     *     authorizationToken
     *     refreshToken
     *     userId
     *     email
     *     name
     *     picture
     *     isSubscribed
     *     provider
     *     passwordEnabled
     *     phoneNumber
     *     phoneCode
     *     providers
     *     existingUser
     *   }
     * }
     */
    const val OPERATION_ID: String =
        "42c2a742cb73158bdb99f5a8f09a3f4fbdffdd524d2d6e256c4b7a4e2e1f4ec5"

    /**
     * This operation name differs from the field it selects, identitySignInApple; name() reports
     * this one.
     */
    const val OPERATION_NAME: String = "IdentitySignInAppleRequest"

    /**
     * Getter that returns the one-line form of the document shown above; the \$ escapes stop
     * Kotlin from treating the variable names as string templates.
     */
    val OPERATION_DOCUMENT: String
      get() =
          "mutation IdentitySignInAppleRequest(\$site: String!, \$device: EntitlementDevice!, \$input: AppleSignInInput!) { identitySignInApple(site: \$site, device: \$device, input: \$input) { authorizationToken refreshToken userId email name picture isSubscribed provider passwordEnabled phoneNumber phoneCode providers existingUser } }"
  }
}
