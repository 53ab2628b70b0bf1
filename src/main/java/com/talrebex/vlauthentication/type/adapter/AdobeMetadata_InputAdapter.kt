/*
 * Serializes an AdobeMetadata request input as zip and encryptedZip JSON fields. It writes no
 * object braces itself, so the caller must already have an object open. Reading one back is not
 * supported.
 */
package com.talrebex.vlauthentication.type.adapter

import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.talrebex.vlauthentication.type.AdobeMetadata
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.present

internal object AdobeMetadata_InputAdapter : Adapter<AdobeMetadata> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AdobeMetadata
      = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: AdobeMetadata,
  ) {
    // A field that is not an Optional.Present is skipped: its key is not written at all.
    if (value.zip is Optional.Present) {
      writer.name("zip")
      // An Optional.Present that holds null still writes the key, with a JSON null value. So
      // Present(null) sends an explicit null, while Absent leaves the key out entirely.
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.zip)
    }
    if (value.encryptedZip is Optional.Present) {
      writer.name("encryptedZip")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.encryptedZip)
    }
  }
}
