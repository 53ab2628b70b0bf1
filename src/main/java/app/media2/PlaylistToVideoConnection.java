package app.media2;

import graphql.ObjectType;
import app.cache.ValueUtils;

public abstract class PlaylistToVideoConnection {
    /**
     * Connection is listed explicitly even though VideoConnection already extends it.
     */
    public final static ObjectType schemaType = new ObjectType("PlaylistToVideoConnection", ValueUtils.listOf(
        Connection.schemaType, VideoConnection.schemaType
    ));
}
