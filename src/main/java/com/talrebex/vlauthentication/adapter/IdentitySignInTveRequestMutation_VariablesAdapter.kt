/*
 * Turns the Tve sign-in mutation's variables into request JSON, the site string followed by the
 * input object; this adapter cannot read variables, and fromJson throws IllegalStateException if
 * called.
 */
package com.talrebex.vlauthentication.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.talrebex.vlauthentication.IdentitySignInTveRequestMutation
import com.talrebex.vlauthentication.type.adapter.SignInTveInput_InputAdapter

object IdentitySignInTveRequestMutation_VariablesAdapter : Adapter<IdentitySignInTveRequestMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      IdentitySignInTveRequestMutation = throw
      IllegalStateException("Input type used in output position")

  /**
   * site is written with the non-null StringAdapter, and input is wrapped by obj() so its fields
   * land inside their own nested object under the "input" key.
   */
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: IdentitySignInTveRequestMutation
  ) {
    writer.name("site")
    StringAdapter.toJson(writer, customScalarAdapters, value.site)
    writer.name("input")
    SignInTveInput_InputAdapter.obj().toJson(writer, customScalarAdapters,
        value.input)
  }
}
