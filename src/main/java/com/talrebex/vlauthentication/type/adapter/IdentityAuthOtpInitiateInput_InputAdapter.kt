package com.talrebex.vlauthentication.type.adapter

import com.apollographql.apollo3.api.Optional.Present as F_2
import com.apollographql.apollo3.api.Adapter as a_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2
import com.talrebex.vlauthentication.type.IdentityAuthOtpInitiateInput
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present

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
      writer.name("email")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.email)
    }
    if (value.phoneNumber is F_2) {
      writer.name("phoneNumber")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.phoneNumber)
    }
    if (value.emailConsent is F_2) {
      writer.name("emailConsent")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.emailConsent)
    }
    if (value.subscriptionFlow is F_2) {
      writer.name("subscriptionFlow")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.subscriptionFlow)
    }
    if (value.tveFlow is F_2) {
      writer.name("tveFlow")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.tveFlow)
    }
    if (value.tveCode is F_2) {
      writer.name("tveCode")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.tveCode)
    }
    // deviceName has no F_2 check, so its key is written on every call. Its value goes straight
    // through c_2.a rather than through c_2.d.
    writer.name("deviceName")
    StringAdapter.toJson(writer, customScalarAdapters, value.deviceName)
    if (value.deviceMetadata is F_2) {
      writer.name("deviceMetadata")
      // deviceMetadata is written through DeviceMetadata_InputAdapter, so its own fields follow
      // that adapter's F_2 rules inside this object.
      DeviceMetadata_InputAdapter.obj().nullable().present().toJson(writer,
          customScalarAdapters, value.deviceMetadata)
    }
  }
}
