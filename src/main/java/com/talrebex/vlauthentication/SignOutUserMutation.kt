/*
 * Describes the SignOutUser GraphQL mutation for the Apollo runtime, with the site and device it
 * signs out from as its variables. When the client runs it, the client reads the query text, name
 * and id from document(), name() and id(). It then calls serializeVariables to write the two
 * variables into the request. adapter() parses the reply into Data, and rootField() supplies the
 * selection tree that the response's "data" object is checked against.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package com.talrebex.vlauthentication

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.talrebex.vlauthentication.adapter.SignOutUserMutation_ResponseAdapter
import com.talrebex.vlauthentication.adapter.SignOutUserMutation_VariablesAdapter
import com.talrebex.vlauthentication.selections.SignOutUserMutationSelections
import com.talrebex.vlauthentication.type.EntitlementDevice
import com.talrebex.vlauthentication.type.Mutation
import com.apollographql.apollo3.api.obj

data class SignOutUserMutation(
    val site: String,
    val device: EntitlementDevice,
) : com.apollographql.apollo3.api.Mutation<SignOutUserMutation.Data> {
  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun id(): String = OPERATION_ID

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // The variables adapter writes this instance's site and device, passing customScalarAdapters
    // through for any custom scalars.
    SignOutUserMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() turns the field-level Data adapter into one that reads Data as a JSON object.
   */
  override fun adapter(): Adapter<Data> = SignOutUserMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField(
    "data",
    Mutation.type,
    null,
    emptyList(),
    emptyList(),
    SignOutUserMutationSelections.__root
  )

  /**
   * identitySignOutUser is null whenever the response carries null for that field, so callers must
   * check it before reading status.
   */
  data class Data(
    val identitySignOutUser: IdentitySignOutUser?,
  ) : com.apollographql.apollo3.api.Mutation.Data

  data class IdentitySignOutUser(
    val status: String,
  )

  companion object {
    /**
     * id() returns this fixed value exactly as written.
     */
    const val OPERATION_ID: String =
        "cee0f9ca0e82613523022af07d7935ae68429d5f1ea424fe226c336e3af5973c"

    const val OPERATION_NAME: String = "SignOutUser"

    /**
     * The \$ escapes keep $site and $device literal in the query instead of becoming Kotlin string
     * templates.
     */
    val OPERATION_DOCUMENT: String
      get() =
          "mutation SignOutUser(\$site: String!, \$device: EntitlementDevice!) { identitySignOutUser(site: \$site, device: \$device) { status } }"
  }
}
