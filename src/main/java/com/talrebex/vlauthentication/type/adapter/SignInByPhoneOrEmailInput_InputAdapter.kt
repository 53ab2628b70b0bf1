package com.talrebex.vlauthentication.type.adapter

import H5.F_2
import H5.a_2
import H5.c_2
import H5.n
import L5.d_2
import L5.e_2
import com.talrebex.vlauthentication.type.SignInByPhoneOrEmailInput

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
      writer.i("key")
      c_2.d(c_2.c).y(writer, customScalarAdapters, value.key)
    }
    // otpValue has no F_2 check, so its key is written on every call, between key and
    // emailConsent. Its value goes straight through c_2.a.
    writer.i("otpValue")
    c_2.a.toJson(writer, customScalarAdapters, value.otpValue)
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
      // platform goes through EntitlementDevice_ResponseAdapter and is emitted as its rawValue.
      c_2.d(c_2.b(EntitlementDevice_ResponseAdapter)).y(writer,
          customScalarAdapters, value.platform)
    }
    // Keys appear in the order of these checks, and a skipped field leaves no key behind.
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
      c_2.d(c_2.c).y(writer, customScalarAdapters,
          value.campaignSource)
    }
    if (value.campaignMedium is F_2) {
      writer.i("campaignMedium")
      c_2.d(c_2.c).y(writer, customScalarAdapters,
          value.campaignMedium)
    }
  }
}
