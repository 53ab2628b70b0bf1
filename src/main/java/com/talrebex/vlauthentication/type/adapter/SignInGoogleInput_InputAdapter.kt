/*
 * Serializes a SignInGoogleInput into the JSON variables of a GraphQL request and refuses to read
 * one back. toJson writes name/value pairs in a fixed order into an object the caller has already
 * begun, because it never calls beginObject or endObject itself. The two required strings,
 * googleToken and deviceId, are always written. Each Optional field is written only when it is
 * Present, and Present(null) becomes an explicit JSON null.
 */
package com.talrebex.vlauthentication.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import com.talrebex.vlauthentication.type.SignInGoogleInput
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object SignInGoogleInput_InputAdapter : Adapter<SignInGoogleInput> {
  // Input types are only ever written, never read back
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      SignInGoogleInput = throw IllegalStateException("Input type used in output position")

  /**
   * The output is a flat run of keys. For example, with googleToken "t", deviceId "d" and every
   * Optional Absent, it writes "googleToken":"t","deviceId":"d" and nothing more.
   */
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SignInGoogleInput,
  ) {
    writer.name("googleToken")
    StringAdapter.toJson(writer, customScalarAdapters, value.googleToken)
    // Optional fields are written only when a value is present
    if (value.emailConsent is Optional.Present) {
      writer.name("emailConsent")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.emailConsent)
    }
    writer.name("deviceId")
    StringAdapter.toJson(writer, customScalarAdapters, value.deviceId)
    if (value.deviceName is Optional.Present) {
      writer.name("deviceName")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.deviceName)
    }
    if (value.platform is Optional.Present) {
      writer.name("platform")
      EntitlementDevice_ResponseAdapter.nullable().present().toJson(writer,
          customScalarAdapters, value.platform)
    }
    if (value.bangoId is Optional.Present) {
      writer.name("bangoId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.bangoId)
    }
    if (value.campaign is Optional.Present) {
      writer.name("campaign")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.campaign)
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
