package com.talrebex.vlauthentication.type.adapter

import com.apollographql.apollo3.api.Optional.Present as F_2
import com.apollographql.apollo3.api.Adapter as a_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2
import com.talrebex.vlauthentication.type.AdobeMetadata
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.present

/**
 * Input types are only ever written; fromJson always throws, so using this adapter on a response
 * fails at once.
 */
internal object AdobeMetadata_InputAdapter : a_2<AdobeMetadata> {
  override fun fromJson(reader: d_2, customScalarAdapters: n): AdobeMetadata
      = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: e_2,
    customScalarAdapters: n,
    value: AdobeMetadata,
  ) {
    // A field that is not an F_2 is skipped: its key is not written at all.
    if (value.zip is F_2) {
      writer.name("zip")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.zip)
    }
    if (value.encryptedZip is F_2) {
      writer.name("encryptedZip")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.encryptedZip)
    }
  }
}
