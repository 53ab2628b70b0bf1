/*
 * Converts the EntitlementDevice enum to and from its raw JSON string. The input adapters in this
 * package reuse it, wrapped in nullable().present(), to write their platform field.
 */
package com.talrebex.vlauthentication.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.talrebex.vlauthentication.type.EntitlementDevice

public object EntitlementDevice_ResponseAdapter : Adapter<EntitlementDevice> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      EntitlementDevice {
    // A JSON null at this position makes the !! throw NullPointerException.
    val rawValue = reader.nextString()!!
    return EntitlementDevice.safeValueOf(rawValue)
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: EntitlementDevice,
  ) {
    writer.value(value.rawValue)
  }
}
