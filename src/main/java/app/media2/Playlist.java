/*
 * Describes the GraphQL object type Playlist with the same seven term-node interfaces as Category
 * and VideoType, each read from that interface class's schemaType.
 */
package app.media2;

import com.apollographql.apollo.api.ObjectType;
import kotlin.collections.CollectionsKt;

public abstract class Playlist {
    public final static ObjectType schemaType = new ObjectType.Builder("Playlist").interfaces(CollectionsKt.listOf(
        DatabaseIdentifier.schemaType, HierarchicalNode.schemaType, HierarchicalTermNode.schemaType,
        MenuItemLinkable.schemaType, Node.schemaType, TermNode.schemaType, UniformResourceIdentifiable.schemaType
    )).build();
}
