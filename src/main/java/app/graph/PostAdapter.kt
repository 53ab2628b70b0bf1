package app.graph

import p5.a_2
import p5.c_2
import p5.t_2
import t5.e_2
import t5.f_2

object PostAdapter : a_2<Posts> {
    /**
     * Branch numbers in b are positions in this list. Add new fields at matching indices.
     */
    val keys: List<String> = listOf("authors", "author", "databaseId", "id", "link", "title", "formattedImage", "featuredImage", "date", "status", "slug")

    override fun b(reader: e_2, customScalarAdapters: t_2): Posts {
        var authors: String? = null
        var author: Author? = null
        var databaseId: Int? = null
        var id: String? = null
        var link: String? = null
        var title: String? = null
        var formattedImage: String? = null
        var featuredImage: FeaturedImage? = null
        var date: String? = null
        var status: String? = null
        var slug: String? = null
        // Loops until a result outside 0–10 appears. A repeated key keeps the last value.
        while (true) {
            when (reader.T(keys)) {
                0 -> authors = c_2.f.b(reader, customScalarAdapters)
                // author and featuredImage use wrapped adapters, the same wrapping j uses for
                // writing.
                1 -> author = c_2.b(c_2.c(AuthorAdapter, false)).b(reader, customScalarAdapters)
                2 -> databaseId = c_2.b.b(reader, customScalarAdapters)
                // id takes a different adapter from the other text fields. j writes it with the
                // same one.
                3 -> id = c_2.a.b(reader, customScalarAdapters)
                4 -> link = c_2.f.b(reader, customScalarAdapters)
                5 -> title = c_2.f.b(reader, customScalarAdapters)
                6 -> formattedImage = c_2.f.b(reader, customScalarAdapters)
                7 -> featuredImage = c_2.b(c_2.c(FeaturedImageAdapter, false)).b(reader, customScalarAdapters)
                8 -> date = c_2.f.b(reader, customScalarAdapters)
                9 -> status = c_2.f.b(reader, customScalarAdapters)
                10 -> slug = c_2.f.b(reader, customScalarAdapters)
                else -> {
                    // databaseId is checked before id, so input missing both fails at databaseId.
                    if (databaseId == null) {
                        i3.a_2.t(reader, "databaseId")
                        throw NullPointerException()
                    }
                    // Only databaseId and id are required. Every other field may stay null.
                    if (id != null) {
                        return Posts(
                            authors = authors,
                            author = author,
                            databaseId = databaseId,
                            id = id,
                            link = link,
                            title = title,
                            formattedImage = formattedImage,
                            featuredImage = featuredImage,
                            date = date,
                            status = status,
                            slug = slug
                        )
                    }
                    // The NullPointerException stops parsing even if this call returns.
                    i3.a_2.t(reader, "id")
                    throw NullPointerException()
                }
            }
        }
    }

    /**
     * Writes every key in keys order, null values included.
     */
    override fun j(writer: f_2, customScalarAdapters: t_2, value: Posts) {
        writer.i("authors")
        c_2.f.j(writer, customScalarAdapters, value.authors)
        writer.i("author")
        c_2.b(c_2.c(AuthorAdapter, false)).j(writer, customScalarAdapters, value.author)
        writer.i("databaseId")
        c_2.b.j(writer, customScalarAdapters, value.databaseId)
        writer.i("id")
        c_2.a.j(writer, customScalarAdapters, value.id)
        writer.i("link")
        c_2.f.j(writer, customScalarAdapters, value.link)
        writer.i("title")
        c_2.f.j(writer, customScalarAdapters, value.title)
        writer.i("formattedImage")
        c_2.f.j(writer, customScalarAdapters, value.formattedImage)
        writer.i("featuredImage")
        c_2.b(c_2.c(FeaturedImageAdapter, false)).j(writer, customScalarAdapters, value.featuredImage)
        writer.i("date")
        c_2.f.j(writer, customScalarAdapters, value.date)
        writer.i("status")
        c_2.f.j(writer, customScalarAdapters, value.status)
        writer.i("slug")
        c_2.f.j(writer, customScalarAdapters, value.slug)
    }
}
