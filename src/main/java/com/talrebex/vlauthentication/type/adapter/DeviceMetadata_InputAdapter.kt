package com.talrebex.vlauthentication.type.adapter

import com.apollographql.apollo3.api.Optional.Present as F_2
import com.apollographql.apollo3.api.Adapter as a_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2
import com.talrebex.vlauthentication.type.DeviceMetadata
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.present

/**
 * Write-only adapter: only toJson is usable, and fromJson always throws IllegalStateException.
 */
public object DeviceMetadata_InputAdapter : a_2<DeviceMetadata> {
  public override fun fromJson(reader: d_2, customScalarAdapters: n):
      DeviceMetadata = throw IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: e_2,
    customScalarAdapters: n,
    `value`: DeviceMetadata,
  ) {
    // Optional fields are written only when present
    if (value.manufacturerName is F_2) {
      // Each key is written just before its value, so the name and value calls must stay paired
      // inside the same check.
      writer.name("manufacturerName")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.manufacturerName)
    }
    if (value.modelName is F_2) {
      writer.name("modelName")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.modelName)
    }
    if (value.osName is F_2) {
      writer.name("osName")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.osName)
    }
    if (value.osVersion is F_2) {
      writer.name("osVersion")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.osVersion)
    }
    // manufacturingYear goes through the same c_2.c adapter as the other fields here.
    if (value.manufacturingYear is F_2) {
      writer.name("manufacturingYear")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.manufacturingYear)
    }
    if (value.serialNumber is F_2) {
      writer.name("serialNumber")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.serialNumber)
    }
  }
}
