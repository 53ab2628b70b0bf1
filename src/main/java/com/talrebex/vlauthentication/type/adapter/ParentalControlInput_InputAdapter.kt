/*
 * Writes a ParentalControlInput into an open JSON object as up to three keys: an enabled flag,
 * plus a pin and a rating, both strings. The caller supplies the surrounding object.
 */
package com.talrebex.vlauthentication.type.adapter

import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.talrebex.vlauthentication.type.ParentalControlInput
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.present

/**
 * Write-only: fromJson always throws. Each key is written only when its field passes the Optional.Present
 * check.
 */
public object ParentalControlInput_InputAdapter : Adapter<ParentalControlInput> {
  /**
   * Throws IllegalStateException for any read.
   */
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ParentalControlInput = throw IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ParentalControlInput,
  ) {
    // Optional fields are written only when present
    if (value.enabled is Optional.Present) {
      // Present(false) and Present(null) are both written, as false and null respectively.
      writer.name("enabled")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.enabled)
    }
    if (value.pin is Optional.Present) {
      // pin goes out as a plain JSON string, with no masking or transformation in this adapter.
      writer.name("pin")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.pin)
    }
    if (value.rating is Optional.Present) {
      // rating is a free string here; no set of allowed values is checked before writing.
      writer.name("rating")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.rating)
    }
  }
}
