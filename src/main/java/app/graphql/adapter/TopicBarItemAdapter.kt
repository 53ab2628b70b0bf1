/*
 * Reads and writes a TopicBarBlock, a polymorphic item whose __typename decides which fragment is
 * filled. RkvTopicBarTopic fills onRkvTopicBarTopic through BlockAttributesV2Adapter, and
 * RkvTopicBarLink fills onRkvTopicBarLink through BlockAttributesAdapter. Reading finds the
 * typename first, then rewinds the object for each matching fragment, so the reader must be
 * buffered.
 */
package app.graphql.adapter

import app.graphql.TopicBarBlock
import app.graphql.TopicBarLinkBlock
import app.graphql.TopicBarTopicBlock
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.evaluate
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.possibleTypes

// TopicBarBlock
object TopicBarItemAdapter : Adapter<TopicBarBlock> {
    val fieldNames: List<String> = listOf("__typename")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TopicBarBlock {
        var typename: String? = null
        var onRkvTopicBarTopic: TopicBarTopicBlock? = null
        var onRkvTopicBarLink: TopicBarLinkBlock? = null
        while (true) {
            when (reader.selectName(fieldNames)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // check throws IllegalStateException when the object has no __typename, since no fragment
        // can be chosen without it.
        check(typename != null) {
            "__typename was not found"
        }
        // Each possibleTypes call tests the typename against one name, so at most one of the two
        // branches runs. Example: typename RkvTopicBarLink skips this branch and fills only
        // onRkvTopicBarLink; any other typename leaves both fragments null.
        if (possibleTypes("RkvTopicBarTopic").evaluate(
                customScalarAdapters.falseVariables,
                typename,
                customScalarAdapters.deferredFragmentIdentifiers, null
            )
        ) {
            // Goes back to the object's start so the fragment adapter sees every key, not just
            // those after __typename.
            reader.rewind()
            onRkvTopicBarTopic = BlockAttributesV2Adapter.fromJson(reader, customScalarAdapters)
        }
        if (possibleTypes("RkvTopicBarLink").evaluate(
                customScalarAdapters.falseVariables,
                typename,
                customScalarAdapters.deferredFragmentIdentifiers, null
            )
        ) {
            reader.rewind()
            onRkvTopicBarLink = BlockAttributesAdapter.fromJson(reader, customScalarAdapters)
        }
        return TopicBarBlock(
            __typename = typename,
            onRkvTopicBarTopic = onRkvTopicBarTopic,
            onRkvTopicBarLink = onRkvTopicBarLink
        )
    }

    /**
     * Only the non-null fragment is written, and its fields go into the same object after
     * __typename rather than under a key of their own.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TopicBarBlock) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        value.onRkvTopicBarTopic?.let { BlockAttributesV2Adapter.toJson(writer, customScalarAdapters, it) }
        value.onRkvTopicBarLink?.let { BlockAttributesAdapter.toJson(writer, customScalarAdapters, it) }
    }
}
