package com.talrebex.vlauthentication.type.adapter

import H5.a_2
import H5.n
import L5.d_2
import L5.e_2
import com.talrebex.vlauthentication.type.EntitlementDevice

public object EntitlementDevice_ResponseAdapter : a_2<EntitlementDevice> {
  public override fun fromJson(reader: d_2, customScalarAdapters: n):
      EntitlementDevice {
    // The !! throws NullPointerException if the reader yields null, so a null value is never
    // accepted.
    val rawValue = reader.O()!!
    return EntitlementDevice.safeValueOf(rawValue)
  }

  public override fun toJson(
    writer: e_2,
    customScalarAdapters: n,
    `value`: EntitlementDevice,
  ) {
    // Writes rawValue, the same string fromJson passes to safeValueOf.
    writer.j(value.rawValue)
  }
}
