package com.talrebex.vlauthentication.type.adapter

import H5.F_2
import H5.a_2
import H5.c_2
import H5.n
import L5.d_2
import L5.e_2
import com.talrebex.vlauthentication.type.SignInFacebookInput

/**
 * Write-only adapter: fromJson always throws IllegalStateException.
 */
public object SignInFacebookInput_InputAdapter : a_2<SignInFacebookInput> {
  public override fun fromJson(reader: d_2, customScalarAdapters: n):
      SignInFacebookInput = throw IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: e_2,
    customScalarAdapters: n,
    `value`: SignInFacebookInput,
  ) {
    // facebookToken is always written; optional fields only when present
    writer.i("facebookToken")
    // facebookToken is the only field with no F_2 check, so it is written first on every call,
    // through c_2.a rather than c_2.d.
    c_2.a.toJson(writer, customScalarAdapters, value.facebookToken)
    if (value.emailConsent is F_2) {
      writer.i("emailConsent")
      c_2.d(c_2.f).y(writer, customScalarAdapters,
          value.emailConsent)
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
      // platform uses EntitlementDevice_ResponseAdapter, which writes the enum's rawValue.
      c_2.d(c_2.b(EntitlementDevice_ResponseAdapter)).y(writer,
          customScalarAdapters, value.platform)
    }
    if (value.campaign is F_2) {
      writer.i("campaign")
      c_2.d(c_2.c).y(writer, customScalarAdapters, value.campaign)
    }
    if (value.campaignSource is F_2) {
      writer.i("campaignSource")
      c_2.d(c_2.c).y(writer, customScalarAdapters,
          value.campaignSource)
    }
    if (value.campaignMedium is F_2) {
      writer.i("campaignMedium")
      c_2.d(c_2.c).y(writer, customScalarAdapters,
          value.campaignMedium)
    }
    if (value.ad is F_2) {
      writer.i("ad")
      c_2.d(c_2.c).y(writer, customScalarAdapters, value.ad)
    }
    if (value.ad_set is F_2) {
      // The key is ad_set with its underscore, unlike the camelCase names around it.
      writer.i("ad_set")
      c_2.d(c_2.c).y(writer, customScalarAdapters, value.ad_set)
    }
    // bangoId is written last, after the campaign and ad fields.
    if (value.bangoId is F_2) {
      writer.i("bangoId")
      c_2.d(c_2.c).y(writer, customScalarAdapters, value.bangoId)
    }
  }
}
