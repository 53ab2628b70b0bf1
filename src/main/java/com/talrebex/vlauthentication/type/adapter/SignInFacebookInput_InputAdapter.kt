/*
 * Writes a SignInFacebookInput into an open JSON object: the required facebookToken first, then
 * optional consent, device, platform, campaign, ad, ad_set and bangoId fields in that fixed order.
 * Optional.Absent drops a key and Present(null) writes it as null. fromJson throws
 * IllegalStateException, so the type can only be sent, never read.
 */
package com.talrebex.vlauthentication.type.adapter

import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.talrebex.vlauthentication.type.SignInFacebookInput
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present

public object SignInFacebookInput_InputAdapter : Adapter<SignInFacebookInput> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      SignInFacebookInput = throw IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SignInFacebookInput,
  ) {
    // facebookToken is always written; optional fields only when present
    writer.name("facebookToken")
    // facebookToken is the only field with no Optional.Present check, so it is written first on every call,
    // through c_2.a rather than c_2.d.
    StringAdapter.toJson(writer, customScalarAdapters, value.facebookToken)
    if (value.emailConsent is Optional.Present) {
      // emailConsent uses the nullable boolean adapter, so Present(true), Present(false) and
      // Present(null) write true, false and null.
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
      // platform goes out as the EntitlementDevice rawValue string. nullable() handles the
      // Present(null) case before the enum adapter is called.
      EntitlementDevice_ResponseAdapter.nullable().present().toJson(writer,
          customScalarAdapters, value.platform)
    }
    if (value.campaign is Optional.Present) {
      // The three campaign fields mirror those in SignInByPhoneOrEmailInput_InputAdapter, each
      // checked and written separately.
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
    if (value.ad is Optional.Present) {
      // ad and ad_set are independent nullable strings. The key ad_set keeps its underscore,
      // matching the property name.
      writer.name("ad")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.ad)
    }
    if (value.ad_set is Optional.Present) {
      writer.name("ad_set")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.ad_set)
    }
    if (value.bangoId is Optional.Present) {
      // bangoId is the last key written, after the ad fields.
      writer.name("bangoId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.bangoId)
    }
  }
}
