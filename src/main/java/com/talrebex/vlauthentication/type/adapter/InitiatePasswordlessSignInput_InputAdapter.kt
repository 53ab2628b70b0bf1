package com.talrebex.vlauthentication.type.adapter

import H5.F_2
import H5.a_2
import H5.c_2
import H5.n
import L5.d_2
import L5.e_2
import com.talrebex.vlauthentication.type.InitiatePasswordlessSignInput

/**
 * Write-only: fromJson always throws. Every field is optional, so an input where none pass the F_2
 * check writes no keys at all.
 */
public object InitiatePasswordlessSignInput_InputAdapter : a_2<InitiatePasswordlessSignInput> {
  public override fun fromJson(reader: d_2, customScalarAdapters: n):
      InitiatePasswordlessSignInput = throw
      IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: e_2,
    customScalarAdapters: n,
    `value`: InitiatePasswordlessSignInput,
  ) {
    // Optional fields are written only when present
    if (value.phoneNumber is F_2) {
      writer.i("phoneNumber")
      c_2.d(c_2.c).y(writer, customScalarAdapters,
          value.phoneNumber)
    }
    if (value.email is F_2) {
      writer.i("email")
      c_2.d(c_2.c).y(writer, customScalarAdapters, value.email)
    }
    if (value.deviceId is F_2) {
      writer.i("deviceId")
      c_2.d(c_2.c).y(writer, customScalarAdapters,
          value.deviceId)
    }
    if (value.deviceName is F_2) {
      writer.i("deviceName")
      c_2.d(c_2.c).y(writer, customScalarAdapters,
          value.deviceName)
    }
    if (value.platform is F_2) {
      writer.i("platform")
      // platform is written through EntitlementDevice_ResponseAdapter, so it goes out as the
      // enum's rawValue string.
      c_2.d(c_2.b(EntitlementDevice_ResponseAdapter)).y(writer,
          customScalarAdapters, value.platform)
    }
  }
}
