/*
 * Writes an AlertPersonalizationInput as up to four boolean fields (enabled, start, quarter and
 * final) into a JSON object the caller has already opened. It cannot read one back.
 */
package com.talrebex.vlauthentication.type.adapter

import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.talrebex.vlauthentication.type.AlertPersonalizationInput
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.present

/**
 * Every field here is optional. Each key is written only when its value is an Optional.Present, so a value with
 * none of them writes no keys.
 */
internal object AlertPersonalizationInput_InputAdapter : Adapter<AlertPersonalizationInput> {
  /**
   * Input types are only sent and never parsed, so any attempt to read one fails at once with
   * IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      AlertPersonalizationInput = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: AlertPersonalizationInput,
  ) {
    // The is-check also narrows the field to Optional.Present, which is the type the present()
    // adapter accepts. For example, Present(false) writes "enabled": false and Present(null)
    // writes "enabled": null.
    if (value.enabled is Optional.Present) {
      writer.name("enabled")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.enabled)
    }
    if (value.start is Optional.Present) {
      writer.name("start")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.start)
    }
    if (value.quarter is Optional.Present) {
      writer.name("quarter")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.quarter)
    }
    if (value.final is Optional.Present) {
      writer.name("final")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.final)
    }
  }
}
