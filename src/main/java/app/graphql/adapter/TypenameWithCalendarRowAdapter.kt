/*
 * Reads and writes an MsnowCalendarRowBlock, a polymorphic block whose onMsnowElectionCalendarRow
 * fragment is filled only when __typename is MsnowElectionCalendarRow. The typename is read first,
 * then the object is rewound and handed to AttributesAdapter.read, so the reader must be buffered.
 * Writing mirrors this by putting __typename and the fragment's fields in one object.
 */
package app.graphql.adapter

import app.graphql.AttributesResponse
import app.graphql.MsnowCalendarRowBlock
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Fragment
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.evaluate
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.possibleTypes

// MsnowCalendarRowBlock
object TypenameWithCalendarRowAdapter : Adapter<MsnowCalendarRowBlock> {
    val fieldNames: List<String> = listOf("__typename")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MsnowCalendarRowBlock {
        var typename: String? = null
        var onMsnowElectionCalendarRow: AttributesResponse? = null
        while (true) {
            when (reader.selectName(fieldNames)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Throws IllegalStateException if the object carries no __typename.
        check(typename != null) {
            "__typename was not found"
        }
        // Example: typename MsnowElectionCalendarRow runs this branch; any other value returns the
        // block with a null onMsnowElectionCalendarRow.
        if (possibleTypes("MsnowElectionCalendarRow").evaluate(
                customScalarAdapters.falseVariables,
                typename,
                customScalarAdapters.deferredFragmentIdentifiers, null
            )
        ) {
            // Restarts the object so AttributesAdapter sees keys that came before __typename as
            // well.
            reader.rewind()
            onMsnowElectionCalendarRow = AttributesAdapter.read(reader, customScalarAdapters)
        }
        return MsnowCalendarRowBlock(
            __typename = typename,
            onMsnowElectionCalendarRow = onMsnowElectionCalendarRow
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MsnowCalendarRowBlock) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // Nothing beyond __typename is written when the fragment is null.
        value.onMsnowElectionCalendarRow?.let { AttributesAdapter.write(writer, customScalarAdapters, it) }
    }
}
