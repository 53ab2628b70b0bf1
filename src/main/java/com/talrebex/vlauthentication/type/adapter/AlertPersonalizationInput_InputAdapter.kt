package com.talrebex.vlauthentication.type.adapter

import com.apollographql.apollo3.api.Optional.Present as F_2
import com.apollographql.apollo3.api.Adapter as a_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2
import com.talrebex.vlauthentication.type.AlertPersonalizationInput
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.present

/**
 * Every field here is optional. Each key is written only when its value is an F_2, so a value with
 * none of them writes no keys.
 */
internal object AlertPersonalizationInput_InputAdapter : a_2<AlertPersonalizationInput> {
  override fun fromJson(reader: d_2, customScalarAdapters: n):
      AlertPersonalizationInput = throw IllegalStateException("Input type used in output position")

  /**
   * Keys are written in this fixed order: enabled, start, quarter, final.
   */
  override fun toJson(
    writer: e_2,
    customScalarAdapters: n,
    value: AlertPersonalizationInput,
  ) {
    if (value.enabled is F_2) {
      writer.name("enabled")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.enabled)
    }
    if (value.start is F_2) {
      writer.name("start")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.start)
    }
    if (value.quarter is F_2) {
      writer.name("quarter")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.quarter)
    }
    if (value.final is F_2) {
      writer.name("final")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.final)
    }
  }
}
