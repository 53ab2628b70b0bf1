package app.media2;

import graphql.ObjectType;
import app.cache.ValueUtils;

public abstract class RootQueryToApp_pageConnectionEdge {
    /**
     * Entries are alphabetical, so AppPageConnectionEdge comes before Edge.
     */
    public final static ObjectType schemaType = new ObjectType("RootQueryToApp_pageConnectionEdge", ValueUtils.listOf(
        AppPageConnectionEdge.schemaType, Edge.schemaType
    ));
}
