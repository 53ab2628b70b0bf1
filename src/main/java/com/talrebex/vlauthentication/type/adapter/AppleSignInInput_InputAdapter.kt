/*
 * Turns an AppleSignInInput into the JSON fields of a sign-in request, writing keys in the same
 * order as the statements below. Required fields go through the non-null StringAdapter or the
 * platform adapter. Optional fields go through a nullable adapter wrapped by present(). The object
 * braces are left to the caller, and the adapter refuses to read.
 */
package com.talrebex.vlauthentication.type.adapter

import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.talrebex.vlauthentication.type.AppleSignInInput
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.present

internal object AppleSignInInput_InputAdapter : Adapter<AppleSignInInput> {
  /**
   * Reading throws IllegalStateException because this type only ever goes into a request.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      AppleSignInInput = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: AppleSignInInput,
  ) {
    // identityToken, deviceId, deviceName and platform are always written. Every other key is
    // written only when its value is an Optional.Present.
    writer.name("identityToken")
    StringAdapter.toJson(writer, customScalarAdapters, value.identityToken)
    // Optional.Absent omits the key, while Optional.Present(null) writes it with a JSON null. For
    // example, email = Present(null) produces "email": null.
    if (value.email is Optional.Present) {
      writer.name("email")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.email)
    }
    if (value.userId is Optional.Present) {
      writer.name("userId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.userId)
    }
    if (value.emailConsent is Optional.Present) {
      writer.name("emailConsent")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.emailConsent)
    }
    if (value.firstName is Optional.Present) {
      writer.name("firstName")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.firstName)
    }
    writer.name("deviceId")
    StringAdapter.toJson(writer, customScalarAdapters, value.deviceId)
    writer.name("deviceName")
    StringAdapter.toJson(writer, customScalarAdapters, value.deviceName)
    writer.name("platform")
    // platform goes through EntitlementDevice_ResponseAdapter rather than an input adapter, so its
    // wire form is whatever that adapter writes.
    EntitlementDevice_ResponseAdapter.toJson(writer, customScalarAdapters, value.platform)
    // bangoId and the three campaign fields follow the same Present-only rule as the optional
    // fields above.
    if (value.bangoId is Optional.Present) {
      writer.name("bangoId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.bangoId)
    }
    if (value.campaign is Optional.Present) {
      writer.name("campaign")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.campaign)
    }
    if (value.campaignSource is Optional.Present) {
      writer.name("campaignSource")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.campaignSource)
    }
    if (value.campaignMedium is Optional.Present) {
      writer.name("campaignMedium")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.campaignMedium)
    }
  }
}
