/*
 * Serializes the anonymous sign-in mutation's variables into the request's variables object. The
 * adapter only writes, so any attempt to read variables back through fromJson throws
 * IllegalStateException.
 */
package com.talrebex.vlauthentication.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.talrebex.vlauthentication.IdentitySignInAnonymousMutation
import com.talrebex.vlauthentication.type.adapter.SignInAnonymousInput_InputAdapter

object IdentitySignInAnonymousMutation_VariablesAdapter : Adapter<IdentitySignInAnonymousMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IdentitySignInAnonymousMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: IdentitySignInAnonymousMutation) {
    writer.name("site")
    StringAdapter.toJson(writer, customScalarAdapters, value.site)
    // input is written only when it is Present, so Absent leaves the key out entirely.
    // Present(null) writes "input": null, because present() unwraps the Optional and nullable()
    // emits the null.
    if (value.input is Optional.Present) {
      writer.name("input")
      SignInAnonymousInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.input)
    }
  }
}
