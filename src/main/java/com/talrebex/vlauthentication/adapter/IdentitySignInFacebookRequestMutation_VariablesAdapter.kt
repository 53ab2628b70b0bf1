/*
 * Turns the Facebook sign-in mutation's variables into request JSON, writing the site string and
 * then the input object; reading variables back is not supported, so fromJson always throws.
 */
package com.talrebex.vlauthentication.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.talrebex.vlauthentication.IdentitySignInFacebookRequestMutation
import com.talrebex.vlauthentication.type.adapter.SignInFacebookInput_InputAdapter

object IdentitySignInFacebookRequestMutation_VariablesAdapter : Adapter<IdentitySignInFacebookRequestMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      IdentitySignInFacebookRequestMutation = throw IllegalStateException("Input type used in output position")

  /**
   * Each name is written just before its value so the writer pairs them in order; input goes
   * through obj() so its fields sit inside a nested object of their own.
   */
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: IdentitySignInFacebookRequestMutation
  ) {
    writer.name("site")
    StringAdapter.toJson(writer, customScalarAdapters, value.site)
    writer.name("input")
    SignInFacebookInput_InputAdapter.obj().toJson(writer, customScalarAdapters,
        value.input)
  }
}
