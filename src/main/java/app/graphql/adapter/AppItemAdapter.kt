/*
 * Implements Apollo's Adapter for one app list entry, reading slug, name, description and
 * highlights into AppList and writing them back. Every field is nullable, so a JSON object missing
 * any of them still yields an AppList. The highlights array is passed element by element to
 * VideoAdapter. AppListAdapter uses this adapter for each item of its appList field.
 */
package app.graphql.adapter

import app.graphql.AppList
import app.graphql.Highlight
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

@Suppress("all")
object AppItemAdapter : Adapter<AppList> {
  val RESPONSE_FIELDS = listOf("slug", "name", "description", "highlights")
  /**
   * Expects the reader to be positioned inside the object, which the obj() wrapper used by
   * AppListAdapter opens and closes.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppList {
    var slug: String? = null
    var name: String? = null
    var description: String? = null
    var highlights: List<Highlight?>? = null
    while (true) {
      when (reader.selectName(RESPONSE_FIELDS)) {
        0 -> slug = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        1 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // Highlight entries come from VideoAdapter, and both a null array and null elements are
        // accepted.
        3 -> highlights = VideoAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return AppList(
      slug = slug,
      name = name,
      description = description,
      highlights = highlights
    )
  }

  /**
   * Writes keys in the same order as RESPONSE_FIELDS and emits JSON null for absent values rather
   * than skipping the key.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AppList) {
    writer.name("slug")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.slug)
    writer.name("name")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
    writer.name("description")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
    writer.name("highlights")
    VideoAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.highlights)
  }
}
