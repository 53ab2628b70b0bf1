package com.talrebex.vlauthentication.type.adapter

import com.apollographql.apollo3.api.Optional.Present as F_2
import com.apollographql.apollo3.api.Adapter as a_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2
import com.talrebex.vlauthentication.type.SignInByPhoneOrEmailInput
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present

/**
 * Write-only adapter: fromJson always throws IllegalStateException.
 */
public object SignInByPhoneOrEmailInput_InputAdapter : a_2<SignInByPhoneOrEmailInput> {
  public override fun fromJson(reader: d_2, customScalarAdapters: n):
      SignInByPhoneOrEmailInput = throw IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: e_2,
    customScalarAdapters: n,
    `value`: SignInByPhoneOrEmailInput,
  ) {
    // Optional fields are written only when present; otpValue is always written
    if (value.key is F_2) {
      writer.name("key")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.key)
    }
    // otpValue has no F_2 check, so its key is written on every call, between key and
    // emailConsent. Its value goes straight through c_2.a.
    writer.name("otpValue")
    StringAdapter.toJson(writer, customScalarAdapters, value.otpValue)
    if (value.emailConsent is F_2) {
      writer.name("emailConsent")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.emailConsent)
    }
    if (value.deviceId is F_2) {
      writer.name("deviceId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.deviceId)
    }
    if (value.deviceName is F_2) {
      writer.name("deviceName")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.deviceName)
    }
    if (value.platform is F_2) {
      writer.name("platform")
      // platform goes through EntitlementDevice_ResponseAdapter and is emitted as its rawValue.
      EntitlementDevice_ResponseAdapter.nullable().present().toJson(writer,
          customScalarAdapters, value.platform)
    }
    // Keys appear in the order of these checks, and a skipped field leaves no key behind.
    if (value.bangoId is F_2) {
      writer.name("bangoId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.bangoId)
    }
    if (value.campaign is F_2) {
      writer.name("campaign")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.campaign)
    }
    if (value.campaignSource is F_2) {
      writer.name("campaignSource")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.campaignSource)
    }
    if (value.campaignMedium is F_2) {
      writer.name("campaignMedium")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.campaignMedium)
    }
  }
}
