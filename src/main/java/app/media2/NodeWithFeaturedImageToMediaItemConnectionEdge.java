/*
 * Describes the GraphQL object type NodeWithFeaturedImageToMediaItemConnectionEdge, implementing
 * the Edge, MediaItemConnectionEdgeTypes and OneToOneConnection interfaces.
 */
package app.media2;

import com.apollographql.apollo.api.ObjectType;
import kotlin.collections.CollectionsKt;

public abstract class NodeWithFeaturedImageToMediaItemConnectionEdge {
    public final static ObjectType schemaType = new ObjectType.Builder("NodeWithFeaturedImageToMediaItemConnectionEdge").interfaces(CollectionsKt.listOf(
        Edge.schemaType, MediaItemConnectionEdgeTypes.schemaType, OneToOneConnection.schemaType
    )).build();
}
