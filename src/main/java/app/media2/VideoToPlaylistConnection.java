package app.media2;

import graphql.ObjectType;
import app.cache.ValueUtils;

public abstract class VideoToPlaylistConnection {
    /**
     * Connection is listed explicitly even though PlaylistConnection already extends it.
     */
    public final static ObjectType schemaType = new ObjectType("VideoToPlaylistConnection", ValueUtils.listOf(
        Connection.schemaType, PlaylistConnection.schemaType
    ));
}
