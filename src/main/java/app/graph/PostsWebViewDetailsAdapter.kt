package app.graph

import p5.a_2
import p5.c_2
import p5.t_2
import t5.e_2
import t5.f_2

abstract class PostsWebViewDetailsAdapter : a_2<app.graph.PostsWebViewDetails> {
  companion object {
    /**
     * Order matters: each when branch in fromJson matches an index in this list. For example, 0 is
     * databaseId and 9 is categories.
     */
    private val RESPONSE_NAMES: List<String> = listOf("databaseId", "id", "link", "title", "authors", "dateGmt",
        "formattedImage", "contentTypeName", "slug", "categories")

    @JvmStatic
    fun fromJson(reader: e_2, customScalarAdapters: t_2): app.graph.PostsWebViewDetails {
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

      // Reads until reader.T gives an index outside 0..9. A key seen twice keeps its last value.
      while (true) {
        when (reader.T(RESPONSE_NAMES)) {
          0 -> databaseId = c_2.b.b(reader, customScalarAdapters)
          1 -> id = c_2.a.b(reader, customScalarAdapters)
          2 -> link = c_2.f.b(reader, customScalarAdapters)
          3 -> title = c_2.f.b(reader, customScalarAdapters)
          4 -> authors = c_2.f.b(reader, customScalarAdapters)
          5 -> dateGmt = c_2.f.b(reader, customScalarAdapters)
          6 -> formattedImage = c_2.f.b(reader, customScalarAdapters)
          7 -> contentTypeName = c_2.a.b(reader, customScalarAdapters)
          8 -> slug = c_2.f.b(reader, customScalarAdapters)
          9 -> categories = c_2.b(c_2.c(NodesAdapter, false)).b(reader, customScalarAdapters)
          else -> break
        }
      }

      // Only databaseId, id and contentTypeName are checked; absent optional fields stay null.
      // Each call must not return, because the constructor takes these three as non-null.
      if (databaseId == null) {
        i3.a_2.t(reader, "databaseId")
      }

      if (id == null) {
        i3.a_2.t(reader, "id")
      }

      if (contentTypeName == null) {
        i3.a_2.t(reader, "contentTypeName")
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
    fun toJson(writer: f_2, customScalarAdapters: t_2, value: app.graph.PostsWebViewDetails) {
      // All ten names are written in this fixed order every time, whatever the values.
      writer.i("databaseId")
      c_2.b.j(writer, customScalarAdapters, value.databaseId)
      writer.i("id")
      c_2.a.j(writer, customScalarAdapters, value.id)
      writer.i("link")
      c_2.f.j(writer, customScalarAdapters, value.link)
      writer.i("title")
      c_2.f.j(writer, customScalarAdapters, value.title)
      writer.i("authors")
      c_2.f.j(writer, customScalarAdapters, value.authors)
      writer.i("dateGmt")
      c_2.f.j(writer, customScalarAdapters, value.dateGmt)
      writer.i("formattedImage")
      c_2.f.j(writer, customScalarAdapters, value.formattedImage)
      writer.i("contentTypeName")
      c_2.a.j(writer, customScalarAdapters, value.contentTypeName)
      writer.i("slug")
      c_2.f.j(writer, customScalarAdapters, value.slug)
      writer.i("categories")
      c_2.b(c_2.c(NodesAdapter, false)).j(writer, customScalarAdapters, value.categories)
    }
  }
}
