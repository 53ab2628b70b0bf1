/*
 * Converts paging info between JSON and PageInfo, which holds a required hasNextPage Boolean and
 * an optional endCursor String. VideoConnectionAdapter2 reads and writes it as the pageInfo of a
 * vertical video page, through an unbuffered object wrapper.
 */
package app.graphql.adapter

import app.graphql.PageInfo
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

object PageInfoAdapter:Adapter<PageInfo>  {
        /**
         * selectName maps hasNextPage to 0 and endCursor to 1, matching the when branches below.
         */
        val RESPONSE_NAMES=listOf("hasNextPage", "endCursor")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageInfo {
            var hasNextPage: Boolean? = null
            var endCursor: String? = null
            // When reading ends, only hasNextPage falls to missingField if it never arrived. A false
            // value is kept as read.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> hasNextPage =
                        BooleanAdapter.fromJson(
                            reader,
                            customScalarAdapters
                        )
                    // NullableStringAdapter lets a JSON null set endCursor to null, which in the
                    // result looks the same as a missing endCursor. Example: {"hasNextPage":
                    // false, "endCursor": null} gives PageInfo(false, null), while {"endCursor":
                    // "abc"} on its own ends in missingField for hasNextPage.
                    1 -> endCursor =
                        NullableStringAdapter.fromJson(
                            reader,
                            customScalarAdapters
                        )
                    else -> return PageInfo(
                        hasNextPage = hasNextPage ?: missingField(reader, "hasNextPage"),
                        endCursor = endCursor
                    )
                }
            }
        }
        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: PageInfo,
        ) {
            writer.name("hasNextPage")
            BooleanAdapter.toJson(
                writer,
                customScalarAdapters,
                value.hasNextPage
            )
            // The endCursor name is always written, with a JSON null when the value is null.
            writer.name("endCursor")
            NullableStringAdapter.toJson(
                writer,
                customScalarAdapters,
                value.endCursor
            )
        }
}
