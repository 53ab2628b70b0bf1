/*
 * Writes an InitiatePasswordlessSignInput into an open JSON object. Phone number, email, device id
 * and device name go out as strings, and the platform goes out as an EntitlementDevice raw value.
 * Key order follows the checks below.
 */
package com.talrebex.vlauthentication.type.adapter

import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.talrebex.vlauthentication.type.InitiatePasswordlessSignInput
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present

/**
 * Write-only: fromJson always throws. Every field is optional, so an input where none pass the Optional.Present
 * check writes no keys at all.
 */
public object InitiatePasswordlessSignInput_InputAdapter : Adapter<InitiatePasswordlessSignInput> {
  /**
   * Throws on any read; this input type appears only in request variables.
   */
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      InitiatePasswordlessSignInput = throw
      IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: InitiatePasswordlessSignInput,
  ) {
    // Optional fields are written only when present
    if (value.phoneNumber is Optional.Present) {
      // Absent skips the key. Present(null) writes it with a JSON null, so an empty value stays
      // distinguishable from an unset one.
      writer.name("phoneNumber")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.phoneNumber)
    }
    if (value.email is Optional.Present) {
      writer.name("email")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.email)
    }
    if (value.deviceId is Optional.Present) {
      writer.name("deviceId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.deviceId)
    }
    if (value.deviceName is Optional.Present) {
      writer.name("deviceName")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.deviceName)
    }
    if (value.platform is Optional.Present) {
      writer.name("platform")
      // nullable() writes null itself for Present(null). Otherwise
      // EntitlementDevice_ResponseAdapter writes the enum's rawValue string as the value of
      // "platform".
      EntitlementDevice_ResponseAdapter.nullable().present().toJson(writer,
          customScalarAdapters, value.platform)
    }
  }
}
