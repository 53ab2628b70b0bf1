/*
 * Converts the response's top-level data object to and from AllVerticalVideoData2, which holds one
 * nullable allVerticalVideo listing. Both directions hand the listing to NodeListAdapter3, wrapped
 * by obj(false) and nullable(), so a JSON null becomes a null field.
 */
package app.graphql.adapter

import app.graphql.AllVerticalVideoData2
import app.graphql.AllVerticalVideoListing
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

object AllVerticalVideoAdapter2 : Adapter<AllVerticalVideoData2> {
    val RESPONSE_NAMES = listOf("allVerticalVideo")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): AllVerticalVideoData2 {
        var allVerticalVideo: AllVerticalVideoListing? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Unlike the other adapters, this one returns from inside the loop once selectName
                // finds no further listed name. An absent key leaves the listing null.
                0 -> allVerticalVideo = NodeListAdapter3.obj(false).nullable().fromJson(reader, customScalarAdapters)
                else -> return AllVerticalVideoData2(allVerticalVideo)
            }
        }
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: AllVerticalVideoData2
    ) {
        writer.name("allVerticalVideo")
        NodeListAdapter3.obj(false).nullable().toJson(
            writer,
            customScalarAdapters,
            value.allVerticalVideo
        )
    }
}
