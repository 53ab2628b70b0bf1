package com.talrebex.vlauthentication.type.adapter

import H5.F_2
import H5.a_2
import H5.c_2
import H5.n
import L5.d_2
import L5.e_2
import com.talrebex.vlauthentication.type.AdobeMetadata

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
      writer.i("zip")
      c_2.d(c_2.c).y(writer, customScalarAdapters, value.zip)
    }
    if (value.encryptedZip is F_2) {
      writer.i("encryptedZip")
      c_2.d(c_2.c).y(writer, customScalarAdapters, value.encryptedZip)
    }
  }
}
