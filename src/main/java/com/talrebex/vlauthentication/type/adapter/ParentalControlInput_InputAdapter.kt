package com.talrebex.vlauthentication.type.adapter

import com.apollographql.apollo3.api.Optional.Present as F_2
import com.apollographql.apollo3.api.Adapter as a_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2
import com.talrebex.vlauthentication.type.ParentalControlInput
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.present

/**
 * Write-only: fromJson always throws. Each key is written only when its field passes the F_2
 * check.
 */
public object ParentalControlInput_InputAdapter : a_2<ParentalControlInput> {
  public override fun fromJson(reader: d_2, customScalarAdapters: n):
      ParentalControlInput = throw IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: e_2,
    customScalarAdapters: n,
    `value`: ParentalControlInput,
  ) {
    // Optional fields are written only when present
    if (value.enabled is F_2) {
      writer.name("enabled")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.enabled)
    }
    if (value.pin is F_2) {
      writer.name("pin")
      // pin alone goes through c_2.e, while rating uses c_2.c and enabled uses c_2.f.
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.pin)
    }
    if (value.rating is F_2) {
      writer.name("rating")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.rating)
    }
  }
}
