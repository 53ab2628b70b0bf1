/*
 * Describes the GraphQL interface HierarchicalTermNode, merging HierarchicalNode and TermNode with
 * their parents DatabaseIdentifier, Node and UniformResourceIdentifiable.
 */
package app.media2;

import com.apollographql.apollo.api.InterfaceType;
import kotlin.collections.CollectionsKt;

public abstract class HierarchicalTermNode {
    public final static InterfaceType schemaType = new InterfaceType.Builder("HierarchicalTermNode").interfaces(CollectionsKt.listOf(
        DatabaseIdentifier.schemaType, HierarchicalNode.schemaType, Node.schemaType, TermNode.schemaType,
        UniformResourceIdentifiable.schemaType
    )).build();
}
