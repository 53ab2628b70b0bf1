package app.media2;

import graphql.ObjectType;
import app.cache.ValueUtils;

public abstract class PostToCategoryConnection {
    /**
     * Entries are alphabetical, so CategoryConnection comes before Connection.
     */
    public final static ObjectType schemaType = new ObjectType("PostToCategoryConnection", ValueUtils.listOf(
        CategoryConnection.schemaType, Connection.schemaType
    ));
}
