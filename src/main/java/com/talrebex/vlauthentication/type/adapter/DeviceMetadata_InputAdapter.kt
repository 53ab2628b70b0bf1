/*
 * Serializes a DeviceMetadata value into the fields of a JSON object for a GraphQL request, one
 * string key per Optional property, and refuses to read one back. toJson writes only names and
 * values, so the caller must already have opened the object.
 * IdentityAuthOtpInitiateInput_InputAdapter does that by wrapping this adapter in obj().
 */
package com.talrebex.vlauthentication.type.adapter

import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.talrebex.vlauthentication.type.DeviceMetadata
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.present

public object DeviceMetadata_InputAdapter : Adapter<DeviceMetadata> {
  /**
   * Any use of this type as response data fails here with IllegalStateException, so the adapter is
   * used only through toJson.
   */
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      DeviceMetadata = throw IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: DeviceMetadata,
  ) {
    // Optional fields are written only when present
    if (value.manufacturerName is Optional.Present) {
      // Optional.Absent leaves the key out. Optional.Present(null) still writes the key, after
      // which present() unwraps it and NullableStringAdapter emits a JSON null, e.g.
      // "manufacturerName": null.
      writer.name("manufacturerName")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.manufacturerName)
    }
    if (value.modelName is Optional.Present) {
      writer.name("modelName")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.modelName)
    }
    if (value.osName is Optional.Present) {
      writer.name("osName")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.osName)
    }
    if (value.osVersion is Optional.Present) {
      writer.name("osVersion")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.osVersion)
    }
    if (value.manufacturingYear is Optional.Present) {
      // manufacturingYear goes through the string adapter like the other fields, so it appears in
      // the JSON as a string, not a number.
      writer.name("manufacturingYear")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.manufacturingYear)
    }
    if (value.serialNumber is Optional.Present) {
      writer.name("serialNumber")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.serialNumber)
    }
  }
}
