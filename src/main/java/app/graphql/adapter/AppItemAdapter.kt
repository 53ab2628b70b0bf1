package app.graphql.adapter

import app.graphql.AppList
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.api.ResponseAdapter
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter2

@Suppress("all")
object AppItemAdapter : ResponseAdapter<AppList> {
  /**
   * This order fixes the when indices 0 to 3, and writing follows the same order.
   */
  val RESPONSE_FIELDS = listOf("slug", "name", "description", "highlights")
  /**
   * All four fields are optional, so absent keys leave them null rather than failing.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppList {
    var slug: String? = null
    var name: String? = null
    var description: String? = null
    var highlights: List<Video?>? = null
    while (true) {
      when (reader.T(RESPONSE_FIELDS)) {
        0 -> slug = Adapters.stringScalar.fromJson(reader, customScalarAdapters)
        1 -> name = Adapters.stringScalar.fromJson(reader, customScalarAdapters)
        2 -> description = Adapters.stringScalar.fromJson(reader, customScalarAdapters)
        // Both highlights and each entry may be null, so a list like [video, null] keeps its null.
        3 -> highlights = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(VideoAdapter)))).fromJson(reader, customScalarAdapters)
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
   * Keys are always written, including null values, so the output has all four fields.
   */
  override fun toJson(writer: JsonWriter2, customScalarAdapters: CustomScalarAdapters, value: AppList) {
    writer.i("slug")
    Adapters.stringScalar.toJson(writer, customScalarAdapters, value.slug)
    writer.i("name")
    Adapters.stringScalar.toJson(writer, customScalarAdapters, value.name)
    writer.i("description")
    Adapters.stringScalar.toJson(writer, customScalarAdapters, value.description)
    writer.i("highlights")
    Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(VideoAdapter)))).toJson(writer, customScalarAdapters, value.highlights)
  }
}
