package app.media2;

import graphql.ObjectType;
import app.cache.ValueUtils;

public abstract class VerticalVideoToTermNodeConnectionEdge {
    /**
     * Lists Edge beside TermNodeConnectionEdge, which already extends Edge.
     */
    public final static ObjectType schemaType = new ObjectType("VerticalVideoToTermNodeConnectionEdge", ValueUtils.listOf(
        Edge.schemaType, TermNodeConnectionEdge.schemaType
    ));
}
