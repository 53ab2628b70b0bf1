/*
 * Serializes the Apple sign-in mutation's variables for the request. Reading them back is not
 * supported, so fromJson throws IllegalStateException.
 */
package com.talrebex.vlauthentication.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.talrebex.vlauthentication.IdentitySignInAppleRequestMutation
import com.talrebex.vlauthentication.type.adapter.AppleSignInInput_InputAdapter
import com.talrebex.vlauthentication.type.adapter.EntitlementDevice_ResponseAdapter

object IdentitySignInAppleRequestMutation_VariablesAdapter : Adapter<IdentitySignInAppleRequestMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IdentitySignInAppleRequestMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: IdentitySignInAppleRequestMutation) {
    // site goes through the non-null StringAdapter, so a value is required.
    writer.name("site")
    StringAdapter.toJson(writer, customScalarAdapters, value.site)

    // All three variables are written every time, with no Optional check. device is written
    // directly by EntitlementDevice_ResponseAdapter's toJson, while input is first wrapped in
    // obj() and then handed to AppleSignInInput_InputAdapter.
    writer.name("device")
    EntitlementDevice_ResponseAdapter.toJson(writer, customScalarAdapters, value.device)

    writer.name("input")
    AppleSignInInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
