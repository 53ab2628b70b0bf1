package app.graphql.adapter

import app.graphql.AllVerticalVideoData2
import app.graphql.AllVerticalVideoListing
import p5.Adapter
import p5.Adapters
import p5.CustomScalarAdapters
import t5.JsonReader
import t5.JsonWriter

/**
 * Top-level data holding one optional vertical video listing.
 */
object AllVerticalVideoAdapter2 : Adapter<AllVerticalVideoData2> {
    val RESPONSE_NAMES = listOf("allVerticalVideo")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): AllVerticalVideoData2 {
        var allVerticalVideo: AllVerticalVideoListing? = null
        // This loop returns straight from the else branch instead of breaking, with the same
        // result as the other adapters.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // A null or absent "allVerticalVideo" yields a null listing. No missingField check
                // applies here.
                0 -> allVerticalVideo = Adapters.nullable(
                    Adapters.obj(
                        NodeListAdapter3,
                        false
                    )
                ).fromJson(reader, customScalarAdapters)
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
        Adapters.nullable(
            Adapters.obj(
                NodeListAdapter3,
                false
            )
        ).toJson(
            writer,
            customScalarAdapters,
            value.allVerticalVideo
        )
    }
}
