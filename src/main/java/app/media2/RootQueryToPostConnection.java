package app.media2;

import graphql.ObjectType;
import app.cache.ValueUtils;

public abstract class RootQueryToPostConnection {
    /**
     * Connection is listed explicitly even though PostConnection already extends it.
     */
    public final static ObjectType schemaType = new ObjectType("RootQueryToPostConnection", ValueUtils.listOf(
        Connection.schemaType, PostConnection.schemaType
    ));
}
