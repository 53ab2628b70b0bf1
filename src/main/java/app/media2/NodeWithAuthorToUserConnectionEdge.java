package app.media2;

import graphql.ObjectType;
import app.cache.ValueUtils;

public abstract class NodeWithAuthorToUserConnectionEdge {
    /**
     * Edge is listed alongside OneToOneConnection, which already extends Edge.
     */
    public final static ObjectType schemaType = new ObjectType("NodeWithAuthorToUserConnectionEdge", ValueUtils.listOf(
        Edge.schemaType, OneToOneConnection.schemaType, UserConnectionEdge.schemaType
    ));
}
