/*
 * Reads and writes Posts, the post fragment, as a flat JSON object of eleven keys. fromJson
 * collects each key into a local variable and hands the nested author and featuredImage objects to
 * AuthorAdapter and FeaturedImageAdapter. It checks the two required fields only after the key
 * loop ends. toJson writes every key in keys order, nulls included, and readPost and writePost
 * just forward to fromJson and toJson.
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

object PostAdapter : Adapter<Posts> {
    /**
     * The position of each name is the index that the when in fromJson matches, so list order and
     * branch numbers must change together.
     */
    val keys: List<String> = listOf("authors", "author", "databaseId", "id", "link", "title", "formattedImage", "featuredImage", "date", "status", "slug")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Posts {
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
        while (true) {
            // A repeated key overwrites the earlier value, and any result outside 0 to 10 leaves
            // the loop through the else branch.
            when (reader.selectName(keys)) {
                0 -> authors = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // nullable() lets a JSON null author become a null Author, while obj(false) reads
                // a present value as its own nested object.
                1 -> author = AuthorAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
                // databaseId and id use the non-null IntAdapter and StringAdapter, unlike the
                // other fields.
                2 -> databaseId = IntAdapter.fromJson(reader, customScalarAdapters)
                3 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                4 -> link = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                5 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                6 -> formattedImage = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                7 -> featuredImage = FeaturedImageAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
                8 -> date = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                9 -> status = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                10 -> slug = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> {
                    // databaseId is checked before id, so input missing both reports databaseId.
                    // For example, {"databaseId": 7, "id": "p1"} passes both checks and yields
                    // Posts with every other field null.
                    if (databaseId == null) {
                        missingField(reader, "databaseId")
                        throw NullPointerException()
                    }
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
                    // Here databaseId was present but id was absent, so id is the field reported.
                    missingField(reader, "id")
                    throw NullPointerException()
                }
            }
        }
    }

    /**
     * Nulls are written too, so all eleven names appear in the output.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Posts) {
        writer.name("authors")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.authors)
        writer.name("author")
        AuthorAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.author)
        writer.name("databaseId")
        IntAdapter.toJson(writer, customScalarAdapters, value.databaseId)
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("link")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.link)
        writer.name("title")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
        writer.name("formattedImage")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.formattedImage)
        writer.name("featuredImage")
        FeaturedImageAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.featuredImage)
        writer.name("date")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.date)
        writer.name("status")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.status)
        writer.name("slug")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.slug)
    }

    /**
     * Forwards to fromJson with no extra handling.
     */
    fun readPost(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Posts = fromJson(reader, customScalarAdapters)

    fun writePost(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Posts) = toJson(writer, customScalarAdapters, value)
}
