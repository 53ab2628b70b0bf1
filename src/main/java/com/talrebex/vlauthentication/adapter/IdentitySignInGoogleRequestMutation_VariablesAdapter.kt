/*
 * Turns the Google sign-in mutation's variables into request JSON: site as a string, then device,
 * then input as a nested object; fromJson throws because these variables are only ever written.
 */
package com.talrebex.vlauthentication.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.talrebex.vlauthentication.IdentitySignInGoogleRequestMutation
import com.talrebex.vlauthentication.type.adapter.EntitlementDevice_ResponseAdapter
import com.talrebex.vlauthentication.type.adapter.SignInGoogleInput_InputAdapter

object IdentitySignInGoogleRequestMutation_VariablesAdapter : Adapter<IdentitySignInGoogleRequestMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      IdentitySignInGoogleRequestMutation = throw IllegalStateException("Input type used in output position")

  /**
   * The names go out in the order site, device, input, each followed at once by its value; device
   * goes straight to its adapter, while input is wrapped by obj().
   */
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: IdentitySignInGoogleRequestMutation
  ) {
    writer.name("site")
    StringAdapter.toJson(writer, customScalarAdapters, value.site)
    writer.name("device")
    EntitlementDevice_ResponseAdapter.toJson(writer, customScalarAdapters, value.device)
    writer.name("input")
    SignInGoogleInput_InputAdapter.obj().toJson(writer, customScalarAdapters,
        value.input)
  }
}
