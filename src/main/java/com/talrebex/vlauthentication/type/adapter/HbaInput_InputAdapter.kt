package com.talrebex.vlauthentication.type.adapter

import com.apollographql.apollo3.api.Optional.Present as F_2
import com.apollographql.apollo3.api.Adapter as a_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2
import com.talrebex.vlauthentication.type.HbaInput
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.present

/**
 * Write-only: fromJson always throws. A field failing its F_2 check is left out entirely, not
 * written as null.
 */
public object HbaInput_InputAdapter : a_2<HbaInput> {
  public override fun fromJson(reader: d_2, customScalarAdapters: n):
      HbaInput = throw IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: e_2,
    customScalarAdapters: n,
    `value`: HbaInput,
  ) {
    // Optional fields are written only when present
    if (value.enabled is F_2) {
      writer.name("enabled")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.enabled)
    }
    if (value.latitude is F_2) {
      writer.name("latitude")
      // latitude and longitude share the c_2.d adapter, while enabled uses c_2.f.
      NullableDoubleAdapter.present().toJson(writer, customScalarAdapters,
          value.latitude)
    }
    if (value.longitude is F_2) {
      writer.name("longitude")
      NullableDoubleAdapter.present().toJson(writer, customScalarAdapters,
          value.longitude)
    }
  }
}
