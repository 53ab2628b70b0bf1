package app.media2;

import graphql.ObjectType;
import app.cache.ValueUtils;

public abstract class RootQueryToVerticalVideoConnectionEdge {
    /**
     * Edge is listed first, following the alphabetical ordering of entries.
     */
    public final static ObjectType schemaType = new ObjectType("RootQueryToVerticalVideoConnectionEdge", ValueUtils.listOf(
        Edge.schemaType, VerticalVideoConnectionEdgeTypes.schemaType
    ));
}
