package app.graphql.adapter

import app.graphql.AllVideoRow
import app.graphql.PlaylistNode4
import app.util4.Assertions
import p5.Adapter
import p5.Adapters
import p5.CustomScalarAdapters
import t5.JsonReader
import t5.JsonWriter

/**
 * Maps a playlist category with a required databaseId, an optional name and an optional row of
 * videos.
 */
object CategoryAdapter : Adapter<PlaylistNode4> {
    val RESPONSE_NAMES = listOf("databaseId", "name", "allVideo")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): PlaylistNode4 {
        // databaseId is an Int here, while the term adapters hold termId as a Double.
        var databaseId: Int? = null
        var name: String? = null
        var allVideo: AllVideoRow? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> databaseId = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
                1 -> name = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // A null or absent allVideo stays null. When it is present, TermNodesAdapter
                // requires its "nodes" key.
                2 -> allVideo = Adapters.nullable(
                    Adapters.obj(
                        TermNodesAdapter,
                        false
                    )
                ).fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // Only databaseId triggers Assertions.missingField. name and allVideo may be absent.
        return PlaylistNode4(
            databaseId = databaseId ?: Assertions.missingField(
                reader, "databaseId"
            ), name = name, allVideo = allVideo
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PlaylistNode4
    ) {
        writer.name("databaseId")
        Adapters.IntAdapter.toJson(
            writer,
            customScalarAdapters,
            value.databaseId
        )
        writer.name("name")
        Adapters.NullableStringAdapter.toJson(
            writer,
            customScalarAdapters,
            value.name
        )
        writer.name("allVideo")
        Adapters.nullable(
            Adapters.obj(
                TermNodesAdapter,
                false
            )
        ).toJson(
            writer,
            customScalarAdapters,
            value.allVideo
        )
    }
}
