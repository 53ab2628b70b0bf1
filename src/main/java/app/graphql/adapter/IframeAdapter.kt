package app.graphql.adapter

import app.graphql.IframeModel
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.json.JsonReader

/**
 * Read-only, with no write counterpart. A missing or null iframeUrl gives a null field.
 */
object IframeAdapter {
  val RESPONSE_FIELDS = listOf("iframeUrl")
  fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IframeModel {
    var iframeUrl: String? = null
    while (true) {
      when (reader.T(RESPONSE_FIELDS)) {
        0 -> iframeUrl = Adapters.stringScalar.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return IframeModel(
      iframeUrl = iframeUrl
    )
  }
}
