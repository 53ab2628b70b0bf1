package com.talrebex.vlauthentication.type.adapter

import H5.F_2
import H5.a_2
import H5.c_2
import H5.n
import L5.d_2
import L5.e_2
import com.talrebex.vlauthentication.type.ParentalControlInput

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
      writer.i("enabled")
      c_2.d(c_2.f).y(writer, customScalarAdapters,
          value.enabled)
    }
    if (value.pin is F_2) {
      writer.i("pin")
      // pin alone goes through c_2.e, while rating uses c_2.c and enabled uses c_2.f.
      c_2.d(c_2.e).y(writer, customScalarAdapters, value.pin)
    }
    if (value.rating is F_2) {
      writer.i("rating")
      c_2.d(c_2.c).y(writer, customScalarAdapters, value.rating)
    }
  }
}
