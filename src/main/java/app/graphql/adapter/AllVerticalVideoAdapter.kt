package app.graphql.adapter

import app.graphql.AllVerticalVideoData
import app.graphql.AllVerticalVideoPage
import p5.Adapter
import p5.Adapters
import p5.CustomScalarAdapters
import t5.JsonReader
import t5.JsonWriter

/**
 * Top-level data for the vertical video query, in which allVerticalVideo is optional.
 */
object AllVerticalVideoAdapter:Adapter<AllVerticalVideoData>  {
        val RESPONSE_NAMES = listOf("allVerticalVideo")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AllVerticalVideoData {
            var allVerticalVideo: AllVerticalVideoPage? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // Null or missing gives null here. Once present, the page inside requires both
                    // nodes and pageInfo.
                    0 -> allVerticalVideo = Adapters.nullable(Adapters.obj(VideoConnectionAdapter2, false)).fromJson(
                        reader,
                        customScalarAdapters,
                    )
                    else -> break
                }
            }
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
            // Same adapter chain as fromJson, so the output reads back the same way.
            Adapters.nullable(Adapters.obj(VideoConnectionAdapter2, false)).toJson(
                writer,
                customScalarAdapters,
                value.allVerticalVideo
            )
        }
}
