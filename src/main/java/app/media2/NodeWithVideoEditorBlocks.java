/*
 * Describes the GraphQL interface NodeWithVideoEditorBlocks, extending NodeWithEditorBlocks; the
 * Video type lists it with that parent.
 */
package app.media2;

import com.apollographql.apollo.api.InterfaceType;
import kotlin.collections.CollectionsKt;

public abstract class NodeWithVideoEditorBlocks {
    public final static InterfaceType schemaType = new InterfaceType.Builder("NodeWithVideoEditorBlocks").interfaces(CollectionsKt.listOf(
        NodeWithEditorBlocks.schemaType
    )).build();
}
