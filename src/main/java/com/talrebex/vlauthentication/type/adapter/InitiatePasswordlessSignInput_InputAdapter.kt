package com.talrebex.vlauthentication.type.adapter

import com.apollographql.apollo3.api.Optional.Present as F_2
import com.apollographql.apollo3.api.Adapter as a_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2
import com.talrebex.vlauthentication.type.InitiatePasswordlessSignInput
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present

/**
 * Write-only: fromJson always throws. Every field is optional, so an input where none pass the F_2
 * check writes no keys at all.
 */
public object InitiatePasswordlessSignInput_InputAdapter : a_2<InitiatePasswordlessSignInput> {
  public override fun fromJson(reader: d_2, customScalarAdapters: n):
      InitiatePasswordlessSignInput = throw
      IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: e_2,
    customScalarAdapters: n,
    `value`: InitiatePasswordlessSignInput,
  ) {
    // Optional fields are written only when present
    if (value.phoneNumber is F_2) {
      writer.name("phoneNumber")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.phoneNumber)
    }
    if (value.email is F_2) {
      writer.name("email")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.email)
    }
    if (value.deviceId is F_2) {
      writer.name("deviceId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.deviceId)
    }
    if (value.deviceName is F_2) {
      writer.name("deviceName")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.deviceName)
    }
    if (value.platform is F_2) {
      writer.name("platform")
      // platform is written through EntitlementDevice_ResponseAdapter, so it goes out as the
      // enum's rawValue string.
      EntitlementDevice_ResponseAdapter.nullable().present().toJson(writer,
          customScalarAdapters, value.platform)
    }
  }
}
