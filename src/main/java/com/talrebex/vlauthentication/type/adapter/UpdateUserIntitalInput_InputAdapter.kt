/*
 * Serializes an UpdateUserIntitalInput into GraphQL request variables and refuses to deserialize
 * one. toJson writes keys into an object the caller has already begun, in the order of the
 * statements below. userId is the only field written unconditionally. Every other field is an
 * Optional sent only when Present, so a caller can leave a field out entirely or send an explicit
 * null with Present(null), and GraphQL treats these as two distinct inputs.
 */
package com.talrebex.vlauthentication.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.talrebex.vlauthentication.type.UpdateUserIntitalInput
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UpdateUserIntitalInput_InputAdapter : Adapter<UpdateUserIntitalInput> {
  // Input types are only ever written, never read back
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UpdateUserIntitalInput = throw IllegalStateException("Input type used in output position")

  /**
   * For example, a value with userId "u", name Present(null) and emailConsent Present(true), with
   * everything else Absent, writes "userId":"u","name":null,"emailConsent":true. name comes before
   * emailConsent because its block runs earlier.
   */
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdateUserIntitalInput,
  ) {
    writer.name("userId")
    StringAdapter.toJson(writer, customScalarAdapters, value.userId)
    // Optional fields are written only when a value is present
    if (value.name is Optional.Present) {
      writer.name("name")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.name)
    }
    if (value.phoneNumber is Optional.Present) {
      writer.name("phoneNumber")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.phoneNumber)
    }
    if (value.email is Optional.Present) {
      writer.name("email")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.email)
    }
    if (value.emailConsent is Optional.Present) {
      writer.name("emailConsent")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.emailConsent)
    }
    if (value.whatsappConsent is Optional.Present) {
      writer.name("whatsappConsent")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.whatsappConsent)
    }
    if (value.alertPersonalization is Optional.Present) {
      writer.name("alertPersonalization")
      // Nested inputs go through obj(), which encloses the wrapped adapter's output in its own
      // JSON object under the key just named. nullable() lets Present(null) write null in place of
      // that object.
      AlertPersonalizationInput_InputAdapter.obj().nullable().present().toJson(writer,
          customScalarAdapters, value.alertPersonalization)
    }
    if (value.contentPersonalization is Optional.Present) {
      writer.name("contentPersonalization")
      ContentPersonalizationInput_InputAdapter.obj().nullable().present().toJson(writer,
          customScalarAdapters, value.contentPersonalization)
    }
    if (value.addContentPersonalization is Optional.Present) {
      writer.name("addContentPersonalization")
      // contentPersonalization, addContentPersonalization and removeContentPersonalization all go
      // through ContentPersonalizationInput_InputAdapter, so the three are serialized in the same
      // way and differ only by key.
      ContentPersonalizationInput_InputAdapter.obj().nullable().present().toJson(writer,
          customScalarAdapters, value.addContentPersonalization)
    }
    if (value.removeContentPersonalization is Optional.Present) {
      writer.name("removeContentPersonalization")
      ContentPersonalizationInput_InputAdapter.obj().nullable().present().toJson(writer,
          customScalarAdapters, value.removeContentPersonalization)
    }
    if (value.vppaCompliance is Optional.Present) {
      writer.name("vppaCompliance")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.vppaCompliance)
    }
    if (value.hba is Optional.Present) {
      writer.name("hba")
      HbaInput_InputAdapter.obj().nullable().present().toJson(writer,
          customScalarAdapters, value.hba)
    }
    if (value.parentalControl is Optional.Present) {
      writer.name("parentalControl")
      ParentalControlInput_InputAdapter.obj().nullable().present().toJson(writer,
          customScalarAdapters, value.parentalControl)
    }
    // Like every Optional here, an Absent isContentPersonalizationViewed leaves no key at all, so
    // the smallest possible output holds userId alone.
    if (value.isContentPersonalizationViewed is Optional.Present) {
      writer.name("isContentPersonalizationViewed")
      NullableBooleanAdapter.present().toJson(writer,
          customScalarAdapters, value.isContentPersonalizationViewed)
    }
  }
}
