/*
 * Writes an HbaInput as the body of a JSON object: an enabled flag and a latitude/longitude pair,
 * each as its own optional key. The caller opens and closes the object around toJson.
 */
package com.talrebex.vlauthentication.type.adapter

import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.talrebex.vlauthentication.type.HbaInput
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.present

/**
 * Write-only: fromJson always throws. A field failing its Optional.Present check is left out entirely, not
 * written as null.
 */
public object HbaInput_InputAdapter : Adapter<HbaInput> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      HbaInput = throw IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: HbaInput,
  ) {
    // Optional fields are written only when present
    if (value.enabled is Optional.Present) {
      // Present(null) is still written, as "enabled": null, which the server receives differently
      // from a missing key.
      writer.name("enabled")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.enabled)
    }
    if (value.latitude is Optional.Present) {
      // latitude and longitude are checked separately, so one can be sent without the other.
      // Present(51.5) writes "latitude": 51.5 through the nullable double adapter.
      writer.name("latitude")
      NullableDoubleAdapter.present().toJson(writer, customScalarAdapters,
          value.latitude)
    }
    if (value.longitude is Optional.Present) {
      writer.name("longitude")
      NullableDoubleAdapter.present().toJson(writer, customScalarAdapters,
          value.longitude)
    }
  }
}
