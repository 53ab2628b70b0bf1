/*
 * Converts PostsWebViewDetails to and from JSON through two static companion functions rather than
 * instance overrides, so callers reach them through the class name. fromJson collects each of the
 * ten fields into a nullable local as the reader yields known names, then checks the three
 * required ones and builds the object. toJson writes all ten keys in the same order as
 * RESPONSE_NAMES and emits null for absent optional values. Categories pass through NodesAdapter,
 * wrapped by obj(false) and nullable().
 */
package app.graph

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

abstract class PostsWebViewDetailsAdapter : Adapter<app.graph.PostsWebViewDetails> {
  companion object {
    /**
     * Each position maps to a when branch in fromJson, so reordering this list without changing
     * the branches would store values in the wrong fields.
     */
    private val RESPONSE_NAMES: List<String> = listOf("databaseId", "id", "link", "title", "authors", "dateGmt",
        "formattedImage", "contentTypeName", "slug", "categories")

    @JvmStatic
    fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): app.graph.PostsWebViewDetails {
      var databaseId: Int? = null
      var id: String? = null
      var link: String? = null
      var title: String? = null
      var authors: String? = null
      var dateGmt: String? = null
      var formattedImage: String? = null
      var contentTypeName: String? = null
      var slug: String? = null
      var categories: app.graph.Categories? = null

      // For example, {"id":"p1","databaseId":7,"contentTypeName":"post"} gives indexes 1, 0 and 7,
      // then an index outside 0..9 ends the loop and the seven optional fields stay null. A
      // repeated key keeps its last value.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> databaseId = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> link = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> authors = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> dateGmt = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          6 -> formattedImage = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          7 -> contentTypeName = StringAdapter.fromJson(reader, customScalarAdapters)
          8 -> slug = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // nullable() turns a JSON null categories value into null, so it never reaches
          // NodesAdapter, which would demand a nodes key.
          9 -> categories = NodesAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The checks run in this order and each missingField call throws, so input missing both
      // databaseId and id reports databaseId.
      if (databaseId == null) {
        missingField(reader, "databaseId")
      }

      if (id == null) {
        missingField(reader, "id")
      }

      if (contentTypeName == null) {
        missingField(reader, "contentTypeName")
      }

      return app.graph.PostsWebViewDetails(
        databaseId = databaseId,
        id = id,
        link = link,
        title = title,
        authors = authors,
        dateGmt = dateGmt,
        formattedImage = formattedImage,
        contentTypeName = contentTypeName,
        slug = slug,
        categories = categories)
    }

    @JvmStatic
    fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: app.graph.PostsWebViewDetails) {
      writer.name("databaseId")
      IntAdapter.toJson(writer, customScalarAdapters, value.databaseId)
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("link")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.link)
      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("authors")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.authors)
      writer.name("dateGmt")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.dateGmt)
      writer.name("formattedImage")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.formattedImage)
      writer.name("contentTypeName")
      StringAdapter.toJson(writer, customScalarAdapters, value.contentTypeName)
      writer.name("slug")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.slug)
      writer.name("categories")
      // When categories is absent it is written as JSON null, not left out.
      NodesAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.categories)
    }
  }
}
