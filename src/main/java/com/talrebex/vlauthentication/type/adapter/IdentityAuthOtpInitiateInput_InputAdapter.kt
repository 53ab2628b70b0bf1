/*
 * Writes an IdentityAuthOtpInitiateInput into an already open JSON object for a GraphQL request:
 * contact details, consent and flow flags, a required device name and an optional nested
 * device-metadata object. Keys appear in the order the code checks them. With every optional field
 * Absent, the output is the single deviceName key.
 */
package com.talrebex.vlauthentication.type.adapter

import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.talrebex.vlauthentication.type.IdentityAuthOtpInitiateInput
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present

public object IdentityAuthOtpInitiateInput_InputAdapter : Adapter<IdentityAuthOtpInitiateInput> {
  /**
   * Reading this type fails with IllegalStateException, so the adapter serves only request
   * variables.
   */
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      IdentityAuthOtpInitiateInput = throw
      IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: IdentityAuthOtpInitiateInput,
  ) {
    // Optional fields are written only when present; deviceName is always written
    if (value.email is Optional.Present) {
      // email and phoneNumber are independent checks, so both, one or neither may be written.
      // Present(null) writes an explicit null.
      writer.name("email")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.email)
    }
    if (value.phoneNumber is Optional.Present) {
      writer.name("phoneNumber")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.phoneNumber)
    }
    if (value.emailConsent is Optional.Present) {
      writer.name("emailConsent")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.emailConsent)
    }
    if (value.subscriptionFlow is Optional.Present) {
      writer.name("subscriptionFlow")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.subscriptionFlow)
    }
    if (value.tveFlow is Optional.Present) {
      // tveFlow and tveCode are written independently; nothing here ties tveCode to tveFlow being
      // true.
      writer.name("tveFlow")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.tveFlow)
    }
    if (value.tveCode is Optional.Present) {
      writer.name("tveCode")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.tveCode)
    }
    // deviceName has no Optional.Present check, so its key is written on every call. Its value goes straight
    // through c_2.a rather than through c_2.d.
    writer.name("deviceName")
    // Unlike the optional fields, there is no null or Absent case here: deviceName is a plain
    // String written as it is.
    StringAdapter.toJson(writer, customScalarAdapters, value.deviceName)
    if (value.deviceMetadata is Optional.Present) {
      // For Present(null), nullable() writes "deviceMetadata": null and no object. For
      // Present(value), obj() opens and closes the nested object around
      // DeviceMetadata_InputAdapter.toJson.
      writer.name("deviceMetadata")
      // deviceMetadata is written through DeviceMetadata_InputAdapter, so its own fields follow
      // that adapter's Optional.Present rules inside this object.
      DeviceMetadata_InputAdapter.obj().nullable().present().toJson(writer,
          customScalarAdapters, value.deviceMetadata)
    }
  }
}
