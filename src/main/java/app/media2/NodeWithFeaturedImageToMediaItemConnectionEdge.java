package app.media2;

import graphql.ObjectType;
import app.cache.ValueUtils;

public abstract class NodeWithFeaturedImageToMediaItemConnectionEdge {
    /**
     * Edge is listed alongside OneToOneConnection, which already extends Edge.
     */
    public final static ObjectType schemaType = new ObjectType("NodeWithFeaturedImageToMediaItemConnectionEdge", ValueUtils.listOf(
        Edge.schemaType, MediaItemConnectionEdgeTypes.schemaType, OneToOneConnection.schemaType
    ));
}
