package com.talrebex.vlauthentication.type.adapter

import com.apollographql.apollo3.api.Optional.Present as F_2
import com.apollographql.apollo3.api.Adapter as a_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2
import com.talrebex.vlauthentication.type.AppleSignInInput
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.present

internal object AppleSignInInput_InputAdapter : a_2<AppleSignInInput> {
  override fun fromJson(reader: d_2, customScalarAdapters: n):
      AppleSignInInput = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: e_2,
    customScalarAdapters: n,
    value: AppleSignInInput,
  ) {
    // identityToken, deviceId, deviceName and platform are always written. Every other key is
    // written only when its value is an F_2.
    writer.name("identityToken")
    // Required values go straight to c_2.a with no c_2.d wrapper, unlike the optional fields.
    StringAdapter.toJson(writer, customScalarAdapters, value.identityToken)
    if (value.email is F_2) {
      writer.name("email")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.email)
    }
    if (value.userId is F_2) {
      writer.name("userId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.userId)
    }
    if (value.emailConsent is F_2) {
      writer.name("emailConsent")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.emailConsent)
    }
    if (value.firstName is F_2) {
      writer.name("firstName")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.firstName)
    }
    // The output order follows the code, so the required device keys come between the optional
    // ones.
    writer.name("deviceId")
    StringAdapter.toJson(writer, customScalarAdapters, value.deviceId)
    writer.name("deviceName")
    StringAdapter.toJson(writer, customScalarAdapters, value.deviceName)
    writer.name("platform")
    // platform uses EntitlementDevice_ResponseAdapter, not an input adapter of its own.
    EntitlementDevice_ResponseAdapter.toJson(writer, customScalarAdapters, value.platform)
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
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.campaignSource)
    }
    if (value.campaignMedium is F_2) {
      writer.name("campaignMedium")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.campaignMedium)
    }
  }
}
