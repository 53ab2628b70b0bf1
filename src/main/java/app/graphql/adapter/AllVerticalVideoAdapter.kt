/*
 * Converts the data object of a query between JSON and AllVerticalVideoData, whose one
 * allVerticalVideo field is handled by VideoConnectionAdapter2 through an unbuffered, nullable
 * object wrapper. Reading and writing use the same wrapper chain, so a null page is read from JSON
 * null and written back as JSON null.
 */
package app.graphql.adapter

import app.graphql.AllVerticalVideoData
import app.graphql.AllVerticalVideoPage
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

object AllVerticalVideoAdapter:Adapter<AllVerticalVideoData>  {
        /**
         * Index 0 of this list is the only name selectName can match, and the when below maps that
         * index to allVerticalVideo.
         */
        val RESPONSE_NAMES = listOf("allVerticalVideo")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AllVerticalVideoData {
            var allVerticalVideo: AllVerticalVideoPage? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> allVerticalVideo = VideoConnectionAdapter2.obj(false).nullable().fromJson(
                        reader,
                        customScalarAdapters,
                    )
                    else -> break
                }
            }
            // If allVerticalVideo never appeared, the field stays null, because no missingField
            // check applies here.
            return AllVerticalVideoData(
                allVerticalVideo = allVerticalVideo
            )
        }
        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: AllVerticalVideoData,
        ) {
            writer.name("allVerticalVideo")
            VideoConnectionAdapter2.obj(false).nullable().toJson(
                writer,
                customScalarAdapters,
                value.allVerticalVideo
            )
        }
}
