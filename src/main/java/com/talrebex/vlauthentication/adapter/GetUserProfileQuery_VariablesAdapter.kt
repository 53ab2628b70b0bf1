/*
 * Writes the site variable of GetUserProfileQuery as JSON, and serves only for writing variables.
 */
package com.talrebex.vlauthentication.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.talrebex.vlauthentication.GetUserProfileQuery

object GetUserProfileQuery_VariablesAdapter : Adapter<GetUserProfileQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetUserProfileQuery {
    // Reading variables back is unsupported, so any fromJson call throws.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetUserProfileQuery) {
    // No beginObject or endObject is written here, so the writer must already be inside an object.
    writer.name("site")
    StringAdapter.toJson(writer, customScalarAdapters, value.site)
  }
}
