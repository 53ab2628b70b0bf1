package com.talrebex.vlauthentication.type.adapter

import com.apollographql.apollo3.api.Adapter as a_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2
import com.talrebex.vlauthentication.type.EntitlementDevice

public object EntitlementDevice_ResponseAdapter : a_2<EntitlementDevice> {
  public override fun fromJson(reader: d_2, customScalarAdapters: n):
      EntitlementDevice {
    // The !! throws NullPointerException if the reader yields null, so a null value is never
    // accepted.
    val rawValue = reader.nextString()!!
    return EntitlementDevice.safeValueOf(rawValue)
  }

  public override fun toJson(
    writer: e_2,
    customScalarAdapters: n,
    `value`: EntitlementDevice,
  ) {
    // Writes rawValue, the same string fromJson passes to safeValueOf.
    writer.value(value.rawValue)
  }
}
