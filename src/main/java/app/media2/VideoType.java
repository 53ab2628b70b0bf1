/*
 * Describes the GraphQL object type VideoType with the same seven term-node interfaces as Category
 * and Playlist, including HierarchicalTermNode and MenuItemLinkable.
 */
package app.media2;

import com.apollographql.apollo.api.ObjectType;
import kotlin.collections.CollectionsKt;

public abstract class VideoType {
    public final static ObjectType schemaType = new ObjectType.Builder("VideoType").interfaces(CollectionsKt.listOf(
        DatabaseIdentifier.schemaType, HierarchicalNode.schemaType, HierarchicalTermNode.schemaType,
        MenuItemLinkable.schemaType, Node.schemaType, TermNode.schemaType, UniformResourceIdentifiable.schemaType
    )).build();
}
