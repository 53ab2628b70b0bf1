/*
 * Defines one GraphQL mutation for the Apollo client. It carries the site and input variables and
 * passes them to the variables adapter for JSON. It names the response adapter that parses the
 * reply into Data. The client sends the operation using id, document and name, then reads the
 * result through adapter and rootField.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package com.talrebex.vlauthentication

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters

import com.apollographql.apollo3.api.json.JsonWriter

import androidx.compose.runtime.internal.StabilityInferred

import com.talrebex.vlauthentication.adapter.IdentitySignInFacebookRequestMutation_ResponseAdapter
import com.talrebex.vlauthentication.adapter.IdentitySignInFacebookRequestMutation_VariablesAdapter
import com.talrebex.vlauthentication.selections.IdentitySignInFacebookRequestMutationSelections
import com.talrebex.vlauthentication.type.Mutation
import com.talrebex.vlauthentication.type.SignInFacebookInput
import com.apollographql.apollo3.api.obj

@StabilityInferred(parameters = 0)
data class IdentitySignInFacebookRequestMutation(
  val site: String,
  val input: SignInFacebookInput,
) : com.apollographql.apollo3.api.Mutation<IdentitySignInFacebookRequestMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Writes site and input as the operation's variables by passing this whole object to the
   * generated adapter.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    IdentitySignInFacebookRequestMutation_VariablesAdapter.toJson(writer, customScalarAdapters,
        this)
  }

  /**
   * obj() wraps the Data adapter so the reply is read as a JSON object.
   */
  override fun adapter(): Adapter<Data> = IdentitySignInFacebookRequestMutation_ResponseAdapter.Data.obj()

  /**
   * The root field is named data on the Mutation type and has no alias, condition or arguments.
   * Its selections come from the generated selections set.
   */
  override fun rootField(): CompiledField = CompiledField(
      "data", Mutation.type, null, emptyList(), emptyList(),
      IdentitySignInFacebookRequestMutationSelections.__root
  )

  @StabilityInferred(parameters = 0)
  data class Data(
    val identitySignInFacebook: IdentitySignInFacebook?,
  ) : com.apollographql.apollo3.api.Mutation.Data

  /**
   * Only the two tokens are non-null. Any other field may be null, and providers may contain null
   * entries.
   */
  @StabilityInferred(parameters = 0)
  data class IdentitySignInFacebook(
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
    val existingUser: Boolean?,
  )

  companion object {
    const val OPERATION_ID: String =
        "d7e4b9baf25f7072a7a22b6ef4c349837546cb04b6cc3f8a83d3f0f28d0101d7"

    /**
     * The variables and selected fields here must stay in step with both adapters and with
     * IdentitySignInFacebook.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation IdentitySignInFacebookRequest(\$site: String!, \$input: SignInFacebookInput!) { identitySignInFacebook(site: \$site, input: \$input) { authorizationToken refreshToken userId email name picture isSubscribed provider passwordEnabled phoneNumber phoneCode providers existingUser } }"

    const val OPERATION_NAME: String = "IdentitySignInFacebookRequest"
  }
}
