package com.talrebex.vlauthentication.type.adapter

import H5.F_2
import H5.a_2
import H5.c_2
import H5.n
import L5.d_2
import L5.e_2
import com.talrebex.vlauthentication.type.HbaInput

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
      writer.i("enabled")
      c_2.d(c_2.f).y(writer, customScalarAdapters,
          value.enabled)
    }
    if (value.latitude is F_2) {
      writer.i("latitude")
      // latitude and longitude share the c_2.d adapter, while enabled uses c_2.f.
      c_2.d(c_2.d).y(writer, customScalarAdapters,
          value.latitude)
    }
    if (value.longitude is F_2) {
      writer.i("longitude")
      c_2.d(c_2.d).y(writer, customScalarAdapters,
          value.longitude)
    }
  }
}
