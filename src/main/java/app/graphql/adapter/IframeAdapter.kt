/*
 * Reads only the optional iframeUrl field of an object into IframeModel; no write method is
 * defined, so this mapping is read-only.
 */
package app.graphql.adapter

import app.graphql.IframeModel
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader

object IframeAdapter {
  val RESPONSE_FIELDS = listOf("iframeUrl")
  fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IframeModel {
    var iframeUrl: String? = null
    // Without the key, iframeUrl stays null.
    while (true) {
      when (reader.selectName(RESPONSE_FIELDS)) {
        0 -> iframeUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return IframeModel(
      iframeUrl = iframeUrl
    )
  }
}
