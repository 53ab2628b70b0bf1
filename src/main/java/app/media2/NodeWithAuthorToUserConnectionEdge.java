/*
 * Describes the GraphQL object type NodeWithAuthorToUserConnectionEdge, implementing the Edge,
 * OneToOneConnection and UserConnectionEdge interfaces.
 */
package app.media2;

import com.apollographql.apollo.api.ObjectType;
import kotlin.collections.CollectionsKt;

public abstract class NodeWithAuthorToUserConnectionEdge {
    public final static ObjectType schemaType = new ObjectType.Builder("NodeWithAuthorToUserConnectionEdge").interfaces(CollectionsKt.listOf(
        Edge.schemaType, OneToOneConnection.schemaType, UserConnectionEdge.schemaType
    )).build();
}
