/*
 * Writes a SignInByPhoneOrEmailInput into an open JSON object. It carries a key, the required
 * otpValue, consent and device fields, the platform enum and campaign attribution strings. Each
 * optional field is emitted only when Optional.Present, and Present(null) gives an explicit JSON
 * null. Keys come out in code order, and fromJson throws, so the type is request-only.
 */
package com.talrebex.vlauthentication.type.adapter

import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.talrebex.vlauthentication.type.SignInByPhoneOrEmailInput
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present

public object SignInByPhoneOrEmailInput_InputAdapter : Adapter<SignInByPhoneOrEmailInput> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      SignInByPhoneOrEmailInput = throw IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SignInByPhoneOrEmailInput,
  ) {
    // Optional fields are written only when present; otpValue is always written
    if (value.key is Optional.Present) {
      // key is optional, so otpValue becomes the first name written whenever key is Absent.
      writer.name("key")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.key)
    }
    // otpValue has no Optional.Present check, so its key is written on every call, between key and
    // emailConsent. Its value goes straight through c_2.a.
    writer.name("otpValue")
    // otpValue is a non-nullable String, so there is no Absent or null branch for it.
    StringAdapter.toJson(writer, customScalarAdapters, value.otpValue)
    if (value.emailConsent is Optional.Present) {
      writer.name("emailConsent")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.emailConsent)
    }
    if (value.deviceId is Optional.Present) {
      writer.name("deviceId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.deviceId)
    }
    if (value.deviceName is Optional.Present) {
      writer.name("deviceName")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.deviceName)
    }
    if (value.platform is Optional.Present) {
      writer.name("platform")
      // The platform enum is written as its rawValue string through
      // EntitlementDevice_ResponseAdapter, wrapped so that Present(null) writes null.
      EntitlementDevice_ResponseAdapter.nullable().present().toJson(writer,
          customScalarAdapters, value.platform)
    }
    if (value.bangoId is Optional.Present) {
      // bangoId is written as an ordinary nullable string, like the device fields.
      writer.name("bangoId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.bangoId)
    }
    if (value.campaign is Optional.Present) {
      // campaign, campaignSource and campaignMedium are separate checks, so any subset may be
      // sent, e.g. only campaignSource when the other two are Absent.
      writer.name("campaign")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.campaign)
    }
    if (value.campaignSource is Optional.Present) {
      writer.name("campaignSource")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.campaignSource)
    }
    if (value.campaignMedium is Optional.Present) {
      writer.name("campaignMedium")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.campaignMedium)
    }
  }
}
