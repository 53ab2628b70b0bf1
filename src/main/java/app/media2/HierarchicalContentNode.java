/*
 * Describes the GraphQL interface HierarchicalContentNode, combining ContentNode and
 * HierarchicalNode with the DatabaseIdentifier, Node and UniformResourceIdentifiable interfaces
 * they build on.
 */
package app.media2;

import com.apollographql.apollo.api.InterfaceType;
import kotlin.collections.CollectionsKt;

public abstract class HierarchicalContentNode {
    public final static InterfaceType schemaType = new InterfaceType.Builder("HierarchicalContentNode").interfaces(CollectionsKt.listOf(
        ContentNode.schemaType, DatabaseIdentifier.schemaType, HierarchicalNode.schemaType, Node.schemaType,
        UniformResourceIdentifiable.schemaType
    )).build();
}
