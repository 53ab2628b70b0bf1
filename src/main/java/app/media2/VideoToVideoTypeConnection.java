package app.media2;

import graphql.ObjectType;
import app.cache.ValueUtils;

public abstract class VideoToVideoTypeConnection {
    /**
     * Connection is listed explicitly even though VideoTypeConnection already extends it.
     */
    public final static ObjectType schemaType = new ObjectType("VideoToVideoTypeConnection", ValueUtils.listOf(
        Connection.schemaType, VideoTypeConnection.schemaType
    ));
}
