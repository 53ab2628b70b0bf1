@file:Suppress("INVISIBLE_REFERENCE")

package com.talrebex.vlauthentication

import com.apollographql.apollo3.api.Adapter as a_2
import com.apollographql.apollo3.api.CompiledField as h_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n
import com.apollographql.apollo3.api.Mutation.Data as y
import com.apollographql.apollo3.api.Mutation as z
import com.apollographql.apollo3.api.json.JsonWriter as e_2
import com.talrebex.vlauthentication.adapter.UpdateUserProfileInitialMutation_ResponseAdapter
import com.talrebex.vlauthentication.adapter.UpdateUserProfileInitialMutation_VariablesAdapter
import com.talrebex.vlauthentication.selections.UpdateUserProfileInitialMutationSelections
import com.talrebex.vlauthentication.type.Mutation
import com.talrebex.vlauthentication.type.UpdateUserIntitalInput
import com.apollographql.apollo3.api.obj

/**
 * site and input fill $site and $input in OPERATION_DOCUMENT, where both are declared non-null.
 * UpdateUserIntitalInput keeps its spelling because the document names the schema type that way.
 */
data class UpdateUserProfileInitialMutation(
    val site: String,
    val input: UpdateUserIntitalInput,
) : z<UpdateUserProfileInitialMutation.Data> {
  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun id(): String = OPERATION_ID

  override fun serializeVariables(writer: e_2, customScalarAdapters: n) {
    UpdateUserProfileInitialMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): a_2<Data> =
      UpdateUserProfileInitialMutation_ResponseAdapter.Data.obj()

  override fun rootField(): h_2 = h_2(
    "data",
    Mutation.type,
    null,
    emptyList(),
    emptyList(),
    UpdateUserProfileInitialMutationSelections.__root
  )

  data class Data(
    val identityUpdateUserProfileInitial: IdentityUpdateUserProfileInitial?,
  ) : y

  /**
   * Every property is nullable because the response may leave any of them null. The eight names
   * mirror the selection set in OPERATION_DOCUMENT, so adding a field means adding it in both
   * places.
   */
  data class IdentityUpdateUserProfileInitial(
    val name: String?,
    val phoneNumber: String?,
    val vppaCompliance: Boolean?,
    val email: String?,
    val emailConsent: Boolean?,
    val whatsappConsent: Boolean?,
    val unverifiedEmail: String?,
    val unverifiedPhone: String?,
  )

  companion object {
    const val OPERATION_ID: String =
        "e03edbbc456b813af2efb4f7633cdbf60a59164fe48dedeb48b277a11a11bcc3"

    const val OPERATION_NAME: String = "UpdateUserProfileInitial"

    val OPERATION_DOCUMENT: String
      get() =
          "mutation UpdateUserProfileInitial(\$site: String!, \$input: UpdateUserIntitalInput!) { identityUpdateUserProfileInitial(site: \$site, input: \$input) { name phoneNumber vppaCompliance email emailConsent whatsappConsent unverifiedEmail unverifiedPhone } }"
  }
}
