/*
 * Describes the GraphQL object type RootQueryToVerticalVideoConnectionEdge, implementing the Edge
 * and VerticalVideoConnectionEdgeTypes interfaces.
 */
package app.media2;

import com.apollographql.apollo.api.ObjectType;
import kotlin.collections.CollectionsKt;

public abstract class RootQueryToVerticalVideoConnectionEdge {
    public final static ObjectType schemaType = new ObjectType.Builder("RootQueryToVerticalVideoConnectionEdge").interfaces(CollectionsKt.listOf(
        Edge.schemaType, VerticalVideoConnectionEdgeTypes.schemaType
    )).build();
}
