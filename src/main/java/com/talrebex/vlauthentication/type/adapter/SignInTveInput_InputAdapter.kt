/*
 * Serializes a SignInTveInput into GraphQL request variables and refuses to deserialize one.
 * toJson writes keys in one fixed order into an object the caller must already have opened, and it
 * never opens or closes that object. Five fields are written unconditionally: the strings userId,
 * provider and deviceId, plus platform and device, which go through their own adapters. Every
 * other field is an Optional that is emitted only when Present, and Present(null) produces an
 * explicit JSON null.
 */
package com.talrebex.vlauthentication.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.talrebex.vlauthentication.type.SignInTveInput
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object SignInTveInput_InputAdapter : Adapter<SignInTveInput> {
  // Input types are only ever written, never read back
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      SignInTveInput = throw IllegalStateException("Input type used in output position")

  /**
   * The key order of the output follows the order of the statements below. For example, a value
   * with userId "u", provider "p", platform, device and deviceId set and every Optional Absent
   * writes exactly those five keys in the order userId, provider, platform, device, deviceId.
   */
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SignInTveInput,
  ) {
    writer.name("userId")
    // StringAdapter takes a non-null String, so userId, provider and deviceId can never be written
    // as null.
    StringAdapter.toJson(writer, customScalarAdapters, value.userId)
    // Optional fields are written only when a value is present
    if (value.tveUserId is Optional.Present) {
      writer.name("tveUserId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.tveUserId)
    }
    if (value.mvpdProvider is Optional.Present) {
      writer.name("mvpdProvider")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.mvpdProvider)
    }
    writer.name("provider")
    StringAdapter.toJson(writer, customScalarAdapters, value.provider)
    if (value.channelIds is Optional.Present) {
      writer.name("channelIds")
      // channelIds has two levels of nullability: nullable() lets the whole list be null, and
      // NullableStringAdapter lets each element be null. So Present(listOf("a", null)) writes
      // ["a",null] and Present(null) writes null.
      NullableStringAdapter.list().nullable().present().toJson(writer,
          customScalarAdapters, value.channelIds)
    }
    if (value.idpLogo is Optional.Present) {
      writer.name("idpLogo")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.idpLogo)
    }
    if (value.idpName is Optional.Present) {
      writer.name("idpName")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.idpName)
    }
    if (value.email is Optional.Present) {
      writer.name("email")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.email)
    }
    if (value.name is Optional.Present) {
      writer.name("name")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.name)
    }
    if (value.password is Optional.Present) {
      writer.name("password")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.password)
    }
    if (value.requestType is Optional.Present) {
      writer.name("requestType")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.requestType)
    }
    if (value.isIgnorePassword is Optional.Present) {
      writer.name("isIgnorePassword")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.isIgnorePassword)
    }
    if (value.emailConsent is Optional.Present) {
      writer.name("emailConsent")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.emailConsent)
    }
    if (value.adobeMetadata is Optional.Present) {
      writer.name("adobeMetadata")
      // obj() wraps AdobeMetadata_InputAdapter so that its output is enclosed in a nested JSON
      // object under the adobeMetadata key, while Present(null) writes null instead of an object.
      AdobeMetadata_InputAdapter.obj().nullable().present().toJson(writer,
          customScalarAdapters, value.adobeMetadata)
    }
    writer.name("platform")
    // platform and device are not Optional here, so they are always written, each through its own
    // adapter with no null handling around it.
    EntitlementDevice_ResponseAdapter.toJson(writer, customScalarAdapters, value.platform)
    writer.name("device")
    SupportedDevices_ResponseAdapter.toJson(writer, customScalarAdapters, value.device)
    writer.name("deviceId")
    StringAdapter.toJson(writer, customScalarAdapters, value.deviceId)
    if (value.deviceName is Optional.Present) {
      writer.name("deviceName")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.deviceName)
    }
    if (value.upstreamUserId is Optional.Present) {
      writer.name("upstreamUserId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.upstreamUserId)
    }
    if (value.adbAccessToken is Optional.Present) {
      writer.name("adbAccessToken")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.adbAccessToken)
    }
    if (value.adbDeviceId is Optional.Present) {
      writer.name("adbDeviceId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.adbDeviceId)
    }
  }
}
