/*
 * Writes a SignInAnonymousInput into an open JSON object for a GraphQL request and refuses to read
 * one back. Its fields are a country ISO code, a postal code and a device id, all optional
 * strings. With all three Absent, nothing is written, leaving the caller's object empty.
 */
package com.talrebex.vlauthentication.type.adapter

import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.talrebex.vlauthentication.type.SignInAnonymousInput
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.present

public object SignInAnonymousInput_InputAdapter : Adapter<SignInAnonymousInput> {
  /**
   * Any read attempt throws IllegalStateException.
   */
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      SignInAnonymousInput = throw IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SignInAnonymousInput,
  ) {
    // Optional fields are written only when present
    if (value.countryisocode is Optional.Present) {
      // The key strings are the lower-case countryisocode and postalcode, exactly as the property
      // names. Changing them changes the request field names.
      writer.name("countryisocode")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.countryisocode)
    }
    if (value.postalcode is Optional.Present) {
      writer.name("postalcode")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.postalcode)
    }
    if (value.deviceId is Optional.Present) {
      writer.name("deviceId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.deviceId)
    }
  }
}
