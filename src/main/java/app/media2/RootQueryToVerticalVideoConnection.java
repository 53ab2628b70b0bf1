package app.media2;

import graphql.ObjectType;
import app.cache.ValueUtils;

public abstract class RootQueryToVerticalVideoConnection {
    /**
     * Connection is listed explicitly even though VerticalVideoConnection already extends it.
     */
    public final static ObjectType schemaType = new ObjectType("RootQueryToVerticalVideoConnection", ValueUtils.listOf(
        Connection.schemaType, VerticalVideoConnection.schemaType
    ));
}
