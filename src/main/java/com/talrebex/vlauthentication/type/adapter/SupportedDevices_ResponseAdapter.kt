/*
 * Maps SupportedDevices to and from a single JSON string: toJson writes the value's rawValue, and
 * fromJson passes the next string token to SupportedDevices.safeValueOf.
 */
package com.talrebex.vlauthentication.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.talrebex.vlauthentication.type.SupportedDevices
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object SupportedDevices_ResponseAdapter : Adapter<SupportedDevices> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      SupportedDevices {
    // The !! makes a JSON null fail with a NullPointerException before it can reach safeValueOf.
    return SupportedDevices.safeValueOf(reader.nextString()!!)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SupportedDevices,
  ) {
    writer.value(value.rawValue)
  }
}
