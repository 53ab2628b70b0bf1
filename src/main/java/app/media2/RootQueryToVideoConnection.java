package app.media2;

import graphql.ObjectType;
import app.cache.ValueUtils;

public abstract class RootQueryToVideoConnection {
    /**
     * Connection is listed explicitly even though VideoConnection already extends it.
     */
    public final static ObjectType schemaType = new ObjectType("RootQueryToVideoConnection", ValueUtils.listOf(
        Connection.schemaType, VideoConnection.schemaType
    ));
}
