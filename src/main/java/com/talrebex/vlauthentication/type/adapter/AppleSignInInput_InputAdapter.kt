package com.talrebex.vlauthentication.type.adapter

import H5.F_2
import H5.a_2
import H5.c_2
import H5.n
import L5.d_2
import L5.e_2
import com.talrebex.vlauthentication.type.AppleSignInInput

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
    writer.i("identityToken")
    // Required values go straight to c_2.a with no c_2.d wrapper, unlike the optional fields.
    c_2.a.toJson(writer, customScalarAdapters, value.identityToken)
    if (value.email is F_2) {
      writer.i("email")
      c_2.d(c_2.c).y(writer, customScalarAdapters, value.email)
    }
    if (value.userId is F_2) {
      writer.i("userId")
      c_2.d(c_2.c).y(writer, customScalarAdapters, value.userId)
    }
    if (value.emailConsent is F_2) {
      writer.i("emailConsent")
      c_2.d(c_2.f).y(writer, customScalarAdapters, value.emailConsent)
    }
    if (value.firstName is F_2) {
      writer.i("firstName")
      c_2.d(c_2.c).y(writer, customScalarAdapters, value.firstName)
    }
    // The output order follows the code, so the required device keys come between the optional
    // ones.
    writer.i("deviceId")
    c_2.a.toJson(writer, customScalarAdapters, value.deviceId)
    writer.i("deviceName")
    c_2.a.toJson(writer, customScalarAdapters, value.deviceName)
    writer.i("platform")
    // platform uses EntitlementDevice_ResponseAdapter, not an input adapter of its own.
    EntitlementDevice_ResponseAdapter.toJson(writer, customScalarAdapters, value.platform)
    if (value.bangoId is F_2) {
      writer.i("bangoId")
      c_2.d(c_2.c).y(writer, customScalarAdapters, value.bangoId)
    }
    if (value.campaign is F_2) {
      writer.i("campaign")
      c_2.d(c_2.c).y(writer, customScalarAdapters, value.campaign)
    }
    if (value.campaignSource is F_2) {
      writer.i("campaignSource")
      c_2.d(c_2.c).y(writer, customScalarAdapters, value.campaignSource)
    }
    if (value.campaignMedium is F_2) {
      writer.i("campaignMedium")
      c_2.d(c_2.c).y(writer, customScalarAdapters, value.campaignMedium)
    }
  }
}
