/*
 * Describes the UpdateUserProfileInitial GraphQL mutation for the Apollo runtime, taking a site
 * and an UpdateUserIntitalInput as its variables. When the client runs it, the client reads the
 * query text, name and id from document(), name() and id(). It then calls serializeVariables to
 * write site and input into the request. adapter() then parses the server's reply into Data, which
 * holds the updated profile fields, and rootField() supplies the selection tree for the "data"
 * object.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package com.talrebex.vlauthentication

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.talrebex.vlauthentication.adapter.UpdateUserProfileInitialMutation_ResponseAdapter
import com.talrebex.vlauthentication.adapter.UpdateUserProfileInitialMutation_VariablesAdapter
import com.talrebex.vlauthentication.selections.UpdateUserProfileInitialMutationSelections
import com.talrebex.vlauthentication.type.Mutation
import com.talrebex.vlauthentication.type.UpdateUserIntitalInput
import com.apollographql.apollo3.api.obj

data class UpdateUserProfileInitialMutation(
    val site: String,
    val input: UpdateUserIntitalInput,
) : com.apollographql.apollo3.api.Mutation<UpdateUserProfileInitialMutation.Data> {
  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun id(): String = OPERATION_ID

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // The variables adapter serializes site and the input object, passing customScalarAdapters
    // through to any nested custom scalars.
    UpdateUserProfileInitialMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the field-level Data adapter so it reads Data from a JSON object.
   */
  override fun adapter(): Adapter<Data> =
      UpdateUserProfileInitialMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField(
    "data",
    Mutation.type,
    null,
    emptyList(),
    emptyList(),
    UpdateUserProfileInitialMutationSelections.__root
  )

  /**
   * The whole profile result is nullable, so a response with null for
   * identityUpdateUserProfileInitial still parses and callers must null-check it.
   */
  data class Data(
    val identityUpdateUserProfileInitial: IdentityUpdateUserProfileInitial?,
  ) : com.apollographql.apollo3.api.Mutation.Data

  /**
   * Each of the eight fields is nullable and may be absent independently of the others. The fields
   * match the query's selection set one for one, so adding a field here also needs it in
   * OPERATION_DOCUMENT and the response adapter.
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
    /**
     * id() returns this fixed value exactly as written.
     */
    const val OPERATION_ID: String =
        "e03edbbc456b813af2efb4f7633cdbf60a59164fe48dedeb48b277a11a11bcc3"

    const val OPERATION_NAME: String = "UpdateUserProfileInitial"

    /**
     * The \$ escapes keep the GraphQL variables literal rather than Kotlin templates.
     */
    val OPERATION_DOCUMENT: String
      get() =
          "mutation UpdateUserProfileInitial(\$site: String!, \$input: UpdateUserIntitalInput!) { identityUpdateUserProfileInitial(site: \$site, input: \$input) { name phoneNumber vppaCompliance email emailConsent whatsappConsent unverifiedEmail unverifiedPhone } }"
  }
}
