/*
 * Defines a GraphQL mutation that signs a user in with Google for a given site and device, for use
 * with Apollo Kotlin. The variables adapter writes the three constructor values as JSON variables.
 * The response adapter reads the reply into Data, which wraps the token and profile fields. The
 * companion holds the operation text, name and id that Apollo sends with the request.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package com.talrebex.vlauthentication

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.talrebex.vlauthentication.adapter.IdentitySignInGoogleRequestMutation_ResponseAdapter
import com.talrebex.vlauthentication.adapter.IdentitySignInGoogleRequestMutation_VariablesAdapter
import com.talrebex.vlauthentication.selections.IdentitySignInGoogleRequestMutationSelections
import com.talrebex.vlauthentication.type.EntitlementDevice
import com.talrebex.vlauthentication.type.Mutation
import com.talrebex.vlauthentication.type.SignInGoogleInput
import com.apollographql.apollo3.api.obj

/**
 * The three constructor values are the mutation's non-null variables, passed straight through as
 * `$site`, `$device` and `$input`.
 */
data class IdentitySignInGoogleRequestMutation(
  val site: String,
  val device: EntitlementDevice,
  val input: SignInGoogleInput
) : com.apollographql.apollo3.api.Mutation<IdentitySignInGoogleRequestMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    IdentitySignInGoogleRequestMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * `obj()` wraps the generated Data adapter so it reads a JSON object.
   */
  override fun adapter(): Adapter<Data> = IdentitySignInGoogleRequestMutation_ResponseAdapter.Data.obj()

  /**
   * The root field is "data" of type Mutation, with no alias, arguments or conditions; its
   * selection tree comes from the generated Selections object.
   */
  override fun rootField(): CompiledField = CompiledField(
    "data",
    Mutation.type,
    null,
    emptyList(),
    emptyList(),
    IdentitySignInGoogleRequestMutationSelections.__root
  )

  /**
   * Only the two tokens are non-null, so parsing needs both; any other field may come back as
   * null.
   */
  data class IdentitySigninGoogle(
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

  /**
   * A null `identitySigninGoogle` in the reply parses to Data(null) rather than failing.
   */
  data class Data(
    val identitySigninGoogle: IdentitySigninGoogle?
  ) : com.apollographql.apollo3.api.Mutation.Data

  companion object {
    const val OPERATION_ID: String = "cd18bae1c8a598e79494fe78b8dfea35515d98c01e21cc4aa5a734ed21961581"

    const val OPERATION_NAME: String = "IdentitySignInGoogleRequest"

    /**
     * Dollar signs are escaped to stop Kotlin string templates. The selected fields match
     * IdentitySigninGoogle's properties in order.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation IdentitySignInGoogleRequest(\$site: String!, \$device: EntitlementDevice!, \$input: SignInGoogleInput!) { identitySigninGoogle(site: \$site, device: \$device, input: \$input) { authorizationToken refreshToken userId email name picture isSubscribed provider passwordEnabled phoneNumber phoneCode providers existingUser } }"
  }
}
