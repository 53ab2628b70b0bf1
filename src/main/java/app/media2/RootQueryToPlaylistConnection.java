package app.media2;

import graphql.ObjectType;
import app.cache.ValueUtils;

public abstract class RootQueryToPlaylistConnection {
    /**
     * Connection is listed explicitly even though PlaylistConnection already extends it.
     */
    public final static ObjectType schemaType = new ObjectType("RootQueryToPlaylistConnection", ValueUtils.listOf(
        Connection.schemaType, PlaylistConnection.schemaType
    ));
}
