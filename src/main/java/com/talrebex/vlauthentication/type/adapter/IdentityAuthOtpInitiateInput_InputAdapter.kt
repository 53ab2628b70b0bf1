package com.talrebex.vlauthentication.type.adapter

import H5.F_2
import H5.a_2
import H5.c_2
import H5.n
import L5.d_2
import L5.e_2
import com.talrebex.vlauthentication.type.IdentityAuthOtpInitiateInput

/**
 * Write-only adapter: fromJson always throws IllegalStateException.
 */
public object IdentityAuthOtpInitiateInput_InputAdapter : a_2<IdentityAuthOtpInitiateInput> {
  public override fun fromJson(reader: d_2, customScalarAdapters: n):
      IdentityAuthOtpInitiateInput = throw
      IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: e_2,
    customScalarAdapters: n,
    `value`: IdentityAuthOtpInitiateInput,
  ) {
    // Optional fields are written only when present; deviceName is always written
    if (value.email is F_2) {
      writer.i("email")
      c_2.d(c_2.c).y(writer, customScalarAdapters, value.email)
    }
    if (value.phoneNumber is F_2) {
      writer.i("phoneNumber")
      c_2.d(c_2.c).y(writer, customScalarAdapters,
          value.phoneNumber)
    }
    if (value.emailConsent is F_2) {
      writer.i("emailConsent")
      c_2.d(c_2.f).y(writer, customScalarAdapters,
          value.emailConsent)
    }
    if (value.subscriptionFlow is F_2) {
      writer.i("subscriptionFlow")
      c_2.d(c_2.f).y(writer, customScalarAdapters,
          value.subscriptionFlow)
    }
    if (value.tveFlow is F_2) {
      writer.i("tveFlow")
      c_2.d(c_2.f).y(writer, customScalarAdapters,
          value.tveFlow)
    }
    if (value.tveCode is F_2) {
      writer.i("tveCode")
      c_2.d(c_2.c).y(writer, customScalarAdapters,
          value.tveCode)
    }
    // deviceName has no F_2 check, so its key is written on every call. Its value goes straight
    // through c_2.a rather than through c_2.d.
    writer.i("deviceName")
    c_2.a.toJson(writer, customScalarAdapters, value.deviceName)
    if (value.deviceMetadata is F_2) {
      writer.i("deviceMetadata")
      // deviceMetadata is written through DeviceMetadata_InputAdapter, so its own fields follow
      // that adapter's F_2 rules inside this object.
      c_2.d(c_2.b(c_2.c(DeviceMetadata_InputAdapter))).y(writer,
          customScalarAdapters, value.deviceMetadata)
    }
  }
}
